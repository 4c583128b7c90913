/*
 * Declares the typed binding for the project chart layout: it exposes one ConstraintLayout as main
 * and offers static factories that inflate the layout or attach to a view that is already
 * inflated. The short inflate and bind overloads fill in DataBindingUtil's default component and
 * forward to the deprecated overloads, which pass the layout id from IdResources to
 * ViewDataBinding.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

public abstract class ActivityProjectChartBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout main;

  /**
   * A subclass must pass the ConstraintLayout it found in the inflated tree; because the field is
   * final, the same view stays in main for the binding's whole life.
   */
  public ActivityProjectChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout main) {
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
  }

  @NonNull
  public static ActivityProjectChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProjectChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProjectChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to root; otherwise
    // root only supplies layout parameters when it is given.
    return ViewDataBinding.<ActivityProjectChartBinding>inflateInternal(inflater, IdResources.activityProjectChart, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityProjectChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a view with no parent, so the caller must attach
    // it.
    return ViewDataBinding.<ActivityProjectChartBinding>inflateInternal(inflater, IdResources.activityProjectChart, null, false, component);
  }

  public static ActivityProjectChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProjectChartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding returned for this layout id is an
    // ActivityProjectChartBinding.
    return (ActivityProjectChartBinding)bind(component, view, IdResources.activityProjectChart);
  }
}
