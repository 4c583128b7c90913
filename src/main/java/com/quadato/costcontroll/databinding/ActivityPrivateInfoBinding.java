package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

/**
 * Views of the privacy statement page: a title bar with a back button and a web view.
 */
public abstract class ActivityPrivateInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btBack;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webview;

  /**
   * Parameters come in field-name order. The subclasses pass each view from its slot in the
   * bindings array, so the order here and in their super calls must agree.
   */
  public ActivityPrivateInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btBack,
      ImageView loading,
      ConstraintLayout main,
      TextView tvTitle,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBack = btBack;
    this.loading = loading;
    this.main = main;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static ActivityPrivateInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass a non-null root when attachToRoot is true.
   */
  @NonNull
  public static ActivityPrivateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivateInfoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // A view that is not the root of this layout makes the cast fail.
    return (ActivityPrivateInfoBinding)bind(bindingComponent, view, IdResources.activity_private_info);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ActivityPrivateInfoBinding)inflateInternal(inflater, IdResources.activity_private_info, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivateInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller adds the returned root to a container.
    return (ActivityPrivateInfoBinding)inflateInternal(inflater, IdResources.activity_private_info, null, false, bindingComponent);
  }
}
