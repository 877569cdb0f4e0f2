/*
 * Gives the home screen's content a typed field for its channel list. Both inflate overloads
 * create the view tree detached and pass it to bind, which finds the RecyclerView by id and
 * throws, naming the id, if it is absent. The root must be a LinearLayout because bind casts it.
 * Views without an id get no field and are reached through getRoot.
 */
package io.github.pv.onionchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.github.pv.onionchat.R;

/**
 * Holds the views of R.layout.content_home, the home screen's content included by app_bar_home.
 * Its add button has no id: it reaches the activity through android:onClick.
 */
public final class ContentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child exposed; bind throws rather than leaving it null.
   */
  @NonNull
  public final RecyclerView homeChannelView;

  private ContentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView homeChannelView) {
    this.rootView = rootView;
    this.homeChannelView = homeChannelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so bind gets the content's own root even when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.home_channel_view;
      RecyclerView homeChannelView = rootView.findViewById(id);
      if (homeChannelView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ContentHomeBinding((LinearLayout) rootView, homeChannelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
