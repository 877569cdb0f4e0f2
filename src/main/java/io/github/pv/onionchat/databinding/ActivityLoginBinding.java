/*
 * Finds and holds the login screen's two text fields as typed fields. inflate creates the layout
 * and hands its root to bind. bind looks up the password field and then the username field, and
 * returns a binding only when both exist.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

/**
 * Holds the views of R.layout.activity_login. Its buttons have no ids: they reach the activity
 * through android:onClick, so they are not bound.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText loginPasswordTxt;

  @NonNull
  public final EditText loginUsernameTxt;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText loginPasswordTxt,
      @NonNull EditText loginUsernameTxt) {
    this.rootView = rootView;
    this.loginPasswordTxt = loginPasswordTxt;
    this.loginUsernameTxt = loginUsernameTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so when both fields are absent the error names login_password_txt.
      id = R.id.login_password_txt;
      EditText loginPasswordTxt = rootView.findViewById(id);
      if (loginPasswordTxt == null) {
        break missingId;
      }

      id = R.id.login_username_txt;
      EditText loginUsernameTxt = rootView.findViewById(id);
      if (loginUsernameTxt == null) {
        break missingId;
      }

      // The LinearLayout cast comes after both lookups; a root of another type throws
      // ClassCastException instead of the named-view error.
      return new ActivityLoginBinding((LinearLayout) rootView, loginPasswordTxt, loginUsernameTxt);
    }
    // Reached only through a break, with id still holding the id that findViewById failed to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
