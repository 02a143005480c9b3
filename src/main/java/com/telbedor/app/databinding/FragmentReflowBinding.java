/*
 * Binds the fragment_reflow layout, whose root is a ConstraintLayout, to typed fields so callers
 * reach its one text view without repeated lookups. Callers either inflate the layout, which
 * inflates it unattached, optionally adds it to the parent and then binds it, or call bind on a
 * view already inflated. bind searches the root's children for text_reflow and throws a
 * NullPointerException naming the resource id if that view is absent.
 */
package com.telbedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbedor.app.R;

public final class FragmentReflowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textReflow;

  private FragmentReflowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textReflow) {
    this.rootView = rootView;
    this.textReflow = textReflow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, so the parent only supplies layout params and
    // the call returns the inflated root itself rather than the parent; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.fragment_reflow, parent, false);
    // Attaching needs a non-null parent; the one-argument overload passes null only together with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReflowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the shared error path with the id that was not found.
    int id;
    missingId: {
      id = R.id.text_reflow;
      TextView textReflow = ViewBindings.findChildViewById(rootView, id);
      if (textReflow == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentReflowBinding((ConstraintLayout) rootView, textReflow);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
