/*
 * Binds the video player layout, whose root is a FrameLayout, to typed fields for the two episode
 * buttons, their container, the media3 PlayerView and the title text. Both inflate methods end in
 * bind, which looks up each required child by ID and throws with the resource name of the first
 * one it cannot find. The root itself doubles as playerRoot, so it is reachable both through
 * getRoot and through that field.
 */
package com.telbedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbedor.app.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatButton btnPrevious;

  @NonNull
  public final LinearLayout episodeNavigation;

  /**
   * The same object as rootView; it is never looked up as a child.
   */
  @NonNull
  public final FrameLayout playerRoot;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvVideoTitle;

  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull AppCompatButton btnPrevious,
      @NonNull LinearLayout episodeNavigation, @NonNull FrameLayout playerRoot,
      @NonNull PlayerView playerView, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.episodeNavigation = episodeNavigation;
    this.playerRoot = playerRoot;
    this.playerView = playerView;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root; it is attached below only when asked.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here, leaving id set to the view that failed, which the code
    // after the block turns into a resource name.
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      AppCompatButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.episodeNavigation;
      LinearLayout episodeNavigation = ViewBindings.findChildViewById(rootView, id);
      if (episodeNavigation == null) {
        break missingId;
      }

      // playerRoot is not searched for: it is the root view itself, cast without a null check. If
      // the root is not a FrameLayout, bind therefore throws ClassCastException rather than the
      // missing-view exception.
      FrameLayout playerRoot = (FrameLayout) rootView;

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((FrameLayout) rootView, btnNext, btnPrevious,
          episodeNavigation, playerRoot, playerView, tvVideoTitle);
    }
    // The message carries the full resource name, for example
    // "com.telbedor.app:id/playerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
