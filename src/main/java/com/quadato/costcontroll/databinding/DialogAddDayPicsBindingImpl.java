/*
 * Creates the concrete binding for the add-pictures dialog layout. mapBindings fills a twelve-slot
 * array from the id table. The constructor hands eleven slots to the parent and keeps the root,
 * slot 0, in its own private field because the parent declares no field for it. After that,
 * binding state is a single dirty flag. invalidateAll sets it to 1 and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is nonzero.
 */
package com.quadato.costcontroll.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogAddDayPicsBindingImpl extends DialogAddDayPicsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven ids occupy slots 1 to 11 in put order and slot 0 is the root, giving 12 slots.
        // For example, btDialogOk lands in bindings[11].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.loading, 1);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvDialogTitle, 2);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.llMiddle, 3);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.llShiGongPicList, 4);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.ivAddPic, 5);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.rvPicList, 6);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.llSuIteDate, 7);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvSubIteDate, 8);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.llBottom, 9);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btDialogCancel, 10);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btDialogOk, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogAddDayPicsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogAddDayPicsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order: btDialogCancel [10], btDialogOk [11],
        // ivAddPic [5], llBottom [9], llMiddle [3], llShiGongPicList [4], llSuIteDate [7], loading
        // [1], rvPicList [6], tvDialogTitle [2], tvSubIteDate [8]. The parent's ConstraintLayout
        // field, llMiddle, is bindings[3], not the root.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // The root is also a ConstraintLayout but has no parent field, so it is kept here. Its
        // plain tag is cleared once mapping is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to root before the first invalidateAll so the binding can be looked
        // up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with the single flag bit used by this
                // class.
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
        // Reports success for any variable id, holding nothing.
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
            // Writes nothing to views; resetting the flag is the whole effect.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
