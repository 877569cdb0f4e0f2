/*
 * Binds the chat screen layout: a RelativeLayout root with a back button, a bar holding an image
 * and a name view, a message RecyclerView, a MessageInput, and a RecordButton with its RecordView.
 * Both inflate overloads inflate the layout and hand the root to bind, which resolves eight
 * children by id in field order and throws at the first missing one. The chatLayout field is not
 * looked up; it is the root itself, so chatLayout and getRoot() return the same object.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;
import com.stfalcon.chatkit.messages.MessageInput;

import io.github.pv.onionchat.R;

public final class NewchatrecylerviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backbutton;

  /**
   * The same object as rootView: bind assigns the cast root here instead of searching for a child,
   * so code using either field affects one view.
   */
  @NonNull
  public final RelativeLayout chatLayout;

  @NonNull
  public final RelativeLayout chatTorBar;

  @NonNull
  public final ImageView chatUserImage;

  @NonNull
  public final TextView chatUserName;

  @NonNull
  public final MessageInput input;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RecordView recordView;

  private NewchatrecylerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button backbutton, @NonNull RelativeLayout chatLayout,
      @NonNull RelativeLayout chatTorBar, @NonNull ImageView chatUserImage,
      @NonNull TextView chatUserName, @NonNull MessageInput input,
      @NonNull RecyclerView messagesList, @NonNull RecordButton recordButton,
      @NonNull RecordView recordView) {
    this.rootView = rootView;
    this.backbutton = backbutton;
    this.chatLayout = chatLayout;
    this.chatTorBar = chatTorBar;
    this.chatUserImage = chatUserImage;
    this.chatUserName = chatUserName;
    this.input = input;
    this.messagesList = messagesList;
    this.recordButton = recordButton;
    this.recordView = recordView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewchatrecylerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewchatrecylerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation; if attachToParent is true the root is then
    // added with addView, and bind runs on that same root.
    View root = inflater.inflate(R.layout.newchatrecylerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewchatrecylerviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw with id still set to the view being searched, so the
    // exception names the first missing view in this order.
    missingId: {
      id = R.id.backbutton;
      Button backbutton = rootView.findViewById(id);
      if (backbutton == null) {
        break missingId;
      }

      // No lookup precedes this cast except backbutton's, so a root that is not a RelativeLayout
      // throws ClassCastException here before any later view is checked, and it never takes the
      // missing-view path.
      RelativeLayout chatLayout = (RelativeLayout) rootView;

      id = R.id.chat_tor_bar;
      RelativeLayout chatTorBar = rootView.findViewById(id);
      if (chatTorBar == null) {
        break missingId;
      }

      id = R.id.chat_user_image;
      ImageView chatUserImage = rootView.findViewById(id);
      if (chatUserImage == null) {
        break missingId;
      }

      id = R.id.chat_user_name;
      TextView chatUserName = rootView.findViewById(id);
      if (chatUserName == null) {
        break missingId;
      }

      id = R.id.input;
      // findViewById is generic, so the cast to MessageInput happens at this assignment; a view
      // with this id but another class throws ClassCastException here rather than returning null.
      MessageInput input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.messagesList;
      RecyclerView messagesList = rootView.findViewById(id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.record_button;
      RecordButton recordButton = rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordView recordView = rootView.findViewById(id);
      if (recordView == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through chatLayout, as a named field, so the
      // constructor receives the same RelativeLayout twice.
      return new NewchatrecylerviewBinding((RelativeLayout) rootView, backbutton, chatLayout,
          chatTorBar, chatUserImage, chatUserName, input, messagesList, recordButton, recordView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
