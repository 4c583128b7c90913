/*
 * Fills in the same view fields of FragmentFeiYongLandBinding as FragmentFeiYongLandBindingImpl,
 * with a body that matches it member for member. The constructor has mapBindings collect the
 * tree's views into a 42-entry array, keyed through sViewsWithIds. It then casts the entries into
 * the superclass constructor, marks the root, and flags the binding dirty. The rebinding methods
 * keep only a dirty-flag word: setting a variable or changing a field causes no view update, and
 * executeBindings just zeroes the word.
 */
package com.quadato.costcontroll.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.ResourceIds;

public class FragmentFeiYongLandBindingLandImpl extends FragmentFeiYongLandBinding {

    /**
     * No included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to array index. Index 0 is reserved for the root, which mapBindings places itself,
     * so the map starts at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id ResourceIds.llHead is stored at index 1 and later passed as
        // the llHead argument, cast to LinearLayout.
        sViewsWithIds.put(ResourceIds.llHead, 1);
        sViewsWithIds.put(ResourceIds.ivBack, 2);
        sViewsWithIds.put(ResourceIds.ivHomeLogo, 3);
        sViewsWithIds.put(ResourceIds.tvBack, 4);
        sViewsWithIds.put(ResourceIds.tvProjectName, 5);
        sViewsWithIds.put(ResourceIds.llProjectDate, 6);
        sViewsWithIds.put(ResourceIds.tvProjectDate, 7);
        sViewsWithIds.put(ResourceIds.llMiddle, 8);
        sViewsWithIds.put(ResourceIds.tvFenAllPrice, 9);
        sViewsWithIds.put(ResourceIds.tvFenAllPriceContent, 10);
        sViewsWithIds.put(ResourceIds.tvFeiXiaoPrice, 11);
        sViewsWithIds.put(ResourceIds.tvFeiXiaoPriceContent, 12);
        sViewsWithIds.put(ResourceIds.tvCompleteRate, 13);
        sViewsWithIds.put(ResourceIds.tvCompleteRateContent, 14);
        sViewsWithIds.put(ResourceIds.tvFeiRealPrice, 15);
        sViewsWithIds.put(ResourceIds.tvFeiRealPriceContent, 16);
        sViewsWithIds.put(ResourceIds.tvFeiCompletePrice, 17);
        sViewsWithIds.put(ResourceIds.tvFeiCompletePriceContent, 18);
        sViewsWithIds.put(ResourceIds.webFenZiYuan, 19);
        sViewsWithIds.put(ResourceIds.tvRenGong, 20);
        sViewsWithIds.put(ResourceIds.tvJiXie, 21);
        sViewsWithIds.put(ResourceIds.tvCaiLiao, 22);
        sViewsWithIds.put(ResourceIds.llTopRight, 23);
        sViewsWithIds.put(ResourceIds.tvHumanActual1, 24);
        sViewsWithIds.put(ResourceIds.tvHumanActualNum, 25);
        sViewsWithIds.put(ResourceIds.tvHumanActual2, 26);
        sViewsWithIds.put(ResourceIds.tvHumanPlan, 27);
        sViewsWithIds.put(ResourceIds.tvHumanPlan2Actual, 28);
        sViewsWithIds.put(ResourceIds.tvMeActual1, 29);
        sViewsWithIds.put(ResourceIds.tvMeActualNum, 30);
        sViewsWithIds.put(ResourceIds.tvMeActual2, 31);
        sViewsWithIds.put(ResourceIds.tvMePlan, 32);
        sViewsWithIds.put(ResourceIds.tvMePlan2Actual, 33);
        sViewsWithIds.put(ResourceIds.tvMaActual1, 34);
        sViewsWithIds.put(ResourceIds.tvMaActualNum, 35);
        sViewsWithIds.put(ResourceIds.tvMaActual2, 36);
        sViewsWithIds.put(ResourceIds.tvMaPlan, 37);
        sViewsWithIds.put(ResourceIds.tvMaPlan2Actual, 38);
        sViewsWithIds.put(ResourceIds.bLeft, 39);
        sViewsWithIds.put(ResourceIds.rvFeiYongTopList1, 40);
        sViewsWithIds.put(ResourceIds.rvFeiYongTopList2, 41);
    }

    /**
     * -1 is non-zero, so the binding counts as pending from the moment it is created;
     * executeBindings is the only place that zeroes it.
     */
    private long mDirtyFlags = -1L;

    public FragmentFeiYongLandBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 42 entries, one per field of the superclass. An id missing from the tree leaves
        // its entry null, and that null reaches the field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument names its own index because the superclass parameters follow field-name order.
     * For example, the root at index 0 is the eighth argument, main. Passing 0 as the local field
     * count leaves nothing for onFieldChange to watch.
     */
    private FragmentFeiYongLandBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.webkit.WebView) bindings[19]
            );
        // Removes the root's layout tag once mapBindings has used it to assign index 0.
        this.main.setTag(null);
        // Attaches this binding to the root, where a later bind(view) call finds it and returns
        // it.
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings instead of running it now.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Held so that flag writes here and the reset in executeBindings cannot interleave across
        // threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind request is made outside the synchronized block.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and the value is discarded.
        boolean variableSet = true;
      return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change notification is declined.
        return false;
    }

    @Override
    public void executeBindings() {
        // Zeroing the flags is the whole of the work; no view property is touched here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
