/*
 * Finds the layout's views once and keeps a single dirty bit, with no expressions to bind. The
 * public constructor calls mapBindings with 9 slots: slot 0 is the root ConstraintLayout and slots
 * 1–8 are the ids in sViewsWithIds. The private constructor casts those slots into the superclass
 * fields. invalidateAll sets the flag and requests a rebind, hasPendingBindings reports whether
 * the flag is nonzero, and executeBindings resets it, all under this object's lock.
 */
package com.quadato.costcontroll.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogDeleteMemberBindingImpl extends DialogDeleteMemberBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Each slot number here is the index the private constructor reads, for example btdialogCancle
    // at 7 becomes bindings[7], the first view argument.
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvTitle, 1);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvCurrentName, 2);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvCurrentRole, 3);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvManagerName, 4);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvAlloName, 5);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvAlloRole, 6);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btdialogCancle, 7);
    sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btdialogOk, 8);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogDeleteMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 here is eight mapped views plus the root at slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DialogDeleteMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's inflation tag; setRootTag then records this binding on the root view.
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored; every variableId gets true.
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
