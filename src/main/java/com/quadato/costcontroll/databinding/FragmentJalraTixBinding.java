/*
 * Holds typed references to the 22 views of the progress-cost page, and gives the static entry
 * points that build a binding from a layout or an existing view. The bind and inflate methods go
 * through ViewDataBinding, and a concrete subclass, one per layout folder, finds each view by id
 * and passes it into the constructor here. The fields are final and set only there, so a binding
 * stays tied to the view tree it was made from.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Views of the progress-cost page (layout fragment_progress_cost). The view ids are snake case and
 * the fields their camel-case forms. The layout has a default and a layout-land variant with the
 * same views.
 */
public abstract class FragmentJalraTixBinding extends ViewDataBinding {
  /**
   * Non-null only while each layout variant still has a view with this id, because mapBindings
   * leaves a slot null when no view carries its id.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final RecyclerView rvProgressCost;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountRate;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvDaysRate;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelValue;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvPlanRate;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalRate;

  @NonNull
  public final TextView tvUnit;

  /**
   * Parameters come in field-name order. The subclasses pass each view from its slot in the
   * bindings array, so the order here and in their super calls must agree.
   */
  public FragmentJalraTixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer,
      ImageView ivBack,
      ImageView ivClose,
      LinearLayout llAdd,
      RecyclerView rvProgressCost,
      TextView tvCount,
      TextView tvCountRate,
      TextView tvDate,
      TextView tvDateValue,
      TextView tvDays,
      TextView tvDaysRate,
      TextView tvLevel,
      TextView tvLevelValue,
      TextView tvPlan,
      TextView tvPlanRate,
      TextView tvRate,
      TextView tvRatio,
      TextView tvStatus,
      TextView tvSubmit,
      TextView tvTotal,
      TextView tvTotalRate,
      TextView tvUnit) {
    // The local field count tells ViewDataBinding how many observable fields to track; the
    // subclasses shown pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain assignments in parameter order, so swapping two arguments of the same type,
    // such as tvDate and tvDateValue, still compiles and silently points a field at the wrong
    // view.
    this.clContainer = clContainer;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llAdd = llAdd;
    this.rvProgressCost = rvProgressCost;
    this.tvCount = tvCount;
    this.tvCountRate = tvCountRate;
    this.tvDate = tvDate;
    this.tvDateValue = tvDateValue;
    this.tvDays = tvDays;
    this.tvDaysRate = tvDaysRate;
    this.tvLevel = tvLevel;
    this.tvLevelValue = tvLevelValue;
    this.tvPlan = tvPlan;
    this.tvPlanRate = tvPlanRate;
    this.tvRate = tvRate;
    this.tvRatio = tvRatio;
    this.tvStatus = tvStatus;
    this.tvSubmit = tvSubmit;
    this.tvTotal = tvTotal;
    this.tvTotalRate = tvTotalRate;
    this.tvUnit = tvUnit;
  }

  @NonNull
  public static FragmentJalraTixBinding bind(@NonNull View view) {
    // Uses the component set with DataBindingUtil.setDefaultComponent, or null if none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentJalraTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root; the binding
    // is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentJalraTixBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not applied until the
    // caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that hand over the binding component as a plain Object; the typed overloads
   * above delegate to this one.
   */
  @Deprecated
  @NonNull
  public static FragmentJalraTixBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // A view that is not the root of this layout makes the cast fail.
    return (FragmentJalraTixBinding)bind(bindingComponent, view, IdResources.fragment_progress_cost);
  }

  @Deprecated
  @NonNull
  public static FragmentJalraTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The layout id picks the resource; the cast holds only if the binding made for that layout's
    // root is a FragmentJalraTixBinding.
    return (FragmentJalraTixBinding)inflateInternal(inflater, IdResources.fragment_progress_cost, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static FragmentJalraTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller adds the returned root to a container.
    return (FragmentJalraTixBinding)inflateInternal(inflater, IdResources.fragment_progress_cost, null, false, bindingComponent);
  }
}
