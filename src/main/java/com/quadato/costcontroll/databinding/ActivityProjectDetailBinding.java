/*
 * Holds typed references to the views of the project detail layout and provides the factories that
 * build or attach such a binding. Each view field is final and marked @NonNull, and it is set once
 * from the matching constructor parameter, so a subclass must supply every view in exactly the
 * order the constructor lists them. The shorter inflate overloads and the one-argument bind fill
 * in DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * pass the layout id from IdResources to ViewDataBinding. No binding variables are declared here,
 * so whatever code holds the binding fills the views.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class ActivityProjectDetailBinding extends ViewDataBinding {
  /**
   * The field is typed as LinearLayout rather than a button, so a click listener on it goes
   * through the plain View API on this container.
   */
  @NonNull
  public final LinearLayout btSearch;

  /**
   * centerW1 to centerW4 are Space views, which take up room in the layout but draw nothing.
   */
  @NonNull
  public final Space centerW1;

  @NonNull
  public final Space centerW2;

  @NonNull
  public final Space centerW3;

  @NonNull
  public final Space centerW4;

  /**
   * cl1 through cl9 and clProjectDiagram are ConstraintLayout containers. The fields are final, so
   * to change what they show you change their children or visibility, never the reference.
   */
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout cl4;

  @NonNull
  public final ConstraintLayout cl5;

  @NonNull
  public final ConstraintLayout cl6;

  @NonNull
  public final ConstraintLayout cl7;

  @NonNull
  public final ConstraintLayout cl8;

  @NonNull
  public final ConstraintLayout cl9;

  @NonNull
  public final ConstraintLayout clProjectDiagram;

  /**
   * As an ImageView, it gets its image and click behaviour through the ImageView and View methods.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * The LinearLayout fields from ll2 to llZongHeUp are kept in name order, the same order the
   * constructor uses. When a view is added, insert it in both lists at the same position.
   */
  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout llBankStatement;

  @NonNull
  public final LinearLayout llCashFlow;

  @NonNull
  public final LinearLayout llCompleteDate;

  @NonNull
  public final LinearLayout llCostChart;

  @NonNull
  public final LinearLayout llCostReport;

  @NonNull
  public final LinearLayout llCurrentMoney;

  @NonNull
  public final LinearLayout llCurrentUpRatio;

  @NonNull
  public final LinearLayout llDeposit;

  @NonNull
  public final LinearLayout llFixedAssets;

  @NonNull
  public final LinearLayout llGetMoney;

  @NonNull
  public final LinearLayout llGetMoneyRatio;

  @NonNull
  public final LinearLayout llGetMoneyTimes;

  @NonNull
  public final LinearLayout llGiveMoneyRatio;

  @NonNull
  public final LinearLayout llGiveMoneyTimes;

  @NonNull
  public final LinearLayout llHasDuration;

  @NonNull
  public final LinearLayout llHeTongPrice;

  /**
   * Like its neighbours, this field is only a typed handle; this class sets no property on it.
   */
  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llJiXieLog;

  @NonNull
  public final LinearLayout llMaterialLog;

  @NonNull
  public final LinearLayout llOnSiteInput;

  @NonNull
  public final LinearLayout llOneKeyReport;

  @NonNull
  public final LinearLayout llOwnerMaterials;

  @NonNull
  public final LinearLayout llPreEndDate;

  @NonNull
  public final LinearLayout llProductValue;

  @NonNull
  public final LinearLayout llProjectChart;

  @NonNull
  public final LinearLayout llQuickRatio;

  @NonNull
  public final LinearLayout llSourceComplete;

  @NonNull
  public final LinearLayout llSourceRatio;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final LinearLayout llStaticReport;

  @NonNull
  public final LinearLayout llTargetPrice;

  @NonNull
  public final LinearLayout llUpPrice;

  @NonNull
  public final LinearLayout llWeekValue;

  @NonNull
  public final LinearLayout llWokerLog;

  @NonNull
  public final LinearLayout llYearMonthReport;

  @NonNull
  public final LinearLayout llYearProfit;

  @NonNull
  public final LinearLayout llYuJie;

  @NonNull
  public final LinearLayout llZongHeUp;

  /**
   * logo is the second ImageView after ivBack, so code that looks views up by type alone must tell
   * these two apart.
   */
  @NonNull
  public final ImageView logo;

  /**
   * Nothing in this class marks main as the root view; the root is what ViewDataBinding received
   * as _root and is returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * The TextView fields from tvAddSource to tvZongHePrice have no binding expressions in this
   * class. Their text comes from calls such as setText, made by the code that holds the binding.
   */
  @NonNull
  public final TextView tvAddSource;

  @NonNull
  public final TextView tvAllPrice;

  @NonNull
  public final TextView tvBankStatement;

  @NonNull
  public final TextView tvCashFlow;

  @NonNull
  public final TextView tvChangePrice;

  @NonNull
  public final TextView tvCompleteDate;

  @NonNull
  public final TextView tvCurrentDayMoney;

  @NonNull
  public final TextView tvCurrentMoney;

  @NonNull
  public final TextView tvCurrentUpDayRatio;

  @NonNull
  public final TextView tvCurrentUpMoney;

  @NonNull
  public final TextView tvCurrentUpRatio;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvDesSub;

  @NonNull
  public final TextView tvFeiYongPrice;

  @NonNull
  public final TextView tvFixedAssets;

  @NonNull
  public final TextView tvGetMoney;

  @NonNull
  public final TextView tvGetMoneyCycle;

  @NonNull
  public final TextView tvGetMoneyRatio;

  @NonNull
  public final TextView tvGetMoneyTimes;

  @NonNull
  public final TextView tvGiveMoneyCycle;

  @NonNull
  public final TextView tvGiveMoneyRatio;

  @NonNull
  public final TextView tvGiveMoneyTimes;

  @NonNull
  public final TextView tvHasDuration;

  @NonNull
  public final TextView tvInnerProfit;

  @NonNull
  public final TextView tvJiXieLog;

  @NonNull
  public final TextView tvMaterialLog;

  @NonNull
  public final TextView tvOnSiteInput;

  @NonNull
  public final TextView tvOwnerMaterials;

  @NonNull
  public final TextView tvPettyCash;

  @NonNull
  public final TextView tvPlanDate;

  @NonNull
  public final TextView tvPreEndDate;

  @NonNull
  public final TextView tvProductValue;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvProjectStartDate;

  @NonNull
  public final TextView tvQuickRatio;

  @NonNull
  public final TextView tvRealProfit;

  @NonNull
  public final TextView tvSourceComplete;

  @NonNull
  public final TextView tvSourceRatio;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTargetPrice;

  @NonNull
  public final TextView tvUpPrice;

  @NonNull
  public final TextView tvWeekValue;

  @NonNull
  public final TextView tvWokerLog;

  @NonNull
  public final TextView tvYearProfit;

  @NonNull
  public final TextView tvYuJiePrice;

  @NonNull
  public final TextView tvZongHePrice;

  /**
   * Parameters are positional and many share a type. If two TextViews or two LinearLayouts are
   * passed in swapped order, the code still compiles, but each field ends up wired to the other's
   * view. Callers must follow the declared order exactly.
   */
  public ActivityProjectDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btSearch, Space centerW1, Space centerW2, Space centerW3, Space centerW4,
      ConstraintLayout cl1, ConstraintLayout cl2, ConstraintLayout cl3, ConstraintLayout cl4,
      ConstraintLayout cl5, ConstraintLayout cl6, ConstraintLayout cl7, ConstraintLayout cl8,
      ConstraintLayout cl9, ConstraintLayout clProjectDiagram, ImageView ivBack, LinearLayout ll2,
      LinearLayout llBankStatement, LinearLayout llCashFlow, LinearLayout llCompleteDate,
      LinearLayout llCostChart, LinearLayout llCostReport, LinearLayout llCurrentMoney,
      LinearLayout llCurrentUpRatio, LinearLayout llDeposit, LinearLayout llFixedAssets,
      LinearLayout llGetMoney, LinearLayout llGetMoneyRatio, LinearLayout llGetMoneyTimes,
      LinearLayout llGiveMoneyRatio, LinearLayout llGiveMoneyTimes, LinearLayout llHasDuration,
      LinearLayout llHeTongPrice, LinearLayout llHead, LinearLayout llJiXieLog, LinearLayout llMaterialLog,
      LinearLayout llOnSiteInput, LinearLayout llOneKeyReport, LinearLayout llOwnerMaterials,
      LinearLayout llPreEndDate, LinearLayout llProductValue, LinearLayout llProjectChart,
      LinearLayout llQuickRatio, LinearLayout llSourceComplete, LinearLayout llSourceRatio,
      LinearLayout llStartDate, LinearLayout llStaticReport, LinearLayout llTargetPrice,
      LinearLayout llUpPrice, LinearLayout llWeekValue, LinearLayout llWokerLog,
      LinearLayout llYearMonthReport, LinearLayout llYearProfit, LinearLayout llYuJie,
      LinearLayout llZongHeUp, ImageView logo, ConstraintLayout main, TextView tvAddSource,
      TextView tvAllPrice, TextView tvBankStatement, TextView tvCashFlow, TextView tvChangePrice,
      TextView tvCompleteDate, TextView tvCurrentDayMoney, TextView tvCurrentMoney,
      TextView tvCurrentUpDayRatio, TextView tvCurrentUpMoney, TextView tvCurrentUpRatio,
      TextView tvDeposit, TextView tvDesSub, TextView tvFeiYongPrice, TextView tvFixedAssets,
      TextView tvGetMoney, TextView tvGetMoneyCycle, TextView tvGetMoneyRatio,
      TextView tvGetMoneyTimes, TextView tvGiveMoneyCycle, TextView tvGiveMoneyRatio,
      TextView tvGiveMoneyTimes, TextView tvHasDuration, TextView tvInnerProfit,
      TextView tvJiXieLog, TextView tvMaterialLog, TextView tvOnSiteInput, TextView tvOwnerMaterials,
      TextView tvPettyCash, TextView tvPlanDate, TextView tvPreEndDate, TextView tvProductValue,
      TextView tvProjectName, TextView tvProjectStartDate, TextView tvQuickRatio,
      TextView tvRealProfit, TextView tvSourceComplete, TextView tvSourceRatio,
      TextView tvStartDate, TextView tvTargetPrice, TextView tvUpPrice, TextView tvWeekValue,
      TextView tvWokerLog, TextView tvYearProfit, TextView tvYuJiePrice, TextView tvZongHePrice) {
    // Java requires the super call first. _localFieldCount tells ViewDataBinding how many
    // observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field gets exactly one assignment. A field added above without an assignment here
    // fails to compile, which keeps the field list and this block aligned.
    this.btSearch = btSearch;
    this.centerW1 = centerW1;
    this.centerW2 = centerW2;
    this.centerW3 = centerW3;
    this.centerW4 = centerW4;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.cl4 = cl4;
    this.cl5 = cl5;
    this.cl6 = cl6;
    this.cl7 = cl7;
    this.cl8 = cl8;
    this.cl9 = cl9;
    this.clProjectDiagram = clProjectDiagram;
    this.ivBack = ivBack;
    this.ll2 = ll2;
    this.llBankStatement = llBankStatement;
    this.llCashFlow = llCashFlow;
    this.llCompleteDate = llCompleteDate;
    this.llCostChart = llCostChart;
    this.llCostReport = llCostReport;
    this.llCurrentMoney = llCurrentMoney;
    this.llCurrentUpRatio = llCurrentUpRatio;
    this.llDeposit = llDeposit;
    this.llFixedAssets = llFixedAssets;
    this.llGetMoney = llGetMoney;
    this.llGetMoneyRatio = llGetMoneyRatio;
    this.llGetMoneyTimes = llGetMoneyTimes;
    this.llGiveMoneyRatio = llGiveMoneyRatio;
    this.llGiveMoneyTimes = llGiveMoneyTimes;
    this.llHasDuration = llHasDuration;
    this.llHeTongPrice = llHeTongPrice;
    this.llHead = llHead;
    this.llJiXieLog = llJiXieLog;
    this.llMaterialLog = llMaterialLog;
    this.llOnSiteInput = llOnSiteInput;
    this.llOneKeyReport = llOneKeyReport;
    this.llOwnerMaterials = llOwnerMaterials;
    this.llPreEndDate = llPreEndDate;
    this.llProductValue = llProductValue;
    this.llProjectChart = llProjectChart;
    this.llQuickRatio = llQuickRatio;
    this.llSourceComplete = llSourceComplete;
    this.llSourceRatio = llSourceRatio;
    this.llStartDate = llStartDate;
    this.llStaticReport = llStaticReport;
    this.llTargetPrice = llTargetPrice;
    this.llUpPrice = llUpPrice;
    this.llWeekValue = llWeekValue;
    this.llWokerLog = llWokerLog;
    this.llYearMonthReport = llYearMonthReport;
    this.llYearProfit = llYearProfit;
    this.llYuJie = llYuJie;
    this.llZongHeUp = llZongHeUp;
    this.logo = logo;
    // main is assigned like any other field; the root view reaches ViewDataBinding only through
    // _root.
    this.main = main;
    this.tvAddSource = tvAddSource;
    this.tvAllPrice = tvAllPrice;
    this.tvBankStatement = tvBankStatement;
    this.tvCashFlow = tvCashFlow;
    this.tvChangePrice = tvChangePrice;
    this.tvCompleteDate = tvCompleteDate;
    this.tvCurrentDayMoney = tvCurrentDayMoney;
    this.tvCurrentMoney = tvCurrentMoney;
    this.tvCurrentUpDayRatio = tvCurrentUpDayRatio;
    this.tvCurrentUpMoney = tvCurrentUpMoney;
    this.tvCurrentUpRatio = tvCurrentUpRatio;
    this.tvDeposit = tvDeposit;
    this.tvDesSub = tvDesSub;
    this.tvFeiYongPrice = tvFeiYongPrice;
    this.tvFixedAssets = tvFixedAssets;
    this.tvGetMoney = tvGetMoney;
    this.tvGetMoneyCycle = tvGetMoneyCycle;
    this.tvGetMoneyRatio = tvGetMoneyRatio;
    this.tvGetMoneyTimes = tvGetMoneyTimes;
    this.tvGiveMoneyCycle = tvGiveMoneyCycle;
    this.tvGiveMoneyRatio = tvGiveMoneyRatio;
    this.tvGiveMoneyTimes = tvGiveMoneyTimes;
    this.tvHasDuration = tvHasDuration;
    this.tvInnerProfit = tvInnerProfit;
    this.tvJiXieLog = tvJiXieLog;
    this.tvMaterialLog = tvMaterialLog;
    this.tvOnSiteInput = tvOnSiteInput;
    this.tvOwnerMaterials = tvOwnerMaterials;
    this.tvPettyCash = tvPettyCash;
    this.tvPlanDate = tvPlanDate;
    this.tvPreEndDate = tvPreEndDate;
    this.tvProductValue = tvProductValue;
    this.tvProjectName = tvProjectName;
    this.tvProjectStartDate = tvProjectStartDate;
    this.tvQuickRatio = tvQuickRatio;
    this.tvRealProfit = tvRealProfit;
    this.tvSourceComplete = tvSourceComplete;
    this.tvSourceRatio = tvSourceRatio;
    this.tvStartDate = tvStartDate;
    this.tvTargetPrice = tvTargetPrice;
    this.tvUpPrice = tvUpPrice;
    this.tvWeekValue = tvWeekValue;
    this.tvWokerLog = tvWokerLog;
    this.tvYearProfit = tvYearProfit;
    this.tvYuJiePrice = tvYuJiePrice;
    this.tvZongHePrice = tvZongHePrice;
  }

  /**
   * Uses DataBindingUtil's default component and the overload with no parent, so the returned view
   * is not attached to any ViewGroup.
   */
  @NonNull
  public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Keeps the caller's root and attachToRoot and only fills in the default component.
   */
  @NonNull
  public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout named by IdResources.activityProjectDetail and returns
    // it bound. With a non-null root and attachToRoot true, the view is also added to root.
    return ViewDataBinding.<ActivityProjectDetailBinding>inflateInternal(inflater, IdResources.activityProjectDetail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view has no parent. The layout attributes on
    // its top view are not turned into layout params until the caller adds it to a container.
    return ViewDataBinding.<ActivityProjectDetailBinding>inflateInternal(inflater, IdResources.activityProjectDetail, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component, instead of
   * inflating a new tree.
   */
  public static ActivityProjectDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProjectDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding produced for this layout id being an
    // ActivityProjectDetailBinding.
    return (ActivityProjectDetailBinding)bind(component, view, IdResources.activityProjectDetail);
  }
}
