package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

/**
 * Views of the main screen: the container of the tab fragments and the three tabs. The layout
 * has a default and a layout-v26 variant with the same views.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvTabComplete;

  @NonNull
  public final TextView tvTabHome;

  @NonNull
  public final TextView tvTabMe;

  /**
   * Parameters come in field-name order. The subclasses pass each view from its slot in the
   * bindings array, so the order here and in their super calls must agree.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer,
      ConstraintLayout main,
      TextView tvTabComplete,
      TextView tvTabHome,
      TextView tvTabMe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.main = main;
    this.tvTabComplete = tvTabComplete;
    this.tvTabHome = tvTabHome;
    this.tvTabMe = tvTabMe;
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass a non-null root when attachToRoot is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // A view that is not the root of this layout makes the cast fail.
    return (ActivityMainBinding)bind(bindingComponent, view, IdResources.activity_main);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ActivityMainBinding)inflateInternal(inflater, IdResources.activity_main, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller adds the returned root to a container.
    return (ActivityMainBinding)inflateInternal(inflater, IdResources.activity_main, null, false, bindingComponent);
  }
}
