/*
 * Exposes ten views of one inflated layout as final, non-null fields and builds instances either
 * from a fresh inflation or from an existing view tree. Each public factory fills in
 * DataBindingUtil's default component and forwards to a deprecated overload that takes the
 * component explicitly. Those overloads call ViewDataBinding's bind or inflateInternal with
 * IdResources.dialogDateSelectLand and cast the returned binding to this type. Subclasses call the
 * constructor with the views already found, so the fields never change after creation.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogDateSelectLandBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final LinearLayout llDay;

  @NonNull
  public final LinearLayout llMonth;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llYear;

  @NonNull
  public final RecyclerView rvDay;

  @NonNull
  public final RecyclerView rvMonth;

  @NonNull
  public final RecyclerView rvYear;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Parameters come in alphabetical order of field name, which differs from the slot order the
   * implementation uses, so a subclass must pass the views positionally in exactly this order or
   * the fields end up holding the wrong views.
   */
  public DialogDateSelectLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivLine, LinearLayout llDay, LinearLayout llMonth,
      LinearLayout llTitle, LinearLayout llYear, RecyclerView rvDay,
      RecyclerView rvMonth, RecyclerView rvYear, TextView tvDialogTitle) {
    // _localFieldCount tells the base class how many observable fields to track; the
    // implementations pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivLine = ivLine;
    this.llDay = llDay;
    this.llMonth = llMonth;
    this.llTitle = llTitle;
    this.llYear = llYear;
    this.rvDay = rvDay;
    this.rvMonth = rvMonth;
    this.rvYear = rvYear;
    this.tvDialogTitle = tvDialogTitle;
  }

  public static DialogDateSelectLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDateSelectLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so LayoutInflater drops the root's XML layout
   * params; pass a parent through the three-argument overload when those params matter.
   */
  public static DialogDateSelectLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDateSelectLandBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes that the binding found for this view was made for this layout; any other
    // binding type throws ClassCastException here.
    return (DialogDateSelectLandBinding)bind(bindingComponent, view, com.quadato.costcontroll.IdResources.dialogDateSelectLand);
  }

  @Deprecated
  public static DialogDateSelectLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogDateSelectLandBinding)inflateInternal(inflater, com.quadato.costcontroll.IdResources.dialogDateSelectLand, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static DialogDateSelectLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogDateSelectLandBinding)inflateInternal(inflater, com.quadato.costcontroll.IdResources.dialogDateSelectLand, null, false, bindingComponent);
  }
}
