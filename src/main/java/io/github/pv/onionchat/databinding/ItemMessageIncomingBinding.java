/*
 * Binds the incoming-message row layout to typed references for its author, date and text views.
 * Both inflate overloads inflate the layout and pass its root to bind, and a caller holding an
 * existing row view can call bind directly. bind looks up the three children by id and throws if
 * any is absent, so every field of a returned instance holds a view.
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

public final class ItemMessageIncomingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msgAuthor;

  @NonNull
  public final TextView msgDate;

  @NonNull
  public final TextView msgText;

  private ItemMessageIncomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView msgAuthor, @NonNull TextView msgDate, @NonNull TextView msgText) {
    this.rootView = rootView;
    this.msgAuthor = msgAuthor;
    this.msgDate = msgDate;
    this.msgText = msgText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so parent only supplies layout params
    // here and the attach is done by addView below; bind then runs on the same root either way.
    View root = inflater.inflate(R.layout.item_message_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageIncomingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw, with id still naming the view not
    // found; for example a row lacking msg_date reaches the throw with id equal to R.id.msg_date.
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

      id = R.id.msg_text;
      TextView msgText = rootView.findViewById(id);
      if (msgText == null) {
        break missingId;
      }

      return new ItemMessageIncomingBinding((ConstraintLayout) rootView, msgAuthor, msgDate,
          msgText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
