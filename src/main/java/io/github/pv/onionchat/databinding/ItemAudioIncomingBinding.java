/*
 * Wraps the item_audio_incoming layout, whose CardView root holds a downloading_progress section,
 * a VoicePlayerView and two text views. inflate creates the tree and hands its root to bind. bind
 * checks the four ids in order and turns the downloading_progress view into a DownanimBinding
 * before building the holder, so every field of an instance is non-null. The first absent id ends
 * bind with a NullPointerException carrying its resource name.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

public final class ItemAudioIncomingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the result of DownanimBinding.bind on the view with id downloading_progress, not that
   * view itself.
   */
  @NonNull
  public final DownanimBinding downloadingProgress;

  @NonNull
  public final VoicePlayerView msgAudio;

  @NonNull
  public final TextView msgAuthor;

  @NonNull
  public final TextView msgDate;

  private ItemAudioIncomingBinding(@NonNull CardView rootView,
      @NonNull DownanimBinding downloadingProgress, @NonNull VoicePlayerView msgAudio,
      @NonNull TextView msgAuthor, @NonNull TextView msgDate) {
    this.rootView = rootView;
    this.downloadingProgress = downloadingProgress;
    this.msgAudio = msgAudio;
    this.msgAuthor = msgAuthor;
    this.msgDate = msgDate;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the root's layout attributes resolve against it, while attachToRoot stays
   * false so inflate returns the CardView itself. Attaching then happens here, and needs a
   * non-null parent.
   */
  @NonNull
  public static ItemAudioIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioIncomingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order written, and the first one that returns null breaks out with id
    // still set to it. A layout missing both msg_author and msg_date therefore reports msg_author.
    missingId: {
      id = R.id.downloading_progress;
      View downloadingProgress = rootView.findViewById(id);
      if (downloadingProgress == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the later ids are
      // checked.
      DownanimBinding binding_downloadingProgress = DownanimBinding.bind(downloadingProgress);

      id = R.id.msg_audio;
      VoicePlayerView msgAudio = rootView.findViewById(id);
      if (msgAudio == null) {
        break missingId;
      }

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

      return new ItemAudioIncomingBinding((CardView) rootView, binding_downloadingProgress, msgAudio,
          msgAuthor, msgDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
