/*
 * Concrete DialogSelectGudongBinding. mapBindings fills an eight-slot array from the view tree,
 * guided by the id-to-slot table in sViewsWithIds. The private constructor casts slots 1 to 7 into
 * the superclass fields and keeps slot 0 as the ConstraintLayout root. Because no variables are
 * bound and no fields are observed, the rebind cycle only flips mDirtyFlags from 1 back to 0.
 */
package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadato.costcontroll.ResourceIds;

public class DialogSelectGudongBindingImpl extends DialogSelectGudongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.llSelectGuDong, 1);
        sViewsWithIds.put(ResourceIds.tvTitleTips, 2);
        sViewsWithIds.put(ResourceIds.rvMemberList, 3);
        sViewsWithIds.put(ResourceIds.etMemberName, 4);
        sViewsWithIds.put(ResourceIds.etMemberRatio, 5);
        sViewsWithIds.put(ResourceIds.tvCancle, 6);
        // Seven ids fill slots 1 to 7, which together with root slot 0 gives the size 8 passed to
        // mapBindings.
        sViewsWithIds.put(ResourceIds.tvOk, 7);
    }
    @NonNull
    private final ConstraintLayout boundRoot;

    private long mDirtyFlags = -1L;
    public DialogSelectGudongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogSelectGudongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. For example,
        // etMemberName sits in slot 4 but is the first view argument, and tvTitleTips in slot 2 is
        // the last.
        super(bindingComponent, root, 0
            , (EditText) bindings[4]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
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
        // Returns false in every case, since no observable field is registered to report changes.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no view expressions, so executeBindings only clears the pending flag set
            // by invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
