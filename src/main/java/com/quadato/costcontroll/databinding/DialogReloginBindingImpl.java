/*
 * Concrete DialogReloginBinding: the public constructor collects the layout's views into a
 * four-slot array with mapBindings. The private constructor then hands slots 1 to 3 to the
 * superclass and keeps slot 0 as the ConstraintLayout root. No variables are bound and no
 * observable fields are watched. So the dirty-flag cycle only records whether a pass is pending:
 * invalidateAll sets the flag, requestRebind schedules executeBindings, and executeBindings clears
 * it.
 */
package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.ResourceIds;

public class DialogReloginBindingImpl extends DialogReloginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the bindings array. Slot 0 is left for the root, which
        // is why the array size passed to mapBindings is 4.
        sViewsWithIds.put(ResourceIds.tvReloginTitle, 1);
        sViewsWithIds.put(ResourceIds.tvReloginMessage, 2);
        sViewsWithIds.put(ResourceIds.tvReloginConfirm, 3);
    }
    @NonNull
    private final ConstraintLayout boundRoot;

    private long mDirtyFlags = -1L;
    public DialogReloginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogReloginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed local fields. The views follow the superclass
        // constructor's parameter order, so slot 3 (tvReloginConfirm) comes first and slot 1 comes
        // last.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.boundRoot = (ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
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
