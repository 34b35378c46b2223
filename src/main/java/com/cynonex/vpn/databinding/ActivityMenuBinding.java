/*
 * Wraps the activity_menu layout as a holder of its root ConstraintLayout and ten typed child
 * views: four ConstraintLayouts, five ImageViews and one TextView. inflate creates the view tree
 * and hands it to bind. bind resolves each id under that root and returns the immutable holder. It
 * throws a NullPointerException naming the first id missing, so a layout edit that removes or
 * renames one of these ids surfaces on the first bind.
 */
package com.cynonex.vpn.databinding;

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

import com.cynonex.vpn.R;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final ConstraintLayout clPing;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivPing;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * The four ConstraintLayout and five ImageView parameters sit in runs of the same type, so their
   * order must follow the field order used in bind's return statement. A swap compiles cleanly but
   * leaves a field referring to the wrong view.
   */
  private ActivityMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFilter, @NonNull ConstraintLayout clPing,
      @NonNull ConstraintLayout clPrivacy, @NonNull ConstraintLayout clShare,
      @NonNull ImageView ivBack, @NonNull ImageView ivFilter, @NonNull ImageView ivPing,
      @NonNull ImageView ivPrivacy, @NonNull ImageView ivShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clFilter = clFilter;
    this.clPing = clPing;
    this.clPrivacy = clPrivacy;
    this.clShare = clShare;
    this.ivBack = ivBack;
    this.ivFilter = ivFilter;
    this.ivPing = ivPing;
    this.ivPrivacy = ivPrivacy;
    this.ivShare = ivShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and the root's layout params are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is always the layout root passed to bind. A
    // non-null parent is required whenever attachToParent is true, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // iv_back and tv_title are also looked up by the app filter binding. Because each lookup
    // searches only under the rootView given here, the same id resolves to this layout's own
    // views.
    missingId: {
      id = R.id.cl_filter;
      // Checks follow field order from cl_filter to tv_title, and the first null breaks out with
      // id still set to that lookup's id.
      ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
      if (clFilter == null) {
        break missingId;
      }

      id = R.id.cl_ping;
      ConstraintLayout clPing = ViewBindings.findChildViewById(rootView, id);
      if (clPing == null) {
        break missingId;
      }

      id = R.id.cl_privacy;
      ConstraintLayout clPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_ping;
      ImageView ivPing = ViewBindings.findChildViewById(rootView, id);
      if (ivPing == null) {
        break missingId;
      }

      id = R.id.iv_privacy;
      ImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten children were found; the cast expects the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityMenuBinding((ConstraintLayout) rootView, clFilter, clPing, clPrivacy,
          clShare, ivBack, ivFilter, ivPing, ivPrivacy, ivShare, tvTitle);
    }
    // Runs only after a break, so id names exactly one missing view even if later ones were also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
