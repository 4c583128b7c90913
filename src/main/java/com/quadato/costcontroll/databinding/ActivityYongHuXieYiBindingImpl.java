/*
 * Builds the concrete binding for the YongHuXieYi layout by locating its five views through
 * mapBindings and passing them to the parent fields. executeBindings writes no view properties, so
 * the dirty flag only records whether a rebind was requested. The constructor leaves it at 1
 * through invalidateAll, and executeBindings clears it.
 */
package com.quadato.costcontroll.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityYongHuXieYiBindingImpl extends ActivityYongHuXieYiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 follow these puts and slot 0 is the root, which gives the count of 5 below.
        // For example, webview lands in bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.tvTitle, 1);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.btBack, 2);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.webview, 3);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.loading, 4);
    }

    public ActivityYongHuXieYiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityYongHuXieYiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters: btBack from bindings[2], loading [4], the root
        // main [0], tvTitle [1] and webview [3].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[3]
            );
        this.main.setTag(null);
        // Links this binding to root so the binding can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value; any nonzero value counts as a pending
                // rebind.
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
        // Accepts any variable id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the only effect, after which hasPendingBindings returns false until
        // the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
