/*
 * Finds and holds the QR scanner screen's back button and scanner view as typed fields. inflate
 * creates the layout and passes its root to bind. bind checks backbutton before scanner_view and
 * throws with the name of the first id it cannot find. The root must be a FrameLayout, which the
 * cast at the end enforces.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.budiyev.android.codescanner.CodeScannerView;

import io.github.pv.onionchat.R;

/**
 * Holds the views of R.layout.activity_qr_scanner: the scanner view and the back button over it.
 */
public final class ActivityQrScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button backbutton;

  @NonNull
  public final CodeScannerView scannerView;

  private ActivityQrScannerBinding(@NonNull FrameLayout rootView, @NonNull Button backbutton,
      @NonNull CodeScannerView scannerView) {
    this.rootView = rootView;
    this.backbutton = backbutton;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add the returned root to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the parent's layout params while making
    // attachment optional; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backbutton;
      // Looked up first, so if both views are missing the error names backbutton.
      Button backbutton = rootView.findViewById(id);
      if (backbutton == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      // CodeScannerView is the stand-in's class; the layout must declare it.
      CodeScannerView scannerView = rootView.findViewById(id);
      if (scannerView == null) {
        break missingId;
      }

      // A root that isn't a FrameLayout throws ClassCastException here, and only after both
      // lookups have succeeded.
      return new ActivityQrScannerBinding((FrameLayout) rootView, backbutton, scannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
