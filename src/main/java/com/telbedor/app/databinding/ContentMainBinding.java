/*
 * Binds the main content layout, in which only the navigation host container is required. The
 * bottom navigation bar, floating action button and navigation view may each be absent. bind looks
 * up all four by ID but breaks to the throw only for the nav host. The other three fields are
 * stored as found, possibly null, so callers must check them before use.
 */
package com.telbedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbedor.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public final class ContentMainBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind never casts the root.
   */
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated layout lacks this view; the same holds for fab and navView.
   */
  @Nullable
  public final BottomNavigationView bottomNavView;

  @Nullable
  public final FloatingActionButton fab;

  @NonNull
  public final FragmentContainerView navHostFragmentContentMain;

  @Nullable
  public final NavigationView navView;

  private ContentMainBinding(@NonNull View rootView,
      @Nullable BottomNavigationView bottomNavView, @Nullable FloatingActionButton fab,
      @NonNull FragmentContainerView navHostFragmentContentMain, @Nullable NavigationView navView) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.fab = fab;
    this.navHostFragmentContentMain = navHostFragmentContentMain;
    this.navView = navView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Only the nav host is required; the other views may be absent in some layout variants.
    int id;
    missingId: {
      // Each lookup overwrites id, so a failure can only report the nav host ID, the one lookup
      // followed by a break.
      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);

      id = R.id.nav_host_fragment_content_main;
      FragmentContainerView navHostFragmentContentMain = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentContentMain == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);

      return new ContentMainBinding(rootView, bottomNavView, fab, navHostFragmentContentMain,
          navView);
    }
    // Reached only through the break, so id equals R.id.nav_host_fragment_content_main and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
