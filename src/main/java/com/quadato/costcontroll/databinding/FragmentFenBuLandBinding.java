/*
 * Holds a final reference to each view of the layout IdResources.fragment_fen_bu_land, so callers
 * use fields instead of findViewById. The inflate overloads build a new tree from that layout, and
 * the bind overloads wrap a tree that already exists. All of them reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. The constructor
 * is the only writer of the fields, so a concrete subclass must find every view and pass it in
 * parameter order.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

/**
 * Abstract: finding the views and the rebinding methods are left to a subclass, and callers hold
 * this type.
 */
public abstract class FragmentFenBuLandBinding extends ViewDataBinding {
  @NonNull
  public final Space centerW;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHomeLogo;

  @NonNull
  public final LinearLayout llCostRatio;

  @NonNull
  public final LinearLayout llFB1;

  @NonNull
  public final LinearLayout llFB2;

  @NonNull
  public final LinearLayout llFB3;

  @NonNull
  public final LinearLayout llFB4;

  @NonNull
  public final LinearLayout llFB5;

  @NonNull
  public final LinearLayout llFB6;

  @NonNull
  public final LinearLayout llFB7;

  @NonNull
  public final LinearLayout llFeiYong2;

  @NonNull
  public final LinearLayout llFeiYong2Progress;

  @NonNull
  public final LinearLayout llFeiYongRatio;

  @NonNull
  public final LinearLayout llFenBuZiYuan;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llJinDu2;

  @NonNull
  public final LinearLayout llProjectDate;

  @NonNull
  public final LinearLayout llToolLeng;

  /**
   * main is typed as the root ConstraintLayout of the layout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCaiLiao;

  @NonNull
  public final TextView tvDanJuNum;

  @NonNull
  public final TextView tvDayValue;

  @NonNull
  public final TextView tvFeiRatio;

  @NonNull
  public final TextView tvFeiWanCheng;

  @NonNull
  public final TextView tvJiXie;

  @NonNull
  public final TextView tvJinWanCheng;

  @NonNull
  public final TextView tvPicNum;

  @NonNull
  public final TextView tvPreComDate;

  @NonNull
  public final TextView tvProjectDate;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvRenGong;

  @NonNull
  public final WebView webCostRatio;

  @NonNull
  public final WebView webFeiYong2Progress;

  @NonNull
  public final WebView webFeiYongRatio;

  @NonNull
  public final WebView webFenBuZiYuan;

  /**
   * The argument position, not the name, decides which field a view lands in, and the positions
   * follow field-name order rather than layout order. _localFieldCount sizes ViewDataBinding's
   * table of observed fields.
   */
  public FragmentFenBuLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space centerW, ImageView ivBack, ImageView ivHomeLogo, LinearLayout llCostRatio,
      LinearLayout llFB1, LinearLayout llFB2, LinearLayout llFB3, LinearLayout llFB4,
      LinearLayout llFB5, LinearLayout llFB6, LinearLayout llFB7, LinearLayout llFeiYong2,
      LinearLayout llFeiYong2Progress, LinearLayout llFeiYongRatio, LinearLayout llFenBuZiYuan,
      LinearLayout llHead, LinearLayout llJinDu2, LinearLayout llProjectDate,
      LinearLayout llToolLeng, ConstraintLayout main, TextView tvBack, TextView tvCaiLiao,
      TextView tvDanJuNum, TextView tvDayValue, TextView tvFeiRatio, TextView tvFeiWanCheng,
      TextView tvJiXie, TextView tvJinWanCheng, TextView tvPicNum, TextView tvPreComDate,
      TextView tvProjectDate, TextView tvProjectName, TextView tvRenGong, WebView webCostRatio,
      WebView webFeiYong2Progress, WebView webFeiYongRatio, WebView webFenBuZiYuan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerW = centerW;
    this.ivBack = ivBack;
    this.ivHomeLogo = ivHomeLogo;
    this.llCostRatio = llCostRatio;
    this.llFB1 = llFB1;
    this.llFB2 = llFB2;
    this.llFB3 = llFB3;
    this.llFB4 = llFB4;
    this.llFB5 = llFB5;
    this.llFB6 = llFB6;
    this.llFB7 = llFB7;
    this.llFeiYong2 = llFeiYong2;
    this.llFeiYong2Progress = llFeiYong2Progress;
    this.llFeiYongRatio = llFeiYongRatio;
    this.llFenBuZiYuan = llFenBuZiYuan;
    this.llHead = llHead;
    this.llJinDu2 = llJinDu2;
    this.llProjectDate = llProjectDate;
    this.llToolLeng = llToolLeng;
    this.main = main;
    this.tvBack = tvBack;
    this.tvCaiLiao = tvCaiLiao;
    this.tvDanJuNum = tvDanJuNum;
    this.tvDayValue = tvDayValue;
    this.tvFeiRatio = tvFeiRatio;
    this.tvFeiWanCheng = tvFeiWanCheng;
    this.tvJiXie = tvJiXie;
    this.tvJinWanCheng = tvJinWanCheng;
    this.tvPicNum = tvPicNum;
    this.tvPreComDate = tvPreComDate;
    this.tvProjectDate = tvProjectDate;
    this.tvProjectName = tvProjectName;
    this.tvRenGong = tvRenGong;
    this.webCostRatio = webCostRatio;
    this.webFeiYong2Progress = webFeiYong2Progress;
    this.webFeiYongRatio = webFeiYongRatio;
    this.webFenBuZiYuan = webFenBuZiYuan;
  }

  /**
   * Uses the default component. With attachToRoot true, the tree is added to root, but the binding
   * still refers to the inflated layout's own root.
   */
  @NonNull
  public static FragmentFenBuLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root's layout parameters cannot be resolved against a container.
   */
  @NonNull
  public static FragmentFenBuLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate paths end here. The component is passed through untyped and may be null.
   */
  @Deprecated
  @NonNull
  public static FragmentFenBuLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_fen_bu_land and casts the resulting binding to this type.
    return ViewDataBinding.<FragmentFenBuLandBinding>inflateInternal(inflater, IdResources.fragment_fen_bu_land, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFenBuLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFenBuLandBinding>inflateInternal(inflater, IdResources.fragment_fen_bu_land, null, false, component);
  }

  /**
   * For a tree already inflated from this layout. If the view already carries a binding,
   * DataBindingUtil returns it rather than making a new one.
   */
  public static FragmentFenBuLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFenBuLandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes a fragment_fen_bu_land tree. A view without a binding-layout tag makes
    // DataBindingUtil throw IllegalArgumentException.
    return (FragmentFenBuLandBinding)bind(component, view, IdResources.fragment_fen_bu_land);
  }
}
