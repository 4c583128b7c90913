/*
 * Builds the default-folder progress-cost binding. The constructor finds the 22 views by id in one
 * pass, hands them to FragmentJalraTixBinding, tags the root with this binding and marks it dirty.
 * The layout has no variables or expressions, so the later binding pass only clears the dirty
 * flag. Every method that touches mDirtyFlags does so under this object's monitor.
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
 * Concrete binding for fragment_progress_cost in the default layout folder (root tag
 * "layout/fragment_progress_cost_0"). It has no variables or expressions and only maps view ids to
 * the fields of FragmentJalraTixBinding.
 */
public class FragmentJalraTixBindingImpl extends FragmentJalraTixBinding  {

    /**
     * The layout has no include tags, so there are no nested bindings to wire up.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is the root, which
        // has no id, so mapBindings is sized 23: the root plus 22 views.
        sViewsWithIds = new SparseIntArray();
        // Slots must be distinct and below the 23 passed to mapBindings, or the array lookup
        // fails.
        sViewsWithIds.put(ResourceIds.cl_container, 1);
        sViewsWithIds.put(ResourceIds.iv_back, 2);
        sViewsWithIds.put(ResourceIds.iv_close, 3);
        sViewsWithIds.put(ResourceIds.tv_date, 4);
        sViewsWithIds.put(ResourceIds.tv_date_value, 5);
        sViewsWithIds.put(ResourceIds.tv_total, 6);
        sViewsWithIds.put(ResourceIds.tv_total_rate, 7);
        sViewsWithIds.put(ResourceIds.tv_rate, 8);
        sViewsWithIds.put(ResourceIds.tv_count, 9);
        sViewsWithIds.put(ResourceIds.tv_count_rate, 10);
        sViewsWithIds.put(ResourceIds.tv_ratio, 11);
        sViewsWithIds.put(ResourceIds.tv_plan, 12);
        sViewsWithIds.put(ResourceIds.tv_plan_rate, 13);
        sViewsWithIds.put(ResourceIds.tv_days, 14);
        sViewsWithIds.put(ResourceIds.tv_days_rate, 15);
        sViewsWithIds.put(ResourceIds.tv_unit, 16);
        sViewsWithIds.put(ResourceIds.tv_level, 17);
        sViewsWithIds.put(ResourceIds.tv_level_value, 18);
        sViewsWithIds.put(ResourceIds.tv_status, 19);
        sViewsWithIds.put(ResourceIds.rv_progress_cost, 20);
        sViewsWithIds.put(ResourceIds.ll_add, 21);
        // Slot 22 is the highest, which together with the root slot gives the array size 23.
        sViewsWithIds.put(ResourceIds.tv_submit, 22);
    }
    /**
     * The root view is kept here because no field in FragmentJalraTixBinding covers it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundRoot;

    /**
     * Starting at -1L sets every bit; invalidateAll narrows it to 0x1 at the end of the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    public FragmentJalraTixBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree from root once, puts root in slot 0 and fills slot n with the
        // view whose id maps to n.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Example: tv_count maps to slot 9, and tvCount is the sixth view parameter, so bindings[9]
     * goes sixth. A wrong index compiles if the types match and throws ClassCastException if they
     * don't.
     */
    private FragmentJalraTixBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent constructor's parameter order (field names), not in slot order.
        // A local field count of 0 means nothing is observed, so onFieldChange never fires.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            );
        // The cast assumes this layout's root is a ConstraintLayout.
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout marker tag once mapping is done, so the view's plain tag is null
        // afterwards.
        this.boundRoot.setTag(null);
        // Stores this binding on root, which lets DataBindingUtil.getBinding(root) return it
        // later.
        setRootTag(root);
        // Schedules the first binding pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables there is nothing finer to mark, so one bit stands for the
                // whole binding.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero right after construction or invalidateAll, and zero once executeBindings has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, the value is dropped and true comes back for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is no change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
}
