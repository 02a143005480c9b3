/*
 * Binds the item_cartoon layout: a FrameLayout root holding a favorite button, an image and three
 * text views for the title, category and episodes, each exposed as a final field. inflate inflates
 * the layout unattached, optionally adds it to the parent and hands the root to bind. bind looks
 * up the five children in a fixed order and stops at the first one missing. The constructor is
 * private, so a binding exists only once every view was found.
 */
package com.telbedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbedor.app.R;

public final class ItemCartoonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFavorite;

  @NonNull
  public final ImageView imgCartoon;

  @NonNull
  public final TextView tvCartoonTitle;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvEpisodes;

  private ItemCartoonBinding(@NonNull FrameLayout rootView, @NonNull Button btnFavorite,
      @NonNull ImageView imgCartoon, @NonNull TextView tvCartoonTitle,
      @NonNull TextView tvCategory, @NonNull TextView tvEpisodes) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.imgCartoon = imgCartoon;
    this.tvCartoonTitle = tvCartoonTitle;
    this.tvCategory = tvCategory;
    this.tvEpisodes = tvEpisodes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the item's root layout attributes resolve against
    // the parent, for example a list, without adding it there.
    View root = inflater.inflate(R.layout.item_cartoon, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartoonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the shared error path with the id that was not found.
    int id;
    // id is set before each lookup, so on a break it holds the first id not found. For example, if
    // btnFavorite and imgCartoon exist but tvCartoonTitle does not, id is R.id.tvCartoonTitle when
    // control reaches the shared throw and the later lookups never run.
    missingId: {
      id = R.id.btnFavorite;
      Button btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.imgCartoon;
      ImageView imgCartoon = ViewBindings.findChildViewById(rootView, id);
      if (imgCartoon == null) {
        break missingId;
      }

      id = R.id.tvCartoonTitle;
      TextView tvCartoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCartoonTitle == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvEpisodes;
      TextView tvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodes == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a FrameLayout or the cast
      // throws.
      return new ItemCartoonBinding((FrameLayout) rootView, btnFavorite, imgCartoon,
          tvCartoonTitle, tvCategory, tvEpisodes);
    }
    // Converts the failing numeric id to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
