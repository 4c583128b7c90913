/*
 * Builds the binding for the default-folder fragment_fen_bu_land layout. The public constructor
 * has mapBindings walk the inflated tree once, putting the root in slot 0 and each id in
 * sViewsWithIds in its slot. The private constructor casts those slots into the typed fields of
 * FragmentFenBuLandBinding, then clears the root's tag, records the binding on the root and marks
 * it dirty so one rebind is scheduled. With no variables or expressions, executeBindings only
 * resets the dirty bit, so that flag is the only state the methods share.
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
 * Concrete binding for fragment_fen_bu_land in the default layout folder (root tag
 * "layout/fragment_fen_bu_land_0"). It has no variables or expressions and only maps view ids to
 * the fields of FragmentFenBuLandBinding.
 */
public class FragmentFenBuLandBindingImpl extends FragmentFenBuLandBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings creates no nested bindings.
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. The root (main) takes slot
        // 0, so mapBindings is sized 37: the root plus 36 views.
        sViewsWithIds = new SparseIntArray();
        // A slot number changed here must also change in the constructor's cast list, where
        // llHead's slot 1 is read as the sixteenth view argument.
        sViewsWithIds.put(ResourceIds.llHead, 1);
        sViewsWithIds.put(ResourceIds.ivBack, 2);
        sViewsWithIds.put(ResourceIds.ivHomeLogo, 3);
        sViewsWithIds.put(ResourceIds.tvBack, 4);
        sViewsWithIds.put(ResourceIds.tvProjectName, 5);
        sViewsWithIds.put(ResourceIds.llProjectDate, 6);
        sViewsWithIds.put(ResourceIds.tvProjectDate, 7);
        sViewsWithIds.put(ResourceIds.llToolLeng, 8);
        sViewsWithIds.put(ResourceIds.llFB1, 9);
        sViewsWithIds.put(ResourceIds.tvRenGong, 10);
        sViewsWithIds.put(ResourceIds.llFB2, 11);
        sViewsWithIds.put(ResourceIds.tvJiXie, 12);
        sViewsWithIds.put(ResourceIds.llFB3, 13);
        sViewsWithIds.put(ResourceIds.tvCaiLiao, 14);
        sViewsWithIds.put(ResourceIds.llFB4, 15);
        sViewsWithIds.put(ResourceIds.tvPicNum, 16);
        sViewsWithIds.put(ResourceIds.llFB5, 17);
        sViewsWithIds.put(ResourceIds.tvDanJuNum, 18);
        sViewsWithIds.put(ResourceIds.llFB6, 19);
        sViewsWithIds.put(ResourceIds.tvDayValue, 20);
        sViewsWithIds.put(ResourceIds.llFB7, 21);
        sViewsWithIds.put(ResourceIds.tvPreComDate, 22);
        // centerW is cast to Space and passed first to the parent, so a view of an unrelated type
        // under this id makes construction throw ClassCastException.
        sViewsWithIds.put(ResourceIds.centerW, 23);
        sViewsWithIds.put(ResourceIds.llJinDu2, 24);
        sViewsWithIds.put(ResourceIds.tvJinWanCheng, 25);
        sViewsWithIds.put(ResourceIds.tvFeiWanCheng, 26);
        sViewsWithIds.put(ResourceIds.tvFeiRatio, 27);
        sViewsWithIds.put(ResourceIds.llFenBuZiYuan, 28);
        sViewsWithIds.put(ResourceIds.webFenBuZiYuan, 29);
        sViewsWithIds.put(ResourceIds.llFeiYongRatio, 30);
        sViewsWithIds.put(ResourceIds.webFeiYongRatio, 31);
        sViewsWithIds.put(ResourceIds.llCostRatio, 32);
        sViewsWithIds.put(ResourceIds.webCostRatio, 33);
        sViewsWithIds.put(ResourceIds.llFeiYong2, 34);
        sViewsWithIds.put(ResourceIds.llFeiYong2Progress, 35);
        sViewsWithIds.put(ResourceIds.webFeiYong2Progress, 36);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the flags to the single bit
     * 0x1.
     */
    private long mDirtyFlags = -1L;
    public FragmentFenBuLandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * The mapped array arrives as a parameter because the public constructor must compute it
     * inside this(...), since nothing may run before super.
     */
    private FragmentFenBuLandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the parent constructor's parameter order (field names), not in slot order.
        // A local field count of 0 means nothing is observed, so onFieldChange never fires.
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[23]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.webkit.WebView) bindings[33]
            , (android.webkit.WebView) bindings[36]
            , (android.webkit.WebView) bindings[31]
            , (android.webkit.WebView) bindings[29]
            );
        // main is the root from slot 0, passed to the parent as its ConstraintLayout argument; its
        // layout tag was only needed while mapBindings recognized the root.
        this.main.setTag(null);
        // Stores this binding on the root view, so a lookup starting from the root finds this
        // instance.
        setRootTag(root);
        // Runs after every field is set, because it schedules a rebind that reads this object.
        invalidateAll();
    }

    /**
     * The dirty bit is set under the lock and the rebind is requested outside it; requestRebind
     * schedules executeBindings instead of running it in place.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction or any invalidateAll until executeBindings clears the flags.
     */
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
     * Keeps nothing and returns true for every id, since there are no variables to store.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returning false means no field change ever triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no views to update, so binding is only clearing the flags; the next invalidateAll
     * sets 0x1 again.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
