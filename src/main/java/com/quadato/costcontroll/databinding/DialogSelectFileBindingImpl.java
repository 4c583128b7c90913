/*
 * Concrete DialogSelectFileBinding. The public constructor walks the view tree with mapBindings
 * into a five-slot array. The private constructor passes slots 1 to 4 to the superclass and keeps
 * slot 0 as the ConstraintLayout root. No variables or observed fields exist, so each rebind
 * scheduled by invalidateAll just resets mDirtyFlags to zero in executeBindings.
 */
package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.ResourceIds;

public class DialogSelectFileBindingImpl extends DialogSelectFileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.llSelectFile, 1);
        sViewsWithIds.put(ResourceIds.tvFileName, 2);
        sViewsWithIds.put(ResourceIds.tvCancle, 3);
        // Four ids take slots 1 to 4, so mapBindings gets size 5, with slot 0 for the root. Adding
        // a view id here means raising that size as well.
        sViewsWithIds.put(ResourceIds.tvOk, 4);
    }
    @NonNull
    private final ConstraintLayout boundRoot;

    private long mDirtyFlags = -1L;
    public DialogSelectFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogSelectFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the LinearLayout llSelectFile, goes first because the superclass lists it first.
        // For the same reason, slot 3 (tvCancle) precedes slot 2 (tvFileName).
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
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
            // True from construction until the first executeBindings, since the constructor's
            // invalidateAll sets the flag.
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
