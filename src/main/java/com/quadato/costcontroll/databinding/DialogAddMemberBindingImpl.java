/*
 * Concrete binding for the member dialog layout. Nine view ids map to slots 1–9, mapBindings fills
 * a 10-entry array with the root ConstraintLayout in slot 0, and the private constructor passes
 * the views to DialogAddMemberBinding. There are no variables or observable fields, so the
 * dirty-flag long, locked on this binding, is only set by invalidateAll and cleared by
 * executeBindings.
 */
package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.ResourceIds;

public class DialogAddMemberBindingImpl extends DialogAddMemberBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must stay below the 10 passed to mapBindings, because slot 0 is reserved
        // for the root.
        sViewsWithIds.put(ResourceIds.tvTitle, 1);
        sViewsWithIds.put(ResourceIds.tvTips, 2);
        sViewsWithIds.put(ResourceIds.etPhone, 3);
        sViewsWithIds.put(ResourceIds.roleGroup, 4);
        sViewsWithIds.put(ResourceIds.rbRole2, 5);
        sViewsWithIds.put(ResourceIds.rbRole3, 6);
        sViewsWithIds.put(ResourceIds.rbRole4, 7);
        sViewsWithIds.put(ResourceIds.btdialogCancle, 8);
        sViewsWithIds.put(ResourceIds.btdialogOk, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogAddMemberBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogAddMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the two buttons in slots 8 and 9 come
        // first and tvTitle from slot 1 comes last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Frees the root's tag so that setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x1 and queues a rebind, so hasPendingBindings is true until
        // executeBindings clears them.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to evaluate, so a rebind only clears the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
