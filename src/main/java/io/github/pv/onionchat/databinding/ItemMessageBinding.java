/*
 * Binds the item_message layout, whose LinearLayout root holds author, message and time text views
 * and a CardView named card. inflate builds the tree and passes its root to bind, which resolves
 * the four ids under it and constructs the holder only when all are found. Otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView time;

  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull CardView card, @NonNull TextView message, @NonNull TextView time) {
    this.rootView = rootView;
    this.author = author;
    this.card = card;
    this.message = message;
    this.time = time;
  }

  /**
   * Returns the LinearLayout that bind received, typed as such so callers need no cast.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the LinearLayout root is returned for bind. A true
   * attachToParent adds it to parent, which must then be non-null.
   */
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is author, card, message, time. A layout missing card and time reports card, since
    // break leaves id at the first failed lookup.
    missingId: {
      id = R.id.author;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemMessageBinding((LinearLayout) rootView, author, card, message, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
