/*
 * Fills ActivityRegisterBinding's fields from an inflated view tree. sViewsWithIds gives each view
 * id a slot from 1 to 13, and mapBindings stores the views in a 14-slot array with the root at 0.
 * The private constructor casts the slots and passes them in the superclass's parameter order.
 * There are no observed fields, and executeBindings only clears mDirtyFlags.
 */
package com.quadato.costcontroll.databinding;

import android.view.View;

import com.quadato.costcontroll.ResourceIds;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.tvpwd, 1);
        sViewsWithIds.put(ResourceIds.btBack, 2);
        // Example: the view with id lletpwd goes to slot 3, and bindings[3] is the tenth
        // constructor argument, which is stored in the lletpwd field.
        sViewsWithIds.put(ResourceIds.lletpwd, 3);
        sViewsWithIds.put(ResourceIds.etPwdPhone, 4);
        sViewsWithIds.put(ResourceIds.etPwdPwd, 5);
        sViewsWithIds.put(ResourceIds.etPwdAgain, 6);
        sViewsWithIds.put(ResourceIds.etPwdEmail, 7);
        sViewsWithIds.put(ResourceIds.tvPwdRegisterTips, 8);
        sViewsWithIds.put(ResourceIds.btPwdRegisterLogin, 9);
        sViewsWithIds.put(ResourceIds.isAgree, 10);
        sViewsWithIds.put(ResourceIds.btYonghu, 11);
        sViewsWithIds.put(ResourceIds.btYinsi, 12);
        sViewsWithIds.put(ResourceIds.loading, 13);
    }

    public ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is one more than the highest slot, 13. Giving a new view slot 14 means raising this
        // count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, becomes main as a ConstraintLayout. A view of the wrong type in
        // any slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // main is the root from slot 0, so this clears the root's tag before setRootTag records
        // this binding on it.
        main.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 1 and queues the first executeBindings.
        invalidateAll();
    }

    /**
     * Sets the dirty bit under the lock and schedules the rebind after releasing it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings resets the flags to 0.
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
     * Returns true for any id and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false, since a local field count of 0 registers no observables.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags; no view is changed.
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
