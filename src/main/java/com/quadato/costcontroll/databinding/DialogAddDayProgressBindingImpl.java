/*
 * Binds the views of a dialog layout that declares no variables and no expressions. A static table
 * maps 40 view resource ids to slots 1–40, and the base class's mapBindings fills a 41-entry array
 * from the inflated tree. The private constructor hands those views, cast to their widget types,
 * to the parent constructor, and keeps the root ConstraintLayout from slot 0. A single long of
 * dirty flags, guarded by synchronizing on this binding, is set by invalidateAll and cleared by
 * executeBindings, and hasPendingBindings reports whether it is nonzero. Since nothing is bound, a
 * rebind only clears the flags.
 */
package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.ResourceIds;

public class DialogAddDayProgressBindingImpl extends DialogAddDayProgressBinding  {

    /**
     * Null means the layout includes no other layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array, and mapBindings looks up each
     * id-bearing view here. Slot numbers must stay unique and below the 41 passed to mapBindings,
     * and each slot must hold the widget type the private constructor casts it to.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.dayProgressImage1, 1);
        sViewsWithIds.put(ResourceIds.dayProgressLayout2, 2);
        sViewsWithIds.put(ResourceIds.dayProgressImage3, 3);
        sViewsWithIds.put(ResourceIds.dayProgressImage4, 4);
        sViewsWithIds.put(ResourceIds.dayProgressText5, 5);
        sViewsWithIds.put(ResourceIds.dayProgressLayout6, 6);
        sViewsWithIds.put(ResourceIds.dayProgressText7, 7);
        sViewsWithIds.put(ResourceIds.dayProgressLayout8, 8);
        sViewsWithIds.put(ResourceIds.dayProgressLayout9, 9);
        sViewsWithIds.put(ResourceIds.dayProgressText10, 10);
        sViewsWithIds.put(ResourceIds.dayProgressText11, 11);
        sViewsWithIds.put(ResourceIds.dayProgressLayout12, 12);
        sViewsWithIds.put(ResourceIds.dayProgressText13, 13);
        sViewsWithIds.put(ResourceIds.dayProgressLayout14, 14);
        sViewsWithIds.put(ResourceIds.dayProgressText15, 15);
        sViewsWithIds.put(ResourceIds.dayProgressLayout16, 16);
        sViewsWithIds.put(ResourceIds.dayProgressText17, 17);
        sViewsWithIds.put(ResourceIds.dayProgressLayout18, 18);
        sViewsWithIds.put(ResourceIds.dayProgressEdit19, 19);
        sViewsWithIds.put(ResourceIds.dayProgressLayout20, 20);
        sViewsWithIds.put(ResourceIds.dayProgressText21, 21);
        sViewsWithIds.put(ResourceIds.dayProgressLayout22, 22);
        sViewsWithIds.put(ResourceIds.dayProgressText23, 23);
        sViewsWithIds.put(ResourceIds.dayProgressLayout24, 24);
        sViewsWithIds.put(ResourceIds.dayProgressText25, 25);
        sViewsWithIds.put(ResourceIds.dayProgressLayout26, 26);
        sViewsWithIds.put(ResourceIds.dayProgressEdit27, 27);
        sViewsWithIds.put(ResourceIds.dayProgressList28, 28);
        sViewsWithIds.put(ResourceIds.dayProgressLayout29, 29);
        sViewsWithIds.put(ResourceIds.dayProgressLayout30, 30);
        sViewsWithIds.put(ResourceIds.dayProgressText31, 31);
        sViewsWithIds.put(ResourceIds.dayProgressLayout32, 32);
        sViewsWithIds.put(ResourceIds.dayProgressText33, 33);
        sViewsWithIds.put(ResourceIds.dayProgressLayout34, 34);
        sViewsWithIds.put(ResourceIds.dayProgressText35, 35);
        sViewsWithIds.put(ResourceIds.dayProgressLayout36, 36);
        sViewsWithIds.put(ResourceIds.dayProgressText37, 37);
        sViewsWithIds.put(ResourceIds.dayProgressImage38, 38);
        sViewsWithIds.put(ResourceIds.dayProgressLayout39, 39);
        sViewsWithIds.put(ResourceIds.dayProgressLayout40, 40);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and returns an Object[41], slots 0 to 40: one per id above plus the
     * root in slot 0.
     */
    public DialogAddDayProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent constructor's parameter order, not slot order: the first view
     * passed is slot 33 and the last is slot 5. Adding a view therefore means editing both the id
     * table and this list in the right positions. The 0 is the count of observed local fields,
     * which matches onFieldChange never reporting a change.
     */
    private DialogAddDayProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[31]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the tag on the root so that setRootTag can store this binding there, letting a
        // later lookup on the same root view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, so hasPendingBindings stays true
        // until executeBindings runs.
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
    public boolean setVariable(int variableId, Object variable)  {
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
