/*
 * Maps the item_file_incoming layout to fields: a downloading_progress section bound through
 * DownanimBinding, author and date text views, and the msg_file LinearLayout with its icon, name
 * and size views. inflate builds the CardView tree and passes its root to bind. bind resolves all
 * seven ids under that root before calling the private constructor, so no field of a holder is
 * ever null. The first id that cannot be found is reported by resource name in a
 * NullPointerException.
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

public final class ItemFileIncomingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DownanimBinding downloadingProgress;

  @NonNull
  public final TextView msgAuthor;

  @NonNull
  public final TextView msgDate;

  /**
   * msg_file is a LinearLayout, but the icon, name and size views are found by searching the whole
   * root, not this layout.
   */
  @NonNull
  public final LinearLayout msgFile;

  @NonNull
  public final ImageView msgFileIcon;

  @NonNull
  public final TextView msgFileName;

  @NonNull
  public final TextView msgFileSize;

  private ItemFileIncomingBinding(@NonNull CardView rootView,
      @NonNull DownanimBinding downloadingProgress, @NonNull TextView msgAuthor,
      @NonNull TextView msgDate, @NonNull LinearLayout msgFile, @NonNull ImageView msgFileIcon,
      @NonNull TextView msgFileName, @NonNull TextView msgFileSize) {
    this.rootView = rootView;
    this.downloadingProgress = downloadingProgress;
    this.msgAuthor = msgAuthor;
    this.msgDate = msgDate;
    this.msgFile = msgFile;
    this.msgFileIcon = msgFileIcon;
    this.msgFileName = msgFileName;
    this.msgFileSize = msgFileSize;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent but never attached by the inflater, so the returned view
   * is the CardView root. It is added to parent here only when asked, which requires parent to be
   * non-null.
   */
  @NonNull
  public static ItemFileIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileIncomingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups are guarded the same way: on null, break exits the block with id set to that
    // lookup. For example, a row lacking only msg_file_size reaches getResourceName with
    // R.id.msg_file_size.
    missingId: {
      id = R.id.downloading_progress;
      View downloadingProgress = rootView.findViewById(id);
      if (downloadingProgress == null) {
        break missingId;
      }
      // Bound right away, so the nested binding exists before msg_author is searched.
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

      return new ItemFileIncomingBinding((CardView) rootView, binding_downloadingProgress,
          msgAuthor, msgDate, msgFile, msgFileIcon, msgFileName, msgFileSize);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
