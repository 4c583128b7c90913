/*
 * Binds the same layout fields as DialogDateSelectLandBindingImpl, using an identical id-to-slot
 * table and an identical dirty-flag cycle. mapBindings walks the root view into 11 slots: slot 0
 * is the ConstraintLayout root and slots 1–10 are the ids registered in sViewsWithIds. The private
 * constructor hands those slots to the superclass in its parameter order. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags, and each of them touches it only while
 * holding this object's monitor.
 */
package com.quadato.costcontroll.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogDateSelectLandBindingLandImpl extends DialogDateSelectLandBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot numbers are indexes into the array that mapBindings returns, which has 11 entries
    // because slot 0 is reserved for the root; a new id here needs its own slot and a larger count
    // in the constructor.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.llTitle, 1);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvDialogTitle, 2);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.ivClose, 3);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.ivLine, 4);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.llYear, 5);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.rvYear, 6);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.llMonth, 7);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.rvMonth, 8);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.llDay, 9);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.rvDay, 10);
  }
  /**
   * Begins all-ones, but invalidateAll in the constructor sets it to 1 immediately.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogDateSelectLandBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private DialogDateSelectLandBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, llDay is registered as slot 9 and is read from bindings[9] as the third view
    // argument, matching its place in the superclass's alphabetical parameter list.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Drops the inflation tag from the root before setRootTag attaches this binding to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The flag is set before the rebind is requested, so a rebind that runs right away sees the
    // binding as dirty.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Only clears the flag, because the binding has no expressions to apply to the views.
        mDirtyFlags = 0;
    }
  }
}
