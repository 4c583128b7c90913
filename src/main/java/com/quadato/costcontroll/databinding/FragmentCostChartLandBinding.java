package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
 * Views of the landscape cost chart: a header with back and close buttons, four figures and three
 * chart web views. The layout has a default and a layout-land variant with the same views.
 */
public abstract class FragmentCostChartLandBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView costText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout firstMarginLayout;

  @NonNull
  public final WebView firstWebView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final LinearLayout secondMarginLayout;

  @NonNull
  public final WebView secondWebView;

  @NonNull
  public final WebView thirdWebView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters come in field-name order. The subclasses pass each view from its slot in the
   * bindings array, so the order here and in their super calls must agree.
   */
  public FragmentCostChartLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton,
      ImageView closeButton,
      ConstraintLayout containerLayout,
      TextView costText,
      TextView dateText,
      LinearLayout firstMarginLayout,
      WebView firstWebView,
      TextView progressText,
      TextView ratioText,
      LinearLayout secondMarginLayout,
      WebView secondWebView,
      WebView thirdWebView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.containerLayout = containerLayout;
    this.costText = costText;
    this.dateText = dateText;
    this.firstMarginLayout = firstMarginLayout;
    this.firstWebView = firstWebView;
    this.progressText = progressText;
    this.ratioText = ratioText;
    this.secondMarginLayout = secondMarginLayout;
    this.secondWebView = secondWebView;
    this.thirdWebView = thirdWebView;
    this.titleText = titleText;
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static FragmentCostChartLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass a non-null root when attachToRoot is true.
   */
  @NonNull
  public static FragmentCostChartLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCostChartLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCostChartLandBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // A view that is not the root of this layout makes the cast fail.
    return (FragmentCostChartLandBinding)bind(bindingComponent, view, IdResources.fragmentCostChartLand);
  }

  @Deprecated
  @NonNull
  public static FragmentCostChartLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (FragmentCostChartLandBinding)inflateInternal(inflater, IdResources.fragmentCostChartLand, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentCostChartLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller adds the returned root to a container.
    return (FragmentCostChartLandBinding)inflateInternal(inflater, IdResources.fragmentCostChartLand, null, false, bindingComponent);
  }
}
