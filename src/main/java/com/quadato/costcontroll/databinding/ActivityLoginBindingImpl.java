/*
 * Binds the login screen's views to the typed fields of ActivityLoginBinding. The public
 * constructor has mapBindings walk the root view and fill a 25-slot array using sViewsWithIds. The
 * private constructor then casts each slot into the parent constructor, clears the root tag and
 * registers this binding on the root. mDirtyFlags is the only mutable state, and every read and
 * write of it happens under synchronized(this). Since there are no expressions, a rebind only
 * clears that flag and never touches a view.
 */
package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.ResourceIds;

/**
 * Concrete binding for activity_login in the default layout folder (root tag
 * "layout/activity_login_0"). It has no variables or expressions and only maps view ids to the
 * fields of ActivityLoginBinding.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * Stays null because no included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. The root (main) takes slot
        // 0, so mapBindings is sized 25: the root plus 24 views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.loginRoot, 1);
        sViewsWithIds.put(ResourceIds.tvVersion, 2);
        sViewsWithIds.put(ResourceIds.llSelectVerify, 3);
        sViewsWithIds.put(ResourceIds.llSelectPwd, 4);
        sViewsWithIds.put(ResourceIds.tvTips, 5);
        sViewsWithIds.put(ResourceIds.cLoginVerify, 6);
        sViewsWithIds.put(ResourceIds.etPhone, 7);
        sViewsWithIds.put(ResourceIds.etVerifyNo, 8);
        sViewsWithIds.put(ResourceIds.tvGetVerifyNo, 9);
        sViewsWithIds.put(ResourceIds.llVLogin, 10);
        sViewsWithIds.put(ResourceIds.isAgree, 11);
        sViewsWithIds.put(ResourceIds.btYonghu, 12);
        sViewsWithIds.put(ResourceIds.btYinsi, 13);
        sViewsWithIds.put(ResourceIds.cLoginPwd, 14);
        sViewsWithIds.put(ResourceIds.etPwdPhone, 15);
        sViewsWithIds.put(ResourceIds.etPwdPwd, 16);
        sViewsWithIds.put(ResourceIds.llPwdLogin, 17);
        sViewsWithIds.put(ResourceIds.tvPwdRegister, 18);
        sViewsWithIds.put(ResourceIds.tvForgetPwd, 19);
        sViewsWithIds.put(ResourceIds.isAgree2, 20);
        sViewsWithIds.put(ResourceIds.btYonghu2, 21);
        sViewsWithIds.put(ResourceIds.btYinsi2, 22);
        sViewsWithIds.put(ResourceIds.pointsContainer, 23);
        sViewsWithIds.put(ResourceIds.loading2, 24);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds the root in slot 0 plus one slot per id in sViewsWithIds. A view whose
        // id is not in the map takes no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent constructor's parameter order (field names), not in slot order.
        // A local field count of 0 means nothing is observed, so onFieldChange never fires.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[8]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout tag that marked the root for mapping. setRootTag then stores this
        // binding on the root so it can be looked up from that view.
        this.main.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind. That rebind reaches
        // executeBindings, which only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is written inside the lock, and requestRebind is called only after the
                // lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind is still pending. With no child bindings to ask,
            // this flag alone decides the result.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and ignores the value. The layout declares no variables,
        // so nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and a change never triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings return false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
