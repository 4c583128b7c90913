package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

/**
 * Views of the one-button notice dialog (retry, relogin, maintenance, generated password).
 */
public abstract class DialogReloginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btdialogRelogin;

  @NonNull
  public final TextView tvdialogContent;

  @NonNull
  public final TextView tvdialogTitle;

  /**
   * Parameters come in field-name order. The subclasses pass each view from its slot in the
   * bindings array, so the order here and in their super calls must agree.
   */
  public DialogReloginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btdialogRelogin,
      TextView tvdialogContent,
      TextView tvdialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btdialogRelogin = btdialogRelogin;
    this.tvdialogContent = tvdialogContent;
    this.tvdialogTitle = tvdialogTitle;
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static DialogReloginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass a non-null root when attachToRoot is true.
   */
  @NonNull
  public static DialogReloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogReloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogReloginBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // A view that is not the root of this layout makes the cast fail.
    return (DialogReloginBinding)bind(bindingComponent, view, IdResources.dialog_relogin);
  }

  @Deprecated
  @NonNull
  public static DialogReloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogReloginBinding)inflateInternal(inflater, IdResources.dialog_relogin, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DialogReloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller adds the returned root to a container.
    return (DialogReloginBinding)inflateInternal(inflater, IdResources.dialog_relogin, null, false, bindingComponent);
  }
}
