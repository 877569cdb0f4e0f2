/*
 * Holds typed references into the item_image_outgoing layout: author, date and delivery-state text
 * views, an ImageView, and the uploading_progress section as an UpanimBinding. Either inflate
 * overload builds the CardView tree and calls bind. bind resolves five ids under that root in
 * order and constructs the holder only when none is null. Otherwise it throws a
 * NullPointerException with the resource name of the first missing id.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

public final class ItemImageOutgoingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView msgAuthor;

  @NonNull
  public final TextView msgDate;

  @NonNull
  public final TextView msgDeliveryState;

  @NonNull
  public final ImageView msgImage;

  /**
   * Result of UpanimBinding.bind on the uploading_progress view, built in bind after the plain
   * views were found.
   */
  @NonNull
  public final UpanimBinding uploadingProgress;

  private ItemImageOutgoingBinding(@NonNull CardView rootView, @NonNull TextView msgAuthor,
      @NonNull TextView msgDate, @NonNull TextView msgDeliveryState,
      @NonNull ImageView msgImage, @NonNull UpanimBinding uploadingProgress) {
    this.rootView = rootView;
    this.msgAuthor = msgAuthor;
    this.msgDate = msgDate;
    this.msgDeliveryState = msgDeliveryState;
    this.msgImage = msgImage;
    this.uploadingProgress = uploadingProgress;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment, so the returned root has no
   * LayoutParams from a parent.
   */
  @NonNull
  public static ItemImageOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_outgoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageOutgoingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before searching, so break leaves it on the failed one. With
    // msg_date absent, the message names msg_date even if later views are also missing.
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

      id = R.id.msg_image;
      ImageView msgImage = rootView.findViewById(id);
      if (msgImage == null) {
        break missingId;
      }

      id = R.id.uploading_progress;
      View uploadingProgress = rootView.findViewById(id);
      if (uploadingProgress == null) {
        break missingId;
      }
      UpanimBinding binding_uploadingProgress = UpanimBinding.bind(uploadingProgress);

      // Throws ClassCastException if the root is not a CardView.
      return new ItemImageOutgoingBinding((CardView) rootView, msgAuthor, msgDate,
          msgDeliveryState, msgImage, binding_uploadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
