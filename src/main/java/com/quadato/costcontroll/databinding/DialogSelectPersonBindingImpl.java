/*
 * Concrete DialogSelectPersonBinding. mapBindings walks the view tree into a twelve-slot array
 * using sViewsWithIds. The private constructor casts every slot, including slot 0, into the
 * superclass fields, so the root ConstraintLayout is reachable as llSelectPerson. No variables are
 * bound and no fields are observed. invalidateAll marks a pass pending, and requestRebind
 * schedules executeBindings, which only clears mDirtyFlags.
 */
package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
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

public class DialogSelectPersonBindingImpl extends DialogSelectPersonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.llTitleTips, 1);
        sViewsWithIds.put(ResourceIds.tvTitleTips, 2);
        sViewsWithIds.put(ResourceIds.tvTitleTips2, 3);
        sViewsWithIds.put(ResourceIds.llMemberName, 4);
        sViewsWithIds.put(ResourceIds.etMemberName, 5);
        sViewsWithIds.put(ResourceIds.ivMemberName, 6);
        sViewsWithIds.put(ResourceIds.etMemberPhone, 7);
        sViewsWithIds.put(ResourceIds.rvMemberList, 8);
        sViewsWithIds.put(ResourceIds.bottom, 9);
        sViewsWithIds.put(ResourceIds.tvCancle, 10);
        // Eleven ids take slots 1 to 11 and slot 0 is the root, giving the size 12 passed to
        // mapBindings.
        sViewsWithIds.put(ResourceIds.tvOk, 11);
    }

    private long mDirtyFlags = -1L;
    public DialogSelectPersonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogSelectPersonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot whose id matches the superclass parameter. For example, bottom
        // is slot 9, then etMemberName slot 5, down to tvTitleTips2 in slot 3; slot 0 becomes
        // llSelectPerson.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9]
            , (EditText) bindings[5]
            , (EditText) bindings[7]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Must run after super assigns llSelectPerson. It clears the tag mapBindings read on the
        // root, before setRootTag records this binding there.
        this.llSelectPerson.setTag(null);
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
            // Nonzero from construction, because of the initial -1 and the constructor's
            // invalidateAll, until executeBindings runs.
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
