/*
 * Gives typed access to the five child views of one channel-list row. The inflate overloads create
 * the row's view tree and hand it to bind, and bind can also be called on a row that is already
 * inflated. bind looks up each view by id under the root and throws on the first one it cannot
 * find, so no field of a finished binding is null. The root is cast to LinearLayout, so the
 * layout's top element must be one.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

/**
 * Holds the views of R.layout.channel_dialog, one row of the channel list: avatar, alias, latest
 * message, and the unread count inside its badge.
 */
public final class ChannelDialogBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows the ViewBinding root to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelDialogAlias;

  @NonNull
  public final ImageView channelDialogAvatar;

  @NonNull
  public final TextView channelDialogLatestMsg;

  @NonNull
  public final TextView channelDialogUnread;

  /**
   * A view separate from the count text channelDialogUnread, so the badge container and the number
   * inside it can be changed independently.
   */
  @NonNull
  public final FrameLayout channelDialogUnreadNotification;

  private ChannelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelDialogAlias, @NonNull ImageView channelDialogAvatar,
      @NonNull TextView channelDialogLatestMsg, @NonNull TextView channelDialogUnread,
      @NonNull FrameLayout channelDialogUnreadNotification) {
    this.rootView = rootView;
    this.channelDialogAlias = channelDialogAlias;
    this.channelDialogAvatar = channelDialogAvatar;
    this.channelDialogLatestMsg = channelDialogLatestMsg;
    this.channelDialogUnread = channelDialogUnread;
    this.channelDialogUnreadNotification = channelDialogUnreadNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no container to apply them, so the row
    // is sized only by whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the row's own root; inflating with
    // attach set to true would return the parent instead, and the cast in bind would then be
    // applied to the wrong view.
    View root = inflater.inflate(R.layout.channel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block ends either by returning the binding or by breaking out with id holding
    // the first id not found; for example, a row with no avatar stops at channel_dialog_avatar,
    // and the latest-message, unread and badge lookups never run.
    missingId: {
      id = R.id.channel_dialog_alias;
      TextView channelDialogAlias = rootView.findViewById(id);
      if (channelDialogAlias == null) {
        break missingId;
      }

      id = R.id.channel_dialog_avatar;
      ImageView channelDialogAvatar = rootView.findViewById(id);
      if (channelDialogAvatar == null) {
        break missingId;
      }

      id = R.id.channel_dialog_latest_msg;
      TextView channelDialogLatestMsg = rootView.findViewById(id);
      if (channelDialogLatestMsg == null) {
        break missingId;
      }

      id = R.id.channel_dialog_unread;
      TextView channelDialogUnread = rootView.findViewById(id);
      if (channelDialogUnread == null) {
        break missingId;
      }

      id = R.id.channel_dialog_unread_notification;
      FrameLayout channelDialogUnreadNotification = rootView.findViewById(id);
      if (channelDialogUnreadNotification == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ChannelDialogBinding((LinearLayout) rootView, channelDialogAlias,
          channelDialogAvatar, channelDialogLatestMsg, channelDialogUnread,
          channelDialogUnreadNotification);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
