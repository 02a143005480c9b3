/*
 * Binds the views of the activity_main layout to typed fields. inflate creates the layout and
 * passes its root to bind, which looks up each child by ID. Three children are mandatory, and
 * every other child is stored exactly as found, possibly null. If a mandatory view is missing,
 * binding stops with a NullPointerException that names it. Because most fields are nullable, code
 * that uses this binding must check each optional view before touching it.
 */
package com.telbedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbedor.app.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout, and activityContainer holds the same reference.
   */
  @NonNull
  private final View rootView;

  /**
   * This is non-null because it is the root itself rather than a looked-up child, so it exists for
   * any layout.
   */
  @NonNull
  public final View activityContainer;

  @Nullable
  public final TextView btnSubscriptionStatus;

  @Nullable
  public final LinearLayout categoriesSection;

  @Nullable
  public final LinearLayout categorySectionsContainer;

  @Nullable
  public final LinearLayout continueSection;

  @Nullable
  public final EditText etSearch;

  @Nullable
  public final LinearLayout favoritesSection;

  @Nullable
  public final ImageView imgAppLogo;

  @Nullable
  public final LinearLayout latestSection;

  /**
   * This is one of the views bind insists on, so no binding object can be built with this null.
   */
  @NonNull
  public final RecyclerView recyclerCartoons;

  @Nullable
  public final RecyclerView recyclerCategories;

  @Nullable
  public final RecyclerView recyclerContinue;

  @Nullable
  public final RecyclerView recyclerFavorites;

  @Nullable
  public final TextView tvAppTitle;

  @Nullable
  public final TextView tvCategoriesTitle;

  @Nullable
  public final TextView tvContinueTitle;

  @Nullable
  public final TextView tvFavoritesTitle;

  /**
   * This is required like recyclerCartoons, but it is checked late in bind, after all the optional
   * lookups that precede it.
   */
  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvSectionTitle;

  /**
   * Every field is assigned exactly once. The parameter order must match the call at the end of
   * bind, because many parameters share a type and a swapped pair would still compile.
   */
  private ActivityMainBinding(@NonNull View rootView, @NonNull View activityContainer,
      @Nullable TextView btnSubscriptionStatus, @Nullable LinearLayout categoriesSection,
      @Nullable LinearLayout categorySectionsContainer, @Nullable LinearLayout continueSection,
      @Nullable EditText etSearch, @Nullable LinearLayout favoritesSection,
      @Nullable ImageView imgAppLogo, @Nullable LinearLayout latestSection,
      @NonNull RecyclerView recyclerCartoons, @Nullable RecyclerView recyclerCategories,
      @Nullable RecyclerView recyclerContinue, @Nullable RecyclerView recyclerFavorites,
      @Nullable TextView tvAppTitle, @Nullable TextView tvCategoriesTitle,
      @Nullable TextView tvContinueTitle, @Nullable TextView tvFavoritesTitle,
      @NonNull TextView tvLoading, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.btnSubscriptionStatus = btnSubscriptionStatus;
    this.categoriesSection = categoriesSection;
    this.categorySectionsContainer = categorySectionsContainer;
    this.continueSection = continueSection;
    this.etSearch = etSearch;
    this.favoritesSection = favoritesSection;
    this.imgAppLogo = imgAppLogo;
    this.latestSection = latestSection;
    this.recyclerCartoons = recyclerCartoons;
    this.recyclerCategories = recyclerCategories;
    this.recyclerContinue = recyclerContinue;
    this.recyclerFavorites = recyclerFavorites;
    this.tvAppTitle = tvAppTitle;
    this.tvCategoriesTitle = tvCategoriesTitle;
    this.tvContinueTitle = tvContinueTitle;
    this.tvFavoritesTitle = tvFavoritesTitle;
    this.tvLoading = tvLoading;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is always the inflated layout.
    // The parent only supplies layout parameters. With attachToParent true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Only recyclerCartoons, tvLoading and tvSectionTitle are required; the other views are optional.
    int id;
    missingId: {
      // The root is kept as a plain View with no cast, so any root type is accepted here.
      View activityContainer = rootView;

      id = R.id.btnSubscriptionStatus;
      // The optional lookups also set id, but no break follows them, so their IDs never reach the
      // error message. id only matters when a required check fails right after its own lookup.
      TextView btnSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);

      id = R.id.categoriesSection;
      LinearLayout categoriesSection = ViewBindings.findChildViewById(rootView, id);

      id = R.id.categorySectionsContainer;
      LinearLayout categorySectionsContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.continueSection;
      LinearLayout continueSection = ViewBindings.findChildViewById(rootView, id);

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);

      id = R.id.favoritesSection;
      LinearLayout favoritesSection = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imgAppLogo;
      ImageView imgAppLogo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.latestSection;
      LinearLayout latestSection = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recyclerCartoons;
      RecyclerView recyclerCartoons = ViewBindings.findChildViewById(rootView, id);
      // A missing recyclerCartoons aborts before the remaining lookups run. For example, if both
      // it and tvLoading are absent, only recyclerCartoons is named in the exception.
      if (recyclerCartoons == null) {
        break missingId;
      }

      id = R.id.recyclerCategories;
      RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recyclerContinue;
      RecyclerView recyclerContinue = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recyclerFavorites;
      RecyclerView recyclerFavorites = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvCategoriesTitle;
      TextView tvCategoriesTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvContinueTitle;
      TextView tvContinueTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvFavoritesTitle;
      TextView tvFavoritesTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      return new ActivityMainBinding(rootView, activityContainer, btnSubscriptionStatus,
          categoriesSection, categorySectionsContainer, continueSection, etSearch, favoritesSection,
          imgAppLogo, latestSection, recyclerCartoons, recyclerCategories, recyclerContinue,
          recyclerFavorites, tvAppTitle, tvCategoriesTitle, tvContinueTitle, tvFavoritesTitle,
          tvLoading, tvSectionTitle);
    }
    // At this point id still holds the ID of the required view whose check broke out of the block,
    // which turns it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
