/*
 * Binds the outgoing-message row layout, which has the same author, date and text views as the
 * incoming row plus a delivery-state view. Both inflate overloads end in bind, which resolves the
 * four children by id and throws if any is missing. A returned binding therefore never holds a
 * null field.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

public final class ItemMessageOutgoingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msgAuthor;

  @NonNull
  public final TextView msgDate;

  @NonNull
  public final TextView msgDeliveryState;

  @NonNull
  public final TextView msgText;

  private ItemMessageOutgoingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView msgAuthor, @NonNull TextView msgDate,
      @NonNull TextView msgDeliveryState, @NonNull TextView msgText) {
    this.rootView = rootView;
    this.msgAuthor = msgAuthor;
    this.msgDate = msgDate;
    this.msgDeliveryState = msgDeliveryState;
    this.msgText = msgText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, keeps parent's layout params on the root
    // while letting the caller decide whether the row joins parent now or later, as a list adapter
    // usually adds it itself.
    View root = inflater.inflate(R.layout.item_message_outgoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageOutgoingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are missing only the first one reached,
    // starting from msg_author, is named in the exception.
    missingId: {
      id = R.id.msg_author;
      TextView msgAuthor = rootView.findViewById(id);
      if (msgAuthor == null) {
        break missingId;
      }

      id = R.id.msg_date;
      TextView msgDate = rootView.findViewById(id);
      if (msgDate == null) {
        break missingId;
      }

      id = R.id.msg_delivery_state;
      TextView msgDeliveryState = rootView.findViewById(id);
      if (msgDeliveryState == null) {
        break missingId;
      }

      id = R.id.msg_text;
      TextView msgText = rootView.findViewById(id);
      if (msgText == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups pass; a root of another type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ItemMessageOutgoingBinding((ConstraintLayout) rootView, msgAuthor, msgDate,
          msgDeliveryState, msgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored int id into its full resource name, so the message reads as
    // a layout id instead of a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
