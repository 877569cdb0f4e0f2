/*
 * Gives typed access to the views of the item_audio_outgoing layout: a VoicePlayerView, author,
 * date and delivery-state text views, and an uploading_progress section wrapped by UpanimBinding.
 * Each inflate overload produces the CardView tree and routes it through bind, the single place
 * where instances are created. A holder therefore exists only once all five lookups succeed, and
 * getRoot returns the root bind received.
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

public final class ItemAudioOutgoingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final VoicePlayerView msgAudio;

  @NonNull
  public final TextView msgAuthor;

  @NonNull
  public final TextView msgDate;

  @NonNull
  public final TextView msgDeliveryState;

  /**
   * Holds what UpanimBinding.bind made from the uploading_progress view, not the view itself.
   */
  @NonNull
  public final UpanimBinding uploadingProgress;

  private ItemAudioOutgoingBinding(@NonNull CardView rootView, @NonNull VoicePlayerView msgAudio,
      @NonNull TextView msgAuthor, @NonNull TextView msgDate, @NonNull TextView msgDeliveryState,
      @NonNull UpanimBinding uploadingProgress) {
    this.rootView = rootView;
    this.msgAudio = msgAudio;
    this.msgAuthor = msgAuthor;
    this.msgDate = msgDate;
    this.msgDeliveryState = msgDeliveryState;
    this.uploadingProgress = uploadingProgress;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by hand after a detached inflate, since an attached inflate would
   * return parent and bind would then search and cast the wrong view. With attachToParent true,
   * parent must not be null.
   */
  @NonNull
  public static ItemAudioOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_outgoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioOutgoingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Here the nested view is the last lookup, so a missing uploading_progress is reported only
    // after all four plain views were found. The labelled block exits to the error path with id
    // naming the first gap.
    missingId: {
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

      id = R.id.msg_delivery_state;
      TextView msgDeliveryState = rootView.findViewById(id);
      if (msgDeliveryState == null) {
        break missingId;
      }

      id = R.id.uploading_progress;
      View uploadingProgress = rootView.findViewById(id);
      if (uploadingProgress == null) {
        break missingId;
      }
      UpanimBinding binding_uploadingProgress = UpanimBinding.bind(uploadingProgress);

      // A root that is not a CardView makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new ItemAudioOutgoingBinding((CardView) rootView, msgAudio, msgAuthor, msgDate,
          msgDeliveryState, binding_uploadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
