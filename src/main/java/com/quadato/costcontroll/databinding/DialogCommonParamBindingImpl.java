/*
 * Connects the three id-bearing views of a title-and-buttons dialog layout to
 * DialogCommonParamBinding. mapBindings fills a four-slot array using sViewsWithIds, and the
 * private constructor casts slots 2, 3 and 1, in the parent's parameter order. A single dirty
 * flag, set by invalidateAll and cleared by executeBindings, is the only state.
 */
package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.ResourceIds;

public class DialogCommonParamBindingImpl extends DialogCommonParamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root. The title sits in slot 1 yet is the third view argument to
        // super.
        sViewsWithIds.put(ResourceIds.tvDialogTitle, 1);
        sViewsWithIds.put(ResourceIds.btDialogCanCle, 2);
        sViewsWithIds.put(ResourceIds.btDialogOk, 3);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * All bits are set at start, then narrowed to 0x1L by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public DialogCommonParamBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogCommonParamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A null slot is passed on as null; a view of another type makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3], (TextView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1L and schedules the first rebind.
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and its value discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flag; hasPendingBindings then returns false until invalidateAll runs
        // again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
