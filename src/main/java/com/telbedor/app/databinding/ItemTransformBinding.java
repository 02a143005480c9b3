/*
 * Binds the item_transform layout: a ConstraintLayout root with one image view and one text view.
 * inflate inflates the layout without attaching, optionally adds it to the parent, then calls
 * bind. bind finds the image view before the text view and throws at the first one missing. The
 * private constructor sets the root and both fields once, so a binding comes only from inflate or
 * bind.
 */
package com.telbedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbedor.app.R;

public final class ItemTransformBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewItemTransform;

  @NonNull
  public final TextView textViewItemTransform;

  private ItemTransformBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewItemTransform, @NonNull TextView textViewItemTransform) {
    this.rootView = rootView;
    this.imageViewItemTransform = imageViewItemTransform;
    this.textViewItemTransform = textViewItemTransform;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the inflated root; with true it would return the
    // parent, which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.item_transform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransformBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the shared error path with the id that was not found.
    int id;
    // id is updated before each lookup, so after a break it names the view that failed. If the
    // image view is missing, the text view is never searched and the message names
    // image_view_item_transform.
    missingId: {
      id = R.id.image_view_item_transform;
      ImageView imageViewItemTransform = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemTransform == null) {
        break missingId;
      }

      id = R.id.text_view_item_transform;
      TextView textViewItemTransform = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemTransform == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException.
      return new ItemTransformBinding((ConstraintLayout) rootView, imageViewItemTransform,
          textViewItemTransform);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
