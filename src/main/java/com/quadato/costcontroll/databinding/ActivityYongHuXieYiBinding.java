/*
 * Declares typed view handles for the layout IdResources.layoutYongHuXieYi, plus the static entry
 * points that produce an instance. Every inflate overload ends in inflateInternal with that layout
 * id. Every bind overload ends in ViewDataBinding.bind. The forms without a component argument
 * supply DataBindingUtil's default component and delegate to the deprecated forms. The constructor
 * only stores the five views it receives, so a subclass must pass them in parameter order.
 */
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

public abstract class ActivityYongHuXieYiBinding extends ViewDataBinding {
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
   * A subclass supplies the views already located in the inflated hierarchy. This constructor does
   * not look them up itself.
   */
  public ActivityYongHuXieYiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btBack, ImageView loading, ConstraintLayout main, TextView tvTitle,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBack = btBack;
    this.loading = loading;
    this.main = main;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  @NonNull
  public static ActivityYongHuXieYiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityYongHuXieYiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root comes back unattached and
    // without parent layout parameters.
    return (ActivityYongHuXieYiBinding)ViewDataBinding.<ActivityYongHuXieYiBinding>inflateInternal(inflater, IdResources.layoutYongHuXieYi, null, false, component);
  }

  @NonNull
  public static ActivityYongHuXieYiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityYongHuXieYiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated views and, when attachToRoot is true, also
    // becomes their parent.
    return (ActivityYongHuXieYiBinding)ViewDataBinding.<ActivityYongHuXieYiBinding>inflateInternal(inflater, IdResources.layoutYongHuXieYi, root, attachToRoot, component);
  }

  public static ActivityYongHuXieYiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYongHuXieYiBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view hierarchy that is already inflated for this layout instead of inflating a new
    // one.
    return (ActivityYongHuXieYiBinding)bind(component, view, IdResources.layoutYongHuXieYi);
  }
}
