/*
 * Holds typed references to the views of the cartoon detail layout, so an activity can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated root to bind directly. bind
 * looks up each of the fourteen child views by ID in a fixed order and stops at the first one it
 * cannot find, throwing with that view's resource name. Otherwise it builds the binding, whose
 * fields are all final, with the root cast to ScrollView.
 */
package com.telbedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbedor.app.R;

public final class ActivityCartoonDetailBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ScrollView, so the layout's top element must be a
   * ScrollView or bind fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as TextView, so the layout element with this ID must be a TextView or a subclass; the
   * generic lookup in bind would otherwise fail at assignment with ClassCastException.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final Button btnMyList;

  @NonNull
  public final Button btnWatchNow;

  @NonNull
  public final LinearLayout episodesContainer;

  @NonNull
  public final FrameLayout heroContainer;

  @NonNull
  public final ImageView imgAppLogo;

  @NonNull
  public final ImageView imgCartoonBackground;

  @NonNull
  public final ImageView imgCartoonDetail;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvAppLogo;

  @NonNull
  public final TextView tvCartoonDetailCategory;

  @NonNull
  public final TextView tvCartoonDetailDescription;

  @NonNull
  public final TextView tvCartoonDetailTitle;

  @NonNull
  public final TextView tvEpisodesTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ActivityCartoonDetailBinding(@NonNull ScrollView rootView, @NonNull TextView btnBack,
      @NonNull Button btnMyList, @NonNull Button btnWatchNow, @NonNull LinearLayout episodesContainer,
      @NonNull FrameLayout heroContainer, @NonNull ImageView imgAppLogo,
      @NonNull ImageView imgCartoonBackground, @NonNull ImageView imgCartoonDetail,
      @NonNull LinearLayout topBar, @NonNull TextView tvAppLogo,
      @NonNull TextView tvCartoonDetailCategory, @NonNull TextView tvCartoonDetailDescription,
      @NonNull TextView tvCartoonDetailTitle, @NonNull TextView tvEpisodesTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMyList = btnMyList;
    this.btnWatchNow = btnWatchNow;
    this.episodesContainer = episodesContainer;
    this.heroContainer = heroContainer;
    this.imgAppLogo = imgAppLogo;
    this.imgCartoonBackground = imgCartoonBackground;
    this.imgCartoonDetail = imgCartoonDetail;
    this.topBar = topBar;
    this.tvAppLogo = tvAppLogo;
    this.tvCartoonDetailCategory = tvCartoonDetailCategory;
    this.tvCartoonDetailDescription = tvCartoonDetailDescription;
    this.tvCartoonDetailTitle = tvCartoonDetailTitle;
    this.tvEpisodesTitle = tvEpisodesTitle;
  }

  /**
   * Returns the same view bind received, narrowed to ScrollView by the covariant return type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML have no container to resolve
   * against and are not applied.
   */
  @NonNull
  public static ActivityCartoonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartoonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned view is the layout root itself rather
    // than the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_cartoon_detail, parent, false);
    // Attaching happens by hand after inflation; if attachToParent is true, parent must not be
    // null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the layout's root, because each lookup searches its descendants by ID.
   */
  @NonNull
  public static ActivityCartoonDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below with id still
    // holding the failed ID. For example, if btnWatchNow is absent, id equals R.id.btnWatchNow and
    // every lookup after it is skipped.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMyList;
      Button btnMyList = ViewBindings.findChildViewById(rootView, id);
      if (btnMyList == null) {
        break missingId;
      }

      id = R.id.btnWatchNow;
      Button btnWatchNow = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchNow == null) {
        break missingId;
      }

      id = R.id.episodesContainer;
      LinearLayout episodesContainer = ViewBindings.findChildViewById(rootView, id);
      if (episodesContainer == null) {
        break missingId;
      }

      id = R.id.heroContainer;
      FrameLayout heroContainer = ViewBindings.findChildViewById(rootView, id);
      if (heroContainer == null) {
        break missingId;
      }

      id = R.id.imgAppLogo;
      ImageView imgAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAppLogo == null) {
        break missingId;
      }

      id = R.id.imgCartoonBackground;
      ImageView imgCartoonBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgCartoonBackground == null) {
        break missingId;
      }

      id = R.id.imgCartoonDetail;
      ImageView imgCartoonDetail = ViewBindings.findChildViewById(rootView, id);
      if (imgCartoonDetail == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvAppLogo;
      TextView tvAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLogo == null) {
        break missingId;
      }

      id = R.id.tvCartoonDetailCategory;
      TextView tvCartoonDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCartoonDetailCategory == null) {
        break missingId;
      }

      id = R.id.tvCartoonDetailDescription;
      TextView tvCartoonDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCartoonDetailDescription == null) {
        break missingId;
      }

      id = R.id.tvCartoonDetailTitle;
      TextView tvCartoonDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCartoonDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvEpisodesTitle;
      TextView tvEpisodesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodesTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded.
      return new ActivityCartoonDetailBinding((ScrollView) rootView, btnBack, btnMyList,
          btnWatchNow, episodesContainer, heroContainer, imgAppLogo, imgCartoonBackground,
          imgCartoonDetail, topBar, tvAppLogo, tvCartoonDetailCategory, tvCartoonDetailDescription,
          tvCartoonDetailTitle, tvEpisodesTitle);
    }
    // The thrown message carries the full resource name, for example
    // "com.telbedor.app:id/btnWatchNow".
    String missingId = rootView.getResources().getResourceName(id);
    // Here NullPointerException signals a layout lacking a required view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
