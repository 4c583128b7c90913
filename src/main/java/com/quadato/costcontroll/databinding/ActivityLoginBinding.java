/*
 * Holds typed references to the views of the login layout and gives static ways to get them from a
 * new or existing view tree. Each field is final and set once by the constructor, so a binding
 * always points at one tree; a fresh layout needs a fresh binding. The non-deprecated bind and
 * inflate methods fill in the default binding component and forward to the deprecated overloads.
 * Those call ViewDataBinding with IdResources.layoutActivityLogin and cast the object the library
 * builds for that layout to this type.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

/**
 * Views of the login screen: the verification-code form (cLoginVerify) and the password form
 * (cLoginPwd), shown one at a time, with the agreement check boxes and links of each.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btYinsi;

  @NonNull
  public final TextView btYinsi2;

  @NonNull
  public final TextView btYonghu;

  @NonNull
  public final TextView btYonghu2;

  @NonNull
  public final ConstraintLayout cLoginPwd;

  @NonNull
  public final ConstraintLayout cLoginVerify;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwdPhone;

  @NonNull
  public final EditText etPwdPwd;

  @NonNull
  public final EditText etVerifyNo;

  @NonNull
  public final CheckBox isAgree;

  @NonNull
  public final CheckBox isAgree2;

  @NonNull
  public final LinearLayout llPwdLogin;

  @NonNull
  public final LinearLayout llSelectPwd;

  @NonNull
  public final LinearLayout llSelectVerify;

  @NonNull
  public final LinearLayout llVLogin;

  @NonNull
  public final ImageView loading2;

  @NonNull
  public final ConstraintLayout loginRoot;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout pointsContainer;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvGetVerifyNo;

  @NonNull
  public final TextView tvPwdRegister;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvVersion;

  /**
   * Parameters come in field-name order. The subclasses pass each view from its slot in the
   * bindings array, so the order here and in their super calls must agree.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btYinsi,
      TextView btYinsi2,
      TextView btYonghu,
      TextView btYonghu2,
      ConstraintLayout cLoginPwd,
      ConstraintLayout cLoginVerify,
      EditText etPhone,
      EditText etPwdPhone,
      EditText etPwdPwd,
      EditText etVerifyNo,
      CheckBox isAgree,
      CheckBox isAgree2,
      LinearLayout llPwdLogin,
      LinearLayout llSelectPwd,
      LinearLayout llSelectVerify,
      LinearLayout llVLogin,
      ImageView loading2,
      ConstraintLayout loginRoot,
      ConstraintLayout main,
      LinearLayout pointsContainer,
      TextView tvForgetPwd,
      TextView tvGetVerifyNo,
      TextView tvPwdRegister,
      TextView tvTips,
      TextView tvVersion) {
    // The superclass call must come first; it hands the root view and the local field count to
    // ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // A view passed in the wrong slot would still compile when the types match, such as two
    // TextViews, so a mix-up shows only at run time as the wrong view behind a field.
    this.btYinsi = btYinsi;
    this.btYinsi2 = btYinsi2;
    this.btYonghu = btYonghu;
    this.btYonghu2 = btYonghu2;
    this.cLoginPwd = cLoginPwd;
    this.cLoginVerify = cLoginVerify;
    this.etPhone = etPhone;
    this.etPwdPhone = etPwdPhone;
    this.etPwdPwd = etPwdPwd;
    this.etVerifyNo = etVerifyNo;
    this.isAgree = isAgree;
    this.isAgree2 = isAgree2;
    this.llPwdLogin = llPwdLogin;
    this.llSelectPwd = llSelectPwd;
    this.llSelectVerify = llSelectVerify;
    this.llVLogin = llVLogin;
    this.loading2 = loading2;
    this.loginRoot = loginRoot;
    this.main = main;
    this.pointsContainer = pointsContainer;
    this.tvForgetPwd = tvForgetPwd;
    this.tvGetVerifyNo = tvGetVerifyNo;
    this.tvPwdRegister = tvPwdRegister;
    this.tvTips = tvTips;
    this.tvVersion = tvVersion;
  }

  /**
   * The default component comes from DataBindingUtil and can be null when none has been set; the
   * deprecated overload takes it either way.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters and may be null.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards to the two-argument overload, which inflates with no parent, so the returned root is
   * not yet in any view hierarchy.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads are where the work happens; the newer ones only add the default
   * component before reaching them.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // A view that is not the root of this layout makes the cast fail.
    return (ActivityLoginBinding)bind(bindingComponent, view, IdResources.layoutActivityLogin);
  }

  /**
   * inflateInternal inflates the layout by its id and builds the binding for it; the cast holds
   * only because that layout maps to a subclass of this type.
   */
  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ActivityLoginBinding)inflateInternal(inflater, IdResources.layoutActivityLogin, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller adds the returned root to a container.
    return (ActivityLoginBinding)inflateInternal(inflater, IdResources.layoutActivityLogin, null, false, bindingComponent);
  }
}
