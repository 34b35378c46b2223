/*
 * Wraps the activity_main layout as a holder of its root ConstraintLayout and thirteen typed child
 * views, the largest of these bindings. Callers obtain it through inflate, which creates the view
 * tree, or through bind on a tree that already exists. Both paths meet in bind, which resolves
 * every required id in a fixed order. bind builds the immutable holder only when all thirteen
 * views are found, and otherwise throws a NullPointerException naming the first one missing.
 */
package com.cynonex.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynonex.vpn.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final AppCompatButton btnConnect;

  @NonNull
  public final TextView line;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final CardView nodeCard;

  @NonNull
  public final ImageView nodeIcon;

  @NonNull
  public final TextView nodeText;

  @NonNull
  public final FrameLayout padding;

  @NonNull
  public final TextView pingText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleMain;

  /**
   * Parameter order must match the return statement in bind exactly. Five parameters are
   * TextViews, three are ImageViews and two are FrameLayouts, so swapping two of the same type
   * still compiles but binds the wrong view to a field.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView,
      @NonNull TextView areaText, @NonNull AppCompatButton btnConnect, @NonNull TextView line,
      @NonNull ProgressBar loading, @NonNull ImageView menuIcon, @NonNull CardView nodeCard,
      @NonNull ImageView nodeIcon, @NonNull TextView nodeText, @NonNull FrameLayout padding,
      @NonNull TextView pingText, @NonNull ImageView rightIcon, @NonNull TextView titleMain) {
    this.rootView = rootView;
    this.adView = adView;
    this.areaText = areaText;
    this.btnConnect = btnConnect;
    this.line = line;
    this.loading = loading;
    this.menuIcon = menuIcon;
    this.nodeCard = nodeCard;
    this.nodeIcon = nodeIcon;
    this.nodeText = nodeText;
    this.padding = padding;
    this.pingText = pingText;
    this.rightIcon = rightIcon;
    this.titleMain = titleMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root is left unattached and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind gets the layout root; the parent, when given, is
    // only used to build layout params. addView is called on the parent afterwards, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the thirteen steps sets id before its lookup, so a break leaves id pointing at the
    // view that was not found. For example, if nodeCard and pingText are both missing, only
    // nodeCard is reported because it comes earlier in this sequence.
    missingId: {
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.areaText;
      TextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      AppCompatButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.menuIcon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.nodeCard;
      CardView nodeCard = ViewBindings.findChildViewById(rootView, id);
      if (nodeCard == null) {
        break missingId;
      }

      id = R.id.nodeIcon;
      ImageView nodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nodeIcon == null) {
        break missingId;
      }

      id = R.id.nodeText;
      TextView nodeText = ViewBindings.findChildViewById(rootView, id);
      if (nodeText == null) {
        break missingId;
      }

      id = R.id.padding;
      FrameLayout padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      id = R.id.pingText;
      TextView pingText = ViewBindings.findChildViewById(rootView, id);
      if (pingText == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.titleMain;
      TextView titleMain = ViewBindings.findChildViewById(rootView, id);
      if (titleMain == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityMainBinding((ConstraintLayout) rootView, adView, areaText, btnConnect,
          line, loading, menuIcon, nodeCard, nodeIcon, nodeText, padding, pingText, rightIcon,
          titleMain);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable view name and not an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
