/*
 * Binds the profile toolbar layout, whose root is a LinearLayout, to a RelativeLayout kept as
 * buttontouc, an ImageView, a CircularImageView and two text views. The inflate overloads inflate
 * the layout and pass its root to bind, which resolves the five children by id in a fixed order
 * and throws on the first that is absent.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

import io.github.pv.onionchat.R;

public final class LayoutToolbarProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a RelativeLayout, so callers get the container itself and attach any click handling
   * to it; the field name matches the R.id.buttontouc it is found by.
   */
  @NonNull
  public final RelativeLayout buttontouc;
@NonNull
  public final ImageView imgPlus;

  @NonNull
  public final CircularImageView imgProfile;

  @NonNull
  public final TextView profileDesc;

  @NonNull
  public final TextView profileUserName;

  private LayoutToolbarProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttontouc,@NonNull ImageView imgPlus, @NonNull CircularImageView imgProfile,
      @NonNull TextView profileDesc, @NonNull TextView profileUserName) {
    this.rootView = rootView;
    this.buttontouc = buttontouc;
    this.imgPlus = imgPlus;
    this.imgProfile = imgProfile;
    this.profileDesc = profileDesc;
    this.profileUserName = profileUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params during inflation; the root is added to it
    // below only if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_toolbar_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw, with id left at the view that was being
    // searched; views after it are never looked up.
    missingId: {
      id = R.id.buttontouc;
      // The locals button and img are passed to the constructor in the same positions as the
      // parameters buttontouc and imgPlus, so the public fields still line up with their ids.
      RelativeLayout button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }
      id = R.id.img_plus;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }
      id = R.id.img_profile;
      CircularImageView imgProfile = rootView.findViewById(id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.profile_desc;
      TextView profileDesc = rootView.findViewById(id);
      if (profileDesc == null) {
        break missingId;
      }

      id = R.id.profile_user_name;
      TextView profileUserName = rootView.findViewById(id);
      if (profileUserName == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed, so a wrong root type
      // surfaces as a ClassCastException, not as a missing-view message.
      return new LayoutToolbarProfileBinding((LinearLayout) rootView, button,img, imgProfile, profileDesc,
          profileUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
