/*
 * Looks up the twelve id-bearing views of one dialog layout and hands them to
 * DialogAlloRoleBinding. mapBindings fills a 13-slot array from the view tree using sViewsWithIds,
 * and the private constructor casts each slot and passes it in the parent's parameter order.
 * invalidateAll sets a dirty flag, executeBindings clears it, and hasPendingBindings reports
 * whether it is set.
 */
package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.ResourceIds;

public class DialogAlloRoleBindingImpl extends DialogAlloRoleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the layout's view order, while the constructor reads them in field-name
     * order. For example, tvTitle goes to slot 1 but is the eleventh view argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.tvTitle, 1);
        sViewsWithIds.put(ResourceIds.tvCurrentName, 2);
        sViewsWithIds.put(ResourceIds.tvCurrentRole, 3);
        sViewsWithIds.put(ResourceIds.tvAlloName, 4);
        sViewsWithIds.put(ResourceIds.tvAlloRole, 5);
        sViewsWithIds.put(ResourceIds.tvTitleTip, 6);
        sViewsWithIds.put(ResourceIds.roleGroup, 7);
        sViewsWithIds.put(ResourceIds.rbRole2, 8);
        sViewsWithIds.put(ResourceIds.rbRole3, 9);
        sViewsWithIds.put(ResourceIds.rbRole4, 10);
        sViewsWithIds.put(ResourceIds.btdialogCancle, 11);
        sViewsWithIds.put(ResourceIds.btdialogOk, 12);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * -1L marks every bit dirty until invalidateAll in the constructor replaces it with 0x1L.
     */
    private long mDirtyFlags = -1L;

    public DialogAlloRoleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 and the twelve mapped views at 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DialogAlloRoleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real type. For example, slot 7 is read as a RadioGroup,
        // so the view with id roleGroup has to be one, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (Button) bindings[11], (Button) bindings[12], (RadioButton) bindings[8], (RadioButton) bindings[9], (RadioButton) bindings[10], (RadioGroup) bindings[7], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[6]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1L and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and ignores the value, as no variables are declared.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, running the bindings only resets the flag, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
