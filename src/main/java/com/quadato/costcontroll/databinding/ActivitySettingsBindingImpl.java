/*
 * Builds ActivitySettingsBinding from an inflated tree. Nine view ids map to slots 1 to 9, and
 * mapBindings fills a 10-slot array with the root at 0. The private constructor casts each slot in
 * the superclass's parameter order. A rebind only clears mDirtyFlags, because nothing here is
 * observed.
 */
package com.quadato.costcontroll.databinding;

import android.view.View;

import com.quadato.costcontroll.ResourceIds;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.tvTitle, 1);
        sViewsWithIds.put(ResourceIds.btBack, 2);
        sViewsWithIds.put(ResourceIds.logo, 3);
        // Example: llClear goes to slot 4, and bindings[4] is the second constructor argument,
        // which is stored in the llClear field.
        sViewsWithIds.put(ResourceIds.llClear, 4);
        sViewsWithIds.put(ResourceIds.tvTmp, 5);
        sViewsWithIds.put(ResourceIds.llYinSi, 6);
        sViewsWithIds.put(ResourceIds.llZhuXiao, 7);
        sViewsWithIds.put(ResourceIds.llYonghu, 8);
        sViewsWithIds.put(ResourceIds.llTuiChu, 9);
    }

    public ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root at 0 plus the nine ids above. The count must grow if a higher slot is
        // added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is cast to ConstraintLayout and becomes main. A type mismatch in any slot
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // main holds the root, so its tag is cleared before setRootTag stores this binding on the
        // root view.
        main.setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flags into 1 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings sets the flags back to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags only.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
