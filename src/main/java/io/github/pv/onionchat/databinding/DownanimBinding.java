/*
 * Wraps the downanim layout's root as a RelativeLayout and offers the same inflate and bind entry
 * points as the other bindings. Because no child is looked up, bind cannot fail on a missing view.
 * It fails only on a null argument or on a root of another type.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

import java.util.Objects;

/**
 * The downanim layout exposes no child views, so the binding holds only its root.
 */
public final class DownanimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DownanimBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownanimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownanimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so that with attachToParent true addView attaches it and bind still
    // receives the RelativeLayout rather than the parent.
    View root = inflater.inflate(R.layout.downanim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownanimBinding bind(@NonNull View rootView) {
    // Casting null succeeds without error. Without this check, getRoot could return null despite
    // its @NonNull annotation.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new DownanimBinding((RelativeLayout) rootView);
  }
}
