/*
 * Looks up the layout's views once and tracks a single dirty bit, with no expressions to evaluate.
 * The public constructor runs mapBindings over the view tree to fill an 11-slot array: slot 0 is
 * the root ConstraintLayout and slots 1–10 are the ids in sViewsWithIds. The private constructor
 * then casts those slots into the superclass fields. invalidateAll sets the dirty flag and
 * requests a rebind, hasPendingBindings reports the flag, and executeBindings clears it under the
 * same lock.
 */
package com.quadato.costcontroll.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogDateSelectLandBindingImpl extends DialogDateSelectLandBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. These numbers must match the indexes
    // read in the private constructor; for example, ivClose maps to 3, so the constructor reads it
    // from bindings[3].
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
   * Starts with every bit set, but the constructor's call to invalidateAll overwrites it with 1
   * before anything reads it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogDateSelectLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private DialogDateSelectLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reads slots in the superclass's parameter order rather than the layout order, so ivClose
    // (slot 3) comes first and tvDialogTitle (slot 2) comes last. The 0 means no observable
    // fields, which is why onFieldChange has nothing to handle.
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
    // Clears the tag the root carried from inflation; setRootTag then stores this binding on the
    // root view, so a later bind call on that view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending, so the value is true from construction until
        // executeBindings has run once.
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
        mDirtyFlags = 0;
    }
  }
}
