/*
 * Binds the navigation header layout, a LinearLayout root holding two text views and an image view
 * looked up as myaddress, user_avatar and usernameDisplay. Callers inflate it through either
 * inflate overload or pass an existing header view to bind. bind checks each child by id and
 * throws naming the first one not found, so the public fields are always set on a returned
 * binding.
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
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView myaddress;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView usernameDisplay;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull TextView myaddress,
      @NonNull ImageView userAvatar, @NonNull TextView usernameDisplay) {
    this.rootView = rootView;
    this.myaddress = myaddress;
    this.userAvatar = userAvatar;
    this.usernameDisplay = usernameDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The header root is inflated detached; attaching, when requested, is a separate addView so
    // bind sees the same root in both cases.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The ids mix naming styles: user_avatar is snake case while myaddress and usernameDisplay are
    // not, so each must match the layout exactly as written.
    missingId: {
      id = R.id.myaddress;
      TextView myaddress = rootView.findViewById(id);
      if (myaddress == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.usernameDisplay;
      TextView usernameDisplay = rootView.findViewById(id);
      if (usernameDisplay == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all three lookups pass; a header with another root
      // type throws ClassCastException here.
      return new NavHeaderMainBinding((LinearLayout) rootView, myaddress, userAvatar,
          usernameDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
