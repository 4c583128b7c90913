/*
 * Declares typed view handles for the layout IdResources.layoutDialogAddDayPics: two buttons, an
 * add-picture image, a picture RecyclerView, a date text and their containers. It also declares
 * the static factories that produce a binding for that layout. The inflate overloads all end in
 * inflateInternal with the same layout id. The bind overloads end in ViewDataBinding.bind. Each
 * overload without a component argument fills in DataBindingUtil's default component. The
 * constructor stores the eleven views exactly as given, so a subclass must supply them in
 * parameter order. The root view itself has no field here.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadato.costcontroll.IdResources;

public abstract class DialogAddDayPicsBinding extends ViewDataBinding {
  @NonNull
  public final Button btDialogCancel;

  @NonNull
  public final Button btDialogOk;

  @NonNull
  public final ImageView ivAddPic;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Typed as ConstraintLayout, unlike the other ll-prefixed fields, which are LinearLayouts.
   */
  @NonNull
  public final ConstraintLayout llMiddle;

  @NonNull
  public final LinearLayout llShiGongPicList;

  @NonNull
  public final LinearLayout llSuIteDate;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final RecyclerView rvPicList;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvSubIteDate;

  public DialogAddDayPicsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btDialogCancel, Button btDialogOk, ImageView ivAddPic, LinearLayout llBottom,
      ConstraintLayout llMiddle, LinearLayout llShiGongPicList, LinearLayout llSuIteDate,
      ImageView loading, RecyclerView rvPicList, TextView tvDialogTitle, TextView tvSubIteDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btDialogCancel = btDialogCancel;
    this.btDialogOk = btDialogOk;
    this.ivAddPic = ivAddPic;
    this.llBottom = llBottom;
    this.llMiddle = llMiddle;
    this.llShiGongPicList = llShiGongPicList;
    this.llSuIteDate = llSuIteDate;
    this.loading = loading;
    this.rvPicList = rvPicList;
    this.tvDialogTitle = tvDialogTitle;
    this.tvSubIteDate = tvSubIteDate;
  }

  @NonNull
  public static DialogAddDayPicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAddDayPicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root is detached.
    return (DialogAddDayPicsBinding)ViewDataBinding.<DialogAddDayPicsBinding>inflateInternal(inflater, IdResources.layoutDialogAddDayPics, null, false, component);
  }

  @NonNull
  public static DialogAddDayPicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAddDayPicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated views are added to root. root also provides their
    // layout parameters.
    return (DialogAddDayPicsBinding)ViewDataBinding.<DialogAddDayPicsBinding>inflateInternal(inflater, IdResources.layoutDialogAddDayPics, root, attachToRoot, component);
  }

  public static DialogAddDayPicsBinding bind(@NonNull View view) {
    // Uses the default component, then casts the result of the deprecated overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddDayPicsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding class to build for this view
    // hierarchy.
    return (DialogAddDayPicsBinding)bind(component, view, IdResources.layoutDialogAddDayPics);
  }
}
