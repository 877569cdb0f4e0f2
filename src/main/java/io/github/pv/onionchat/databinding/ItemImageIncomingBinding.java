/*
 * Wraps the item_image_incoming layout: its CardView root, a downloading_progress section bound
 * through DownanimBinding, author and date text views, and an ImageView. inflate creates the tree
 * and feeds the root to bind, which finds the four ids in order and builds the holder only when
 * all are present. A missing one is reported by name in a NullPointerException.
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

public final class ItemImageIncomingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DownanimBinding downloadingProgress;

  @NonNull
  public final TextView msgAuthor;

  @NonNull
  public final TextView msgDate;

  @NonNull
  public final ImageView msgImage;

  private ItemImageIncomingBinding(@NonNull CardView rootView,
      @NonNull DownanimBinding downloadingProgress, @NonNull TextView msgAuthor,
      @NonNull TextView msgDate, @NonNull ImageView msgImage) {
    this.rootView = rootView;
    this.downloadingProgress = downloadingProgress;
    this.msgAuthor = msgAuthor;
    this.msgDate = msgDate;
    this.msgImage = msgImage;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A detached inflate keeps the returned view as the CardView root even when parent is given. The
   * explicit addView then honours attachToParent, which needs a non-null parent.
   */
  @NonNull
  public static ItemImageIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageIncomingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the lookup in progress, so the exit after the block can name the first view
    // that came back null, e.g. msg_image when only the image is absent.
    missingId: {
      id = R.id.downloading_progress;
      View downloadingProgress = rootView.findViewById(id);
      if (downloadingProgress == null) {
        break missingId;
      }
      DownanimBinding binding_downloadingProgress = DownanimBinding.bind(downloadingProgress);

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

      id = R.id.msg_image;
      ImageView msgImage = rootView.findViewById(id);
      if (msgImage == null) {
        break missingId;
      }

      // The cast needs a CardView root; anything else throws ClassCastException.
      return new ItemImageIncomingBinding((CardView) rootView, binding_downloadingProgress,
          msgAuthor, msgDate, msgImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
