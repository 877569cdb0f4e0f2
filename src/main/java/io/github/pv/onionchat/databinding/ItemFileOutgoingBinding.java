/*
 * Supplies typed handles for the item_file_outgoing layout: author, date and delivery-state text
 * views, the msg_file LinearLayout with its icon, name and size, and the uploading_progress
 * section as an UpanimBinding. Instances come only from bind, reached directly or through either
 * inflate overload. bind constructs one only after all eight ids resolve under the given root.
 * getRoot exposes that root typed as CardView.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

public final class ItemFileOutgoingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView msgAuthor;

  @NonNull
  public final TextView msgDate;

  @NonNull
  public final TextView msgDeliveryState;

  @NonNull
  public final LinearLayout msgFile;

  @NonNull
  public final ImageView msgFileIcon;

  @NonNull
  public final TextView msgFileName;

  @NonNull
  public final TextView msgFileSize;

  /**
   * The UpanimBinding made from the uploading_progress view, which bind looks up last.
   */
  @NonNull
  public final UpanimBinding uploadingProgress;

  /**
   * Private, so bind's checks guard every instance; the arguments are stored without further
   * checks.
   */
  private ItemFileOutgoingBinding(@NonNull CardView rootView, @NonNull TextView msgAuthor,
      @NonNull TextView msgDate, @NonNull TextView msgDeliveryState,
      @NonNull LinearLayout msgFile, @NonNull ImageView msgFileIcon,
      @NonNull TextView msgFileName, @NonNull TextView msgFileSize,
      @NonNull UpanimBinding uploadingProgress) {
    this.rootView = rootView;
    this.msgAuthor = msgAuthor;
    this.msgDate = msgDate;
    this.msgDeliveryState = msgDeliveryState;
    this.msgFile = msgFile;
    this.msgFileIcon = msgFileIcon;
    this.msgFileName = msgFileName;
    this.msgFileSize = msgFileSize;
    this.uploadingProgress = uploadingProgress;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout attributes are not turned into LayoutParams
   * and the caller must attach it with suitable ones.
   */
  @NonNull
  public static ItemFileOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false in the inflater call so that the CardView root, not parent, comes back
   * for bind. A true attachToParent then adds it to parent, which must be non-null.
   */
  @NonNull
  public static ItemFileOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_outgoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileOutgoingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break on the first null keeps id at that lookup. For example, if both msg_delivery_state
    // and uploading_progress are missing, msg_delivery_state is the one reported.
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

      id = R.id.msg_file;
      LinearLayout msgFile = rootView.findViewById(id);
      if (msgFile == null) {
        break missingId;
      }

      id = R.id.msg_file_icon;
      ImageView msgFileIcon = rootView.findViewById(id);
      if (msgFileIcon == null) {
        break missingId;
      }

      id = R.id.msg_file_name;
      TextView msgFileName = rootView.findViewById(id);
      if (msgFileName == null) {
        break missingId;
      }

      id = R.id.msg_file_size;
      TextView msgFileSize = rootView.findViewById(id);
      if (msgFileSize == null) {
        break missingId;
      }

      id = R.id.uploading_progress;
      View uploadingProgress = rootView.findViewById(id);
      if (uploadingProgress == null) {
        break missingId;
      }
      UpanimBinding binding_uploadingProgress = UpanimBinding.bind(uploadingProgress);

      // Casting a root that is not a CardView throws ClassCastException rather than the
      // missing-view error.
      return new ItemFileOutgoingBinding((CardView) rootView, msgAuthor, msgDate, msgDeliveryState,
          msgFile, msgFileIcon, msgFileName, msgFileSize, binding_uploadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
