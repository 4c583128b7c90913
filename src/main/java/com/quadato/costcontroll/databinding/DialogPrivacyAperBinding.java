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
 * Views of the first-start privacy dialog. tvPrivactWecome keeps the spelling of its view id.
 */
public abstract class DialogPrivacyAperBinding extends ViewDataBinding {
  @NonNull
  public final Button btPermission;

  @NonNull
  public final Button btReject;

  @NonNull
  public final TextView tvPrivactWecome;

  /**
   * Parameters come in field-name order. The subclasses pass each view from its slot in the
   * bindings array, so the order here and in their super calls must agree.
   */
  public DialogPrivacyAperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btPermission,
      Button btReject,
      TextView tvPrivactWecome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btPermission = btPermission;
    this.btReject = btReject;
    this.tvPrivactWecome = tvPrivactWecome;
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static DialogPrivacyAperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass a non-null root when attachToRoot is true.
   */
  @NonNull
  public static DialogPrivacyAperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPrivacyAperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPrivacyAperBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // A view that is not the root of this layout makes the cast fail.
    return (DialogPrivacyAperBinding)bind(bindingComponent, view, IdResources.dialog_privacy_aper);
  }

  @Deprecated
  @NonNull
  public static DialogPrivacyAperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogPrivacyAperBinding)inflateInternal(inflater, IdResources.dialog_privacy_aper, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DialogPrivacyAperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller adds the returned root to a container.
    return (DialogPrivacyAperBinding)inflateInternal(inflater, IdResources.dialog_privacy_aper, null, false, bindingComponent);
  }
}
