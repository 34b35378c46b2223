/*
 * Wraps the activity_app_open layout as a holder of its root ConstraintLayout and seven typed
 * child views. The two inflate overloads and bind share one path: inflate builds the view tree,
 * and bind resolves each required id under the root. bind then either returns a fully populated,
 * immutable holder or throws a NullPointerException naming the missing id.
 */
package com.cynonex.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.cynonex.vpn.R;

public final class ActivityAppOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout agree;

  @NonNull
  public final TextView appName;

  @NonNull
  public final Button btnEnjoy;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final NumberProgressBar progress;

  @NonNull
  public final TextView tvAgreementPrivacy;

  /**
   * Arguments arrive in the same order as the fields; agree, appName and tvAgreementPrivacy pass
   * through different parameter types, but the two TextViews can be swapped without a compile
   * error.
   */
  private ActivityAppOpenBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout agree,
      @NonNull TextView appName, @NonNull Button btnEnjoy, @NonNull AppCompatCheckBox checkbox,
      @NonNull ImageView logo, @NonNull NumberProgressBar progress,
      @NonNull TextView tvAgreementPrivacy) {
    this.rootView = rootView;
    this.agree = agree;
    this.appName = appName;
    this.btnEnjoy = btnEnjoy;
    this.checkbox = checkbox;
    this.logo = logo;
    this.progress = progress;
    this.tvAgreementPrivacy = tvAgreementPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached anywhere and gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done separately below so that bind receives
    // the layout root itself. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_app_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppOpenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, from agree through tv_agreement_privacy, and the first null ends
    // the block. The exception therefore reports only the earliest missing view even when several
    // are absent.
    missingId: {
      id = R.id.agree;
      LinearLayout agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btn_enjoy;
      Button btnEnjoy = ViewBindings.findChildViewById(rootView, id);
      if (btnEnjoy == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress;
      NumberProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_agreement_privacy;
      TextView tvAgreementPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementPrivacy == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException, after all seven children were already found.
      return new ActivityAppOpenBinding((ConstraintLayout) rootView, agree, appName, btnEnjoy,
          checkbox, logo, progress, tvAgreementPrivacy);
    }
    // Runs only when a lookup returned null; id still holds the value assigned just before that
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
