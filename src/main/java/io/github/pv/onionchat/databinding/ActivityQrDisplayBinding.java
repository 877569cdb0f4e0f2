/*
 * Finds and holds the QR display screen's image and back button as typed fields. bind looks up
 * QrCode and then backbutton under the given root; inflate creates the layout first and then binds
 * it.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

/**
 * Holds the views of R.layout.activity_qr_display. The id QrCode starts with a capital, and so
 * does its field.
 */
public final class ActivityQrDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView QrCode;

  @NonNull
  public final Button backbutton;

  private ActivityQrDisplayBinding(@NonNull LinearLayout rootView, @NonNull ImageView QrCode,
      @NonNull Button backbutton) {
    this.rootView = rootView;
    this.QrCode = QrCode;
    this.backbutton = backbutton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_qr_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrDisplayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.QrCode;
      // findViewById also checks the root itself, so a root carrying this id would match as well.
      ImageView QrCode = rootView.findViewById(id);
      if (QrCode == null) {
        break missingId;
      }

      // The scanner layout uses the same backbutton id constant; each bind searches only its own
      // tree, so the two never clash.
      id = R.id.backbutton;
      Button backbutton = rootView.findViewById(id);
      if (backbutton == null) {
        break missingId;
      }

      return new ActivityQrDisplayBinding((LinearLayout) rootView, QrCode, backbutton);
    }
    // For a missing QrCode the message ends in :id/QrCode, keeping the capital letter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
