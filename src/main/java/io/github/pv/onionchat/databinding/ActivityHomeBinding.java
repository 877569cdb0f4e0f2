/*
 * Finds and holds the views of the home screen's drawer layout as typed fields. inflate creates
 * the layout and passes its root to bind. bind looks up each required view by id, binds the app
 * bar's nested views through AppBarHomeBinding, and throws with the name of the first id it cannot
 * find. Once built, the object only holds references.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import io.github.pv.onionchat.R;

/**
 * Holds the views of R.layout.activity_home. drawerLayout and rootView refer to the same
 * DrawerLayout; homeContentBar wraps the included app_bar_home.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppBarHomeBinding homeContentBar;

  @NonNull
  public final NavigationView navView;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull AppBarHomeBinding homeContentBar, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.homeContentBar = homeContentBar;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; the add below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // drawerLayout is the root itself, so it needs no lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.home_content_bar;
      View homeContentBar = rootView.findViewById(id);
      if (homeContentBar == null) {
        break missingId;
      }
      // The nested bind checks its own views first and casts this view to LinearLayout, so a
      // failure here may name an id inside app_bar_home.
      AppBarHomeBinding binding_homeContentBar = AppBarHomeBinding.bind(homeContentBar);

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityHomeBinding((DrawerLayout) rootView, drawerLayout, binding_homeContentBar,
          navView);
    }
    // getResourceName gives the full name, such as io.github.pv.onionchat:id/nav_view, so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
