/*
 * Holds a final reference to each view of the layout IdResources.fragment_fei_yong_land, so
 * callers can reach the views without calling findViewById. The static inflate overloads build a
 * new view tree from that layout. The bind overloads wrap a view tree that already exists. Every
 * one of these overloads ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind, passing
 * the same layout id. The fields are set only in the constructor, so a concrete subclass must find
 * the views and pass them in parameter order; none is reassigned afterwards.
 */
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
import androidx.recyclerview.widget.RecyclerView;

import com.quadato.costcontroll.IdResources;

/**
 * Abstract because the view lookup and the rebinding methods (executeBindings, setVariable and the
 * others) are left to subclasses such as FragmentFeiYongLandBindingImpl; callers only hold this
 * type.
 */
public abstract class FragmentFeiYongLandBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bLeft;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHomeLogo;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final LinearLayout llProjectDate;

  @NonNull
  public final LinearLayout llTopRight;

  /**
   * main is the root ConstraintLayout. The shown subclasses take it from slot 0 of their mapped
   * bindings rather than looking it up by an id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvFeiYongTopList1;

  @NonNull
  public final RecyclerView rvFeiYongTopList2;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCaiLiao;

  @NonNull
  public final TextView tvCompleteRate;

  @NonNull
  public final TextView tvCompleteRateContent;

  @NonNull
  public final TextView tvFeiCompletePrice;

  @NonNull
  public final TextView tvFeiCompletePriceContent;

  @NonNull
  public final TextView tvFeiRealPrice;

  @NonNull
  public final TextView tvFeiRealPriceContent;

  @NonNull
  public final TextView tvFeiXiaoPrice;

  @NonNull
  public final TextView tvFeiXiaoPriceContent;

  @NonNull
  public final TextView tvFenAllPrice;

  @NonNull
  public final TextView tvFenAllPriceContent;

  @NonNull
  public final TextView tvHumanActual1;

  @NonNull
  public final TextView tvHumanActual2;

  @NonNull
  public final TextView tvHumanActualNum;

  @NonNull
  public final TextView tvHumanPlan;

  @NonNull
  public final TextView tvHumanPlan2Actual;

  @NonNull
  public final TextView tvJiXie;

  @NonNull
  public final TextView tvMaActual1;

  @NonNull
  public final TextView tvMaActual2;

  @NonNull
  public final TextView tvMaActualNum;

  @NonNull
  public final TextView tvMaPlan;

  @NonNull
  public final TextView tvMaPlan2Actual;

  @NonNull
  public final TextView tvMeActual1;

  @NonNull
  public final TextView tvMeActual2;

  @NonNull
  public final TextView tvMeActualNum;

  @NonNull
  public final TextView tvMePlan;

  @NonNull
  public final TextView tvMePlan2Actual;

  @NonNull
  public final TextView tvProjectDate;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvRenGong;

  @NonNull
  public final WebView webFenZiYuan;

  /**
   * Which view lands in which field is decided by parameter position, not by name, and the
   * positions follow the field names rather than the views' places in the layout. For example,
   * FragmentFeiYongLandBindingImpl passes bindings[39] first, as bLeft. _localFieldCount goes to
   * ViewDataBinding to size its table of observed fields; the shown subclasses pass 0.
   */
  public FragmentFeiYongLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bLeft, ImageView ivBack, ImageView ivHomeLogo, LinearLayout llHead,
      LinearLayout llMiddle, LinearLayout llProjectDate, LinearLayout llTopRight,
      ConstraintLayout main, RecyclerView rvFeiYongTopList1, RecyclerView rvFeiYongTopList2,
      TextView tvBack, TextView tvCaiLiao, TextView tvCompleteRate, TextView tvCompleteRateContent,
      TextView tvFeiCompletePrice, TextView tvFeiCompletePriceContent, TextView tvFeiRealPrice,
      TextView tvFeiRealPriceContent, TextView tvFeiXiaoPrice, TextView tvFeiXiaoPriceContent,
      TextView tvFenAllPrice, TextView tvFenAllPriceContent, TextView tvHumanActual1,
      TextView tvHumanActual2, TextView tvHumanActualNum, TextView tvHumanPlan,
      TextView tvHumanPlan2Actual, TextView tvJiXie, TextView tvMaActual1, TextView tvMaActual2,
      TextView tvMaActualNum, TextView tvMaPlan, TextView tvMaPlan2Actual, TextView tvMeActual1,
      TextView tvMeActual2, TextView tvMeActualNum, TextView tvMePlan, TextView tvMePlan2Actual,
      TextView tvProjectDate, TextView tvProjectName, TextView tvRenGong, WebView webFenZiYuan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bLeft = bLeft;
    this.ivBack = ivBack;
    this.ivHomeLogo = ivHomeLogo;
    this.llHead = llHead;
    this.llMiddle = llMiddle;
    this.llProjectDate = llProjectDate;
    this.llTopRight = llTopRight;
    this.main = main;
    this.rvFeiYongTopList1 = rvFeiYongTopList1;
    this.rvFeiYongTopList2 = rvFeiYongTopList2;
    this.tvBack = tvBack;
    this.tvCaiLiao = tvCaiLiao;
    this.tvCompleteRate = tvCompleteRate;
    this.tvCompleteRateContent = tvCompleteRateContent;
    this.tvFeiCompletePrice = tvFeiCompletePrice;
    this.tvFeiCompletePriceContent = tvFeiCompletePriceContent;
    this.tvFeiRealPrice = tvFeiRealPrice;
    this.tvFeiRealPriceContent = tvFeiRealPriceContent;
    this.tvFeiXiaoPrice = tvFeiXiaoPrice;
    this.tvFeiXiaoPriceContent = tvFeiXiaoPriceContent;
    this.tvFenAllPrice = tvFenAllPrice;
    this.tvFenAllPriceContent = tvFenAllPriceContent;
    this.tvHumanActual1 = tvHumanActual1;
    this.tvHumanActual2 = tvHumanActual2;
    this.tvHumanActualNum = tvHumanActualNum;
    this.tvHumanPlan = tvHumanPlan;
    this.tvHumanPlan2Actual = tvHumanPlan2Actual;
    this.tvJiXie = tvJiXie;
    this.tvMaActual1 = tvMaActual1;
    this.tvMaActual2 = tvMaActual2;
    this.tvMaActualNum = tvMaActualNum;
    this.tvMaPlan = tvMaPlan;
    this.tvMaPlan2Actual = tvMaPlan2Actual;
    this.tvMeActual1 = tvMeActual1;
    this.tvMeActual2 = tvMeActual2;
    this.tvMeActualNum = tvMeActualNum;
    this.tvMePlan = tvMePlan;
    this.tvMePlan2Actual = tvMePlan2Actual;
    this.tvProjectDate = tvProjectDate;
    this.tvProjectName = tvProjectName;
    this.tvRenGong = tvRenGong;
    this.webFenZiYuan = webFenZiYuan;
  }

  /**
   * Uses the default component from DataBindingUtil. When attachToRoot is true, the new tree is
   * added to root, and the returned binding still refers to the inflated layout's own root view.
   */
  @NonNull
  public static FragmentFeiYongLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root's layout parameters cannot be resolved against a container. Use the
   * three-argument form when the parent is known.
   */
  @NonNull
  public static FragmentFeiYongLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path meets here. The component is passed through untyped and may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentFeiYongLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_fei_yong_land and casts the binding it gets back to this
    // type.
    return ViewDataBinding.<FragmentFeiYongLandBinding>inflateInternal(inflater, IdResources.fragment_fei_yong_land, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFeiYongLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFeiYongLandBinding>inflateInternal(inflater, IdResources.fragment_fei_yong_land, null, false, component);
  }

  /**
   * Use this for a tree that was already inflated. If the view already carries a binding,
   * DataBindingUtil returns that binding instead of creating a new one.
   */
  public static FragmentFeiYongLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeiYongLandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_fei_yong_land. A view with no binding-layout
    // tag makes DataBindingUtil throw IllegalArgumentException.
    return (FragmentFeiYongLandBinding)bind(component, view, IdResources.fragment_fei_yong_land);
  }
}
