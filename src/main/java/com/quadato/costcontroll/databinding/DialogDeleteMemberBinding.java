/*
 * Exposes eight views of one inflated layout (two Buttons and six TextViews) as final, non-null
 * fields. The public bind and inflate methods add DataBindingUtil's default component and forward
 * to deprecated overloads that take it explicitly. Those overloads call ViewDataBinding.bind or
 * inflateInternal with IdResources.dialogDeleteMember and cast the result to this type. A subclass
 * supplies the already-located views through the constructor, and after that the fields are fixed.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogDeleteMemberBinding extends ViewDataBinding {
  @NonNull
  public final Button btdialogCancle;

  @NonNull
  public final Button btdialogOk;

  @NonNull
  public final TextView tvAlloName;

  @NonNull
  public final TextView tvAlloRole;

  @NonNull
  public final TextView tvCurrentName;

  @NonNull
  public final TextView tvCurrentRole;

  @NonNull
  public final TextView tvManagerName;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views must arrive in this alphabetical field order; passing them in the layout's order
   * would silently swap TextViews, since all six share one type.
   */
  public DialogDeleteMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btdialogCancle, Button btdialogOk, TextView tvAlloName, TextView tvAlloRole,
      TextView tvCurrentName, TextView tvCurrentRole, TextView tvManagerName, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btdialogCancle = btdialogCancle;
    this.btdialogOk = btdialogOk;
    this.tvAlloName = tvAlloName;
    this.tvAlloRole = tvAlloRole;
    this.tvCurrentName = tvCurrentName;
    this.tvCurrentRole = tvCurrentRole;
    this.tvManagerName = tvManagerName;
    this.tvTitle = tvTitle;
  }

  public static DialogDeleteMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDeleteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned binding's root is not added to
   * any container.
   */
  public static DialogDeleteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeleteMemberBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Throws ClassCastException if the binding found for the view belongs to a different layout.
    return (DialogDeleteMemberBinding)bind(bindingComponent, view, com.quadato.costcontroll.IdResources.dialogDeleteMember);
  }

  @Deprecated
  public static DialogDeleteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogDeleteMemberBinding)inflateInternal(inflater, com.quadato.costcontroll.IdResources.dialogDeleteMember, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static DialogDeleteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogDeleteMemberBinding)inflateInternal(inflater, com.quadato.costcontroll.IdResources.dialogDeleteMember, null, false, bindingComponent);
  }
}
