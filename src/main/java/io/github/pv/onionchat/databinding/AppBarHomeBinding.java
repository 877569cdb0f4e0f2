/*
 * Finds and holds the home app bar's toolbar and its embedded content as typed fields. bind finds
 * main_content and binds it as ContentHomeBinding, so the inner views are checked too, and then
 * finds toolbar. Any absent id ends in a NullPointerException that names it. ActivityHomeBinding
 * calls bind on its home_content_bar view, so that view must be this layout's LinearLayout root.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

/**
 * Holds the views of R.layout.app_bar_home: the toolbar and the included content_home.
 */
public final class AppBarHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentHomeBinding mainContent;

  @NonNull
  public final Toolbar toolbar;

  private AppBarHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ContentHomeBinding mainContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked for, happens after inflation
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.main_content;
      View mainContent = rootView.findViewById(id);
      // A missing include root stops binding before ContentHomeBinding is ever called.
      if (mainContent == null) {
        break missingId;
      }
      // The include's id names the included layout's root, which is bound in turn.
      ContentHomeBinding binding_mainContent = ContentHomeBinding.bind(mainContent);

      // The toolbar is checked after the nested bind, so an error inside the included content is
      // raised before a missing toolbar is reported.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast comes last; a root of another type throws ClassCastException rather
      // than the missing-view error.
      return new AppBarHomeBinding((LinearLayout) rootView, binding_mainContent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
