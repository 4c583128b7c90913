/*
 * Binds the splash layout's views to typed fields once, when the binding is constructed. The
 * static table tells mapBindings which slot of a nine-element array each view with an id goes
 * into. The private constructor then passes those slots to the parent in its parameter order.
 * executeBindings writes no view properties, so the dirty flag only records whether a rebind was
 * requested: the constructor leaves it at 1 through invalidateAll, and executeBindings resets it
 * to 0.
 */
package com.quadato.costcontroll.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 follow the order of these puts and slot 0 holds the root, which is why the
        // constructor asks for 9 slots. For example, the view with id splashFirstImage lands in
        // bindings[2].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.splashLayout, 1);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.splashFirstImage, 2);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.splashFirstText, 3);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.splashSecondText, 4);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.splashThirdText, 5);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.splashSecondImage, 6);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.splashFourthText, 7);
        sViewsWithIds.put(com.quadato.costcontroll.ResourceIds.loading, 8);
    }

    public ActivitySplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order: bindings[3] comes
        // first and the root, bindings[0], comes fifth. Swapping two arguments of the same type
        // would still compile but would bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root's plain tag once its views have been located. setRootTag then links this
        // binding to root so it can be found from the view.
        this.main.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true, and that includes the
                // all-ones starting value.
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
        // Returns true for any variable id and stores nothing.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
