/*
 * Finds the layout's twelve named views once and keeps a one-bit dirty state, with no expressions
 * to evaluate. The public constructor runs mapBindings into 13 slots: slot 0 is the root
 * ConstraintLayout and slots 1–12 are the ids in sViewsWithIds. The private constructor casts
 * those slots into the superclass fields in its parameter order. The lifecycle methods share
 * mDirtyFlags: invalidateAll sets it to 1 and schedules a rebind, hasPendingBindings checks it,
 * and executeBindings zeroes it.
 */
package com.quadato.costcontroll.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogDownloadApkBindingImpl extends DialogDownloadApkBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot numbers follow the layout order, not the field order. For example, btDialogCopy is slot
    // 11 but is the second argument to the superclass.
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvDialogTitle, 1);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.slView, 2);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvDialogContent1, 3);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.progressBar1, 4);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.progressText1, 5);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btDialogCanCle1, 6);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btDialogOk1, 7);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btDownStop1, 8);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btDownExit1, 9);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btReDown2, 10);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btDialogCopy, 11);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btDownOpen1, 12);
  }
  /**
   * The all-ones start value is replaced by 1 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogDownloadApkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private DialogDownloadApkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast trusts that the view under that id has the named type; a Button id that pointed at
    // another widget type would throw ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[10]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ScrollView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the inflation tag from the root so setRootTag can attach this binding as the root's
    // tag.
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
    // Reads the flag under the same monitor that invalidateAll and executeBindings use to write
    // it.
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
    // Returns false because the superclass was told there are 0 observable fields.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
