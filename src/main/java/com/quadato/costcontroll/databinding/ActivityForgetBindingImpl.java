package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.ResourceIds;

/**
 * Concrete binding for activity_forget in the default layout folder (root tag
 * "layout/activity_forget_0"). It has no variables or expressions and only maps view ids to the
 * fields of ActivityForgetBinding.
 */
public class ActivityForgetBindingImpl extends ActivityForgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. The root (main) takes slot
        // 0, so mapBindings is sized 9: the root plus 8 views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.btBack, 1);
        sViewsWithIds.put(ResourceIds.tvPwdRegisterTips, 2);
        sViewsWithIds.put(ResourceIds.etPwdPhone, 3);
        sViewsWithIds.put(ResourceIds.etPwdNo, 4);
        sViewsWithIds.put(ResourceIds.tvGetVerifyNo, 5);
        sViewsWithIds.put(ResourceIds.etPwdPwd, 6);
        sViewsWithIds.put(ResourceIds.etPwdAgain, 7);
        sViewsWithIds.put(ResourceIds.btPwdForget, 8);
    }

    /**
     * Starts as -1 so every bit is dirty before construction finishes; invalidateAll then narrows
     * it to the single bit this class uses.
     */
    private long mDirtyFlags = -1L;
    public ActivityForgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityForgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent constructor's parameter order (field names), not in slot order.
        // A local field count of 0 means nothing is observed, so onFieldChange never fires.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.main.setTag(null);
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

    /**
     * The layout has no variables. Every id is reported as accepted and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so a rebind only clears the flags, and
     * hasPendingBindings then returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
