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

import com.quadato.costcontroll.IdResources;

/**
 * Views of the common confirmation dialog. The trailing t of tvdialogTitlet and tvdialogContentt
 * keeps the spelling of their view ids.
 */
public abstract class DialogTipsBinding extends ViewDataBinding {
  @NonNull
  public final Button btdialogCancle;

  @NonNull
  public final Button btdialogOk;

  @NonNull
  public final TextView tvdialogContentt;

  @NonNull
  public final TextView tvdialogTitlet;

  /**
   * Parameters come in field-name order. The subclasses pass each view from its slot in the
   * bindings array, so the order here and in their super calls must agree.
   */
  public DialogTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btdialogCancle,
      Button btdialogOk,
      TextView tvdialogContentt,
      TextView tvdialogTitlet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btdialogCancle = btdialogCancle;
    this.btdialogOk = btdialogOk;
    this.tvdialogContentt = tvdialogContentt;
    this.tvdialogTitlet = tvdialogTitlet;
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static DialogTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass a non-null root when attachToRoot is true.
   */
  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTipsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // A view that is not the root of this layout makes the cast fail.
    return (DialogTipsBinding)bind(bindingComponent, view, IdResources.dialog_tips);
  }

  @Deprecated
  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogTipsBinding)inflateInternal(inflater, IdResources.dialog_tips, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller adds the returned root to a container.
    return (DialogTipsBinding)inflateInternal(inflater, IdResources.dialog_tips, null, false, bindingComponent);
  }
}
