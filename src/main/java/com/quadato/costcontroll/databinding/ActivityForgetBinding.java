package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

/**
 * Views of the forgotten-password screen: phone, verification code and the new password typed
 * twice.
 */
public abstract class ActivityForgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btBack;

  @NonNull
  public final Button btPwdForget;

  @NonNull
  public final EditText etPwdAgain;

  @NonNull
  public final EditText etPwdNo;

  @NonNull
  public final EditText etPwdPhone;

  @NonNull
  public final EditText etPwdPwd;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvGetVerifyNo;

  @NonNull
  public final TextView tvPwdRegisterTips;

  /**
   * Parameters come in field-name order. The subclasses pass each view from its slot in the
   * bindings array, so the order here and in their super calls must agree.
   */
  public ActivityForgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btBack,
      Button btPwdForget,
      EditText etPwdAgain,
      EditText etPwdNo,
      EditText etPwdPhone,
      EditText etPwdPwd,
      ConstraintLayout main,
      TextView tvGetVerifyNo,
      TextView tvPwdRegisterTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBack = btBack;
    this.btPwdForget = btPwdForget;
    this.etPwdAgain = etPwdAgain;
    this.etPwdNo = etPwdNo;
    this.etPwdPhone = etPwdPhone;
    this.etPwdPwd = etPwdPwd;
    this.main = main;
    this.tvGetVerifyNo = tvGetVerifyNo;
    this.tvPwdRegisterTips = tvPwdRegisterTips;
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static ActivityForgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass a non-null root when attachToRoot is true.
   */
  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityForgetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // A view that is not the root of this layout makes the cast fail.
    return (ActivityForgetBinding)bind(bindingComponent, view, IdResources.activity_forget);
  }

  @Deprecated
  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ActivityForgetBinding)inflateInternal(inflater, IdResources.activity_forget, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller adds the returned root to a container.
    return (ActivityForgetBinding)inflateInternal(inflater, IdResources.activity_forget, null, false, bindingComponent);
  }
}
