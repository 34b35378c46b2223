/*
 * Wraps the activity_ping layout as a holder of its root ConstraintLayout and five typed child
 * views, one of them a LottieAnimationView. Both inflate overloads create the view tree and pass
 * it to bind. bind resolves each id under the root in order and builds the immutable holder
 * through the private constructor. If a lookup fails, bind stops at that id and throws a
 * NullPointerException naming it.
 */
package com.cynonex.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cynonex.vpn.R;

public final class ActivityPingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final AppCompatButton btnPing;

  @NonNull
  public final TextView titleMain;

  /**
   * Only bind calls this, with every argument already checked for null; the fields are final and
   * never reassigned.
   */
  private ActivityPingBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView,
      @NonNull LottieAnimationView animation, @NonNull ImageView backIcon,
      @NonNull AppCompatButton btnPing, @NonNull TextView titleMain) {
    this.rootView = rootView;
    this.adView = adView;
    this.animation = animation;
    this.backIcon = backIcon;
    this.btnPing = btnPing;
    this.titleMain = titleMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is returned unattached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches separately afterwards, so bind always receives
    // the layout root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_ping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The adView and titleMain ids also appear in the main binding, but each lookup searches only
    // under this rootView, so it finds this layout's own views. The first null lookup breaks out
    // with id still holding its value.
    missingId: {
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.btn_ping;
      AppCompatButton btnPing = ViewBindings.findChildViewById(rootView, id);
      if (btnPing == null) {
        break missingId;
      }

      id = R.id.titleMain;
      TextView titleMain = ViewBindings.findChildViewById(rootView, id);
      if (titleMain == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException here after all five children were found.
      return new ActivityPingBinding((ConstraintLayout) rootView, adView, animation, backIcon,
          btnPing, titleMain);
    }
    // Produces a message such as "Missing required view with ID: com.cynonex.vpn:id/btn_ping", naming
    // the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
