/*
 * Finds and holds the signup screen's password field, status text and username field as typed
 * fields. inflate creates the layout and hands its root to bind. bind looks the three up in that
 * order and returns a binding only when all of them exist. Otherwise it throws with the resource
 * name of the first missing id. The root must be a LinearLayout, which is cast when the binding is
 * built.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

/**
 * Views of activity_signup: the username and password fields and the status text, inside a root
 * LinearLayout.
 */
public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText signupPasswordTxt;

  @NonNull
  public final TextView signupStatusTxt;

  @NonNull
  public final EditText signupUsernameTxt;

  private ActivitySignupBinding(@NonNull LinearLayout rootView,
      @NonNull EditText signupPasswordTxt, @NonNull TextView signupStatusTxt,
      @NonNull EditText signupUsernameTxt) {
    this.rootView = rootView;
    this.signupPasswordTxt = signupPasswordTxt;
    this.signupStatusTxt = signupStatusTxt;
    this.signupUsernameTxt = signupUsernameTxt;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break jumps past the return to the throw, with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.signup_password_txt;
      EditText signupPasswordTxt = rootView.findViewById(id);
      if (signupPasswordTxt == null) {
        break missingId;
      }

      // Looked up as a TextView, so a view of another type under this id fails the cast on the
      // next line.
      id = R.id.signup_status_txt;
      TextView signupStatusTxt = rootView.findViewById(id);
      if (signupStatusTxt == null) {
        break missingId;
      }

      id = R.id.signup_username_txt;
      EditText signupUsernameTxt = rootView.findViewById(id);
      if (signupUsernameTxt == null) {
        break missingId;
      }

      return new ActivitySignupBinding((LinearLayout) rootView, signupPasswordTxt,
          signupStatusTxt, signupUsernameTxt);
    }
    // With no signup_status_txt, for example, the message reads Missing required view with ID:
    // io.github.pv.onionchat:id/signup_status_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
