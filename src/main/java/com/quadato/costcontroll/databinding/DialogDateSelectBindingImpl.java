/*
 * Finds the ten id-bearing views of one dialog layout and hands them to DialogDateSelectBinding.
 * mapBindings fills an eleven-slot array from sViewsWithIds and the root, and the private
 * constructor casts each slot in the parent's parameter order. invalidateAll, hasPendingBindings
 * and executeBindings share a dirty flag guarded by the instance lock.
 */
package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadato.costcontroll.ResourceIds;

public class DialogDateSelectBindingImpl extends DialogDateSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots follow the layout's order, with the title row first and each list right after its
        // row. The constructor reads them in field-name order, so llDay at slot 9 is the third
        // view argument.
        sViewsWithIds.put(ResourceIds.llTitle, 1);
        sViewsWithIds.put(ResourceIds.tvDialogTitle, 2);
        sViewsWithIds.put(ResourceIds.ivClose, 3);
        sViewsWithIds.put(ResourceIds.ivLine, 4);
        sViewsWithIds.put(ResourceIds.llYear, 5);
        sViewsWithIds.put(ResourceIds.rvYear, 6);
        sViewsWithIds.put(ResourceIds.llMonth, 7);
        sViewsWithIds.put(ResourceIds.rvMonth, 8);
        sViewsWithIds.put(ResourceIds.llDay, 9);
        sViewsWithIds.put(ResourceIds.rvDay, 10);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * -1L flags every bit dirty until the constructor's invalidateAll sets 0x1L.
     */
    private long mDirtyFlags = -1L;

    public DialogDateSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 and the mapped views at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DialogDateSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 8 and 10 must hold RecyclerViews, and slots 1, 5, 7 and 9 must hold
        // LinearLayouts, or the matching cast throws.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[4], (LinearLayout) bindings[9], (LinearLayout) bindings[7], (LinearLayout) bindings[1], (LinearLayout) bindings[5], (RecyclerView) bindings[10], (RecyclerView) bindings[8], (RecyclerView) bindings[6], (TextView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes the flag under the lock; requestRebind is called only after the lock is released.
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
        // Returns true for any variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never reports a change.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so clearing the flag is all it does, and
        // hasPendingBindings then returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
