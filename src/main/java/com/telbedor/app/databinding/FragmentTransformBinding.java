/*
 * Binds the fragment_transform layout, whose root is itself the RecyclerView, so the root and
 * recyclerviewTransform refer to the same view. inflate inflates unattached, optionally adds the
 * result to the parent and then binds it. bind searches for no children: it only checks for null
 * and casts.
 */
package com.telbedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telbedor.app.R;

public final class FragmentTransformBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerviewTransform;

  private FragmentTransformBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerviewTransform) {
    this.rootView = rootView;
    this.recyclerviewTransform = recyclerviewTransform;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransformBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check makes a null root fail at once with the
    // message "rootView" rather than at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the RecyclerView; a root of any other type throws ClassCastException here.
    RecyclerView recyclerviewTransform = (RecyclerView) rootView;

    return new FragmentTransformBinding((RecyclerView) rootView, recyclerviewTransform);
  }
}
