package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import com.quadato.costcontroll.IdResources;

/**
 * Views of the full-screen video player. The layout has a default and a layout-v26 variant with
 * the same views.
 */
public abstract class ActivityHomePlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTips;

  /**
   * Parameters come in field-name order. The subclasses pass each view from its slot in the
   * bindings array, so the order here and in their super calls must agree.
   */
  public ActivityHomePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImg,
      PlayerView playerView,
      ConstraintLayout rootView,
      TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImg = closeImg;
    this.playerView = playerView;
    this.rootView = rootView;
    this.tvTips = tvTips;
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static ActivityHomePlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass a non-null root when attachToRoot is true.
   */
  @NonNull
  public static ActivityHomePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomePlayerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // A view that is not the root of this layout makes the cast fail.
    return (ActivityHomePlayerBinding)bind(bindingComponent, view, IdResources.activityHomePlayer);
  }

  @Deprecated
  @NonNull
  public static ActivityHomePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ActivityHomePlayerBinding)inflateInternal(inflater, IdResources.activityHomePlayer, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityHomePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller adds the returned root to a container.
    return (ActivityHomePlayerBinding)inflateInternal(inflater, IdResources.activityHomePlayer, null, false, bindingComponent);
  }
}
