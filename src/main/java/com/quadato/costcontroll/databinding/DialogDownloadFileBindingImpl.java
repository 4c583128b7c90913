package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.ResourceIds;

/**
 * Concrete binding for dialog_download_file in the default layout folder (root tag
 * "layout/dialog_download_file_0"). It has no variables or expressions and only maps view ids to
 * the fields of DialogDownloadFileBinding.
 */
public class DialogDownloadFileBindingImpl extends DialogDownloadFileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is the root, which
        // has no id, so mapBindings is sized 11: the root plus 10 views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.tvdialogTitle3, 1);
        sViewsWithIds.put(ResourceIds.tvdialogContent3, 2);
        sViewsWithIds.put(ResourceIds.progressBar3, 3);
        sViewsWithIds.put(ResourceIds.progressText3, 4);
        sViewsWithIds.put(ResourceIds.btdialogCancle3, 5);
        sViewsWithIds.put(ResourceIds.btdialogOk3, 6);
        sViewsWithIds.put(ResourceIds.btDownStop3, 7);
        sViewsWithIds.put(ResourceIds.btDownOpen3, 8);
        sViewsWithIds.put(ResourceIds.btReDown3, 9);
        sViewsWithIds.put(ResourceIds.btDownExit3, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundRoot;

    /**
     * Starts as -1 so every bit is dirty before construction finishes; invalidateAll then narrows
     * it to the single bit this class uses.
     */
    private long mDirtyFlags = -1L;
    public DialogDownloadFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogDownloadFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent constructor's parameter order (field names), not in slot order.
        // A local field count of 0 means nothing is observed, so onFieldChange never fires.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
