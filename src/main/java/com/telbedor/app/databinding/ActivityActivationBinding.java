/*
 * Binds the views of the activity_activation layout to typed fields so callers need not look them
 * up repeatedly. Either inflate overload creates the layout and passes its root to bind. bind
 * finds each required child by ID and builds the binding, or throws a NullPointerException naming
 * the first ID it could not find. All fields are final and set once in the private constructor, so
 * a binding always reflects the view tree it was built from.
 */
package com.telbedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbedor.app.R;

public final class ActivityActivationBinding implements ViewBinding {
  /**
   * This is the same object as activationRoot, because bind uses the root view itself for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activationRoot;

  @NonNull
  public final Button btnActivate;

  @NonNull
  public final EditText etActivationCode;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar progressActivation;

  @NonNull
  public final TextView tvActivationMessage;

  private ActivityActivationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activationRoot, @NonNull Button btnActivate,
      @NonNull EditText etActivationCode, @NonNull ImageView ivLogo,
      @NonNull ProgressBar progressActivation, @NonNull TextView tvActivationMessage) {
    this.rootView = rootView;
    this.activationRoot = activationRoot;
    this.btnActivate = btnActivate;
    this.etActivationCode = etActivationCode;
    this.ivLogo = ivLogo;
    this.progressActivation = progressActivation;
    this.tvActivationMessage = tvActivationMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is always the inflated layout
    // and never the parent. The parent still supplies layout parameters for the XML root. With
    // attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first missing one is reported by ID.
    int id;
    missingId: {
      // The root must be a LinearLayout. Any other root type fails here with a ClassCastException
      // before any child lookup runs.
      LinearLayout activationRoot = (LinearLayout) rootView;

      // id is set before each lookup, so on a break the message below names exactly the view that
      // was absent.
      id = R.id.btnActivate;
      Button btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.etActivationCode;
      EditText etActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (etActivationCode == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.progressActivation;
      ProgressBar progressActivation = ViewBindings.findChildViewById(rootView, id);
      if (progressActivation == null) {
        break missingId;
      }

      id = R.id.tvActivationMessage;
      TextView tvActivationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationMessage == null) {
        break missingId;
      }

      return new ActivityActivationBinding((LinearLayout) rootView, activationRoot, btnActivate,
          etActivationCode, ivLogo, progressActivation, tvActivationMessage);
    }
    // getResourceName gives the full package:type/name form. A missing btnActivate is therefore
    // reported by its id/btnActivate resource name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
