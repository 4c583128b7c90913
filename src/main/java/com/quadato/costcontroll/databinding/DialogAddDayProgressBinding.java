/*
 * Declares typed handles for the thirty-nine views of the layout
 * IdResources.layoutDialogAddDayProgress. These cover header controls, cancel and confirm text
 * views with their containers, editable fields, photo-selection areas, a picture RecyclerView and
 * a set of labelled text rows. The static inflate overloads end in inflateInternal with that
 * layout id. The bind overloads end in ViewDataBinding.bind. The overloads that take no component
 * pass DataBindingUtil's default component. Every view reaches its field only through the
 * constructor, which a subclass must call with the views in declared parameter order. A mismatch
 * among the many same-typed LinearLayout and TextView arguments would compile but attach handles
 * to the wrong views.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadato.costcontroll.IdResources;

public abstract class DialogAddDayProgressBinding extends ViewDataBinding {
  /**
   * Typed as TextView rather than Button. The same-named field in DialogAddDayPicsBinding is a
   * Button, so code shared between the two dialogs cannot assume one type.
   */
  @NonNull
  public final TextView btDialogCancel;

  @NonNull
  public final TextView btDialogOk;

  /**
   * A second confirm control alongside btDialogOk, each with its own LinearLayout container:
   * llDialogOk and llDialogOk1.
   */
  @NonNull
  public final TextView btDialogOk1;

  /**
   * Typed as EditText, so text typed by the user can be read through getText.
   */
  @NonNull
  public final EditText etSubComNum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseSelectPic;

  @NonNull
  public final ImageView ivHomeLogo;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDialogCancel;

  @NonNull
  public final LinearLayout llDialogOk;

  @NonNull
  public final LinearLayout llDialogOk1;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llMiddleContent;

  @NonNull
  public final LinearLayout llProjectDate;

  @NonNull
  public final LinearLayout llSelectPic;

  @NonNull
  public final LinearLayout llSelectPicFile;

  @NonNull
  public final LinearLayout llSubComNum;

  @NonNull
  public final LinearLayout llSubComUnit;

  @NonNull
  public final LinearLayout llSubInfo;

  @NonNull
  public final LinearLayout llSubItemNo;

  @NonNull
  public final LinearLayout llSubItemUnit;

  @NonNull
  public final LinearLayout llSubMainMa;

  @NonNull
  public final LinearLayout llSubMainMe;

  @NonNull
  public final LinearLayout llSubQua;

  @NonNull
  public final LinearLayout llSubSafe;

  @NonNull
  public final LinearLayout llTakePhoto;

  /**
   * The same loading field name appears in every binding in this package, each typed as ImageView.
   */
  @NonNull
  public final ImageView loading;

  /**
   * Holds the picture list for this dialog. It is a separate field on a separate binding from
   * rvPicList in DialogAddDayPicsBinding.
   */
  @NonNull
  public final RecyclerView rvPicList;

  @NonNull
  public final TextView tvProjectDate;

  @NonNull
  public final TextView tvSelectPicTip;

  @NonNull
  public final TextView tvSubComUnit;

  /**
   * Typed as EditText, not TextView, so its content is editable and readable through getText.
   */
  @NonNull
  public final EditText tvSubInfo;

  @NonNull
  public final TextView tvSubIteDate;

  @NonNull
  public final TextView tvSubItemNo;

  @NonNull
  public final TextView tvSubMainMa;

  @NonNull
  public final TextView tvSubMainMe;

  @NonNull
  public final TextView tvSubMainWork;

  @NonNull
  public final TextView tvSubQua;

  @NonNull
  public final TextView tvSubSafe;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Parameters run alphabetically by field name rather than by position in the layout. A subclass
   * must match this sequence when passing views, because many parameters share a type.
   */
  public DialogAddDayProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btDialogCancel, TextView btDialogOk, TextView btDialogOk1,
      EditText etSubComNum, ImageView ivBack, ImageView ivCloseSelectPic, ImageView ivHomeLogo,
      LinearLayout llBottom, LinearLayout llDialogCancel, LinearLayout llDialogOk,
      LinearLayout llDialogOk1, LinearLayout llHead, LinearLayout llMiddleContent,
      LinearLayout llProjectDate, LinearLayout llSelectPic, LinearLayout llSelectPicFile,
      LinearLayout llSubComNum, LinearLayout llSubComUnit, LinearLayout llSubInfo,
      LinearLayout llSubItemNo, LinearLayout llSubItemUnit, LinearLayout llSubMainMa,
      LinearLayout llSubMainMe, LinearLayout llSubQua, LinearLayout llSubSafe,
      LinearLayout llTakePhoto, ImageView loading, RecyclerView rvPicList, TextView tvProjectDate,
      TextView tvSelectPicTip, TextView tvSubComUnit, EditText tvSubInfo, TextView tvSubIteDate,
      TextView tvSubItemNo, TextView tvSubMainMa, TextView tvSubMainMe, TextView tvSubMainWork,
      TextView tvSubQua, TextView tvSubSafe, TextView tvTitleName) {
    // _localFieldCount tells the base class how many observable fields to track. Subclasses in
    // this package pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btDialogCancel = btDialogCancel;
    this.btDialogOk = btDialogOk;
    this.btDialogOk1 = btDialogOk1;
    this.etSubComNum = etSubComNum;
    this.ivBack = ivBack;
    this.ivCloseSelectPic = ivCloseSelectPic;
    this.ivHomeLogo = ivHomeLogo;
    this.llBottom = llBottom;
    this.llDialogCancel = llDialogCancel;
    this.llDialogOk = llDialogOk;
    this.llDialogOk1 = llDialogOk1;
    this.llHead = llHead;
    this.llMiddleContent = llMiddleContent;
    this.llProjectDate = llProjectDate;
    this.llSelectPic = llSelectPic;
    this.llSelectPicFile = llSelectPicFile;
    this.llSubComNum = llSubComNum;
    this.llSubComUnit = llSubComUnit;
    this.llSubInfo = llSubInfo;
    this.llSubItemNo = llSubItemNo;
    this.llSubItemUnit = llSubItemUnit;
    this.llSubMainMa = llSubMainMa;
    this.llSubMainMe = llSubMainMe;
    this.llSubQua = llSubQua;
    this.llSubSafe = llSubSafe;
    this.llTakePhoto = llTakePhoto;
    this.loading = loading;
    this.rvPicList = rvPicList;
    this.tvProjectDate = tvProjectDate;
    this.tvSelectPicTip = tvSelectPicTip;
    this.tvSubComUnit = tvSubComUnit;
    this.tvSubInfo = tvSubInfo;
    this.tvSubIteDate = tvSubIteDate;
    this.tvSubItemNo = tvSubItemNo;
    this.tvSubMainMa = tvSubMainMa;
    this.tvSubMainMe = tvSubMainMe;
    this.tvSubMainWork = tvSubMainWork;
    this.tvSubQua = tvSubQua;
    this.tvSubSafe = tvSubSafe;
    this.tvTitleName = tvTitleName;
  }

  @NonNull
  public static DialogAddDayProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAddDayProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return (DialogAddDayProgressBinding)ViewDataBinding.<DialogAddDayProgressBinding>inflateInternal(inflater, IdResources.layoutDialogAddDayProgress, null, false, component);
  }

  @NonNull
  public static DialogAddDayProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAddDayProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters and, if attachToRoot is true, receives the inflated views as
    // children.
    return (DialogAddDayProgressBinding)ViewDataBinding.<DialogAddDayProgressBinding>inflateInternal(inflater, IdResources.layoutDialogAddDayProgress, root, attachToRoot, component);
  }

  public static DialogAddDayProgressBinding bind(@NonNull View view) {
    // Supplies the default component and casts the result of the deprecated two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddDayProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class ViewDataBinding.bind creates for the given view.
    return (DialogAddDayProgressBinding)bind(component, view, IdResources.layoutDialogAddDayProgress);
  }
}
