/*
 * Binds views from an inflated layout tree to typed fields. A static table gives each view id a
 * slot number, and the public constructor has mapBindings fill an array of 103 slots from the
 * root. The private constructor then casts each slot to its widget type and passes it to the
 * superclass. Nothing in this class writes to the views. invalidateAll, requestRebind and
 * executeBindings only set and clear mDirtyFlags. Every instance shares the two static tables,
 * which are filled once when the class loads.
 */
package com.quadato.costcontroll.databinding;

import android.view.View;

import com.quadato.costcontroll.ResourceIds;

public class ActivityProjectDetailBindingImpl extends ActivityProjectDetailBinding  {

    /**
     * Null means mapBindings has no included layouts to resolve for this binding, so only the ids
     * in sViewsWithIds are collected.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array. Slot 0 is reserved for the
     * root, so the entries below start at 1. SparseIntArray keeps the int keys unboxed.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Put each resource id here only once. A second put with the same id would overwrite the
        // first slot number, and the slot it replaced would then never be filled.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.projectDetailLinear1, 1);
        sViewsWithIds.put(ResourceIds.projectDetailImage2, 2);
        // ResourceIds.logo gets slot 3, which the private constructor casts to ImageView. If the
        // view carrying that id were some other widget, the cast would throw ClassCastException
        // while the binding is being built.
        sViewsWithIds.put(ResourceIds.logo, 3);
        // Example: the view with id ResourceIds.projectDetailLinear4 lands in bindings[4], which
        // the private constructor passes as its very first view argument, a LinearLayout.
        sViewsWithIds.put(ResourceIds.projectDetailLinear4, 4);
        sViewsWithIds.put(ResourceIds.projectDetailText5, 5);
        sViewsWithIds.put(ResourceIds.projectDetailText6, 6);
        sViewsWithIds.put(ResourceIds.projectDetailLinear7, 7);
        sViewsWithIds.put(ResourceIds.projectDetailLinear8, 8);
        sViewsWithIds.put(ResourceIds.projectDetailLinear9, 9);
        sViewsWithIds.put(ResourceIds.projectDetailConstraint10, 10);
        sViewsWithIds.put(ResourceIds.projectDetailLinear11, 11);
        sViewsWithIds.put(ResourceIds.projectDetailText12, 12);
        sViewsWithIds.put(ResourceIds.projectDetailText13, 13);
        sViewsWithIds.put(ResourceIds.projectDetailLinear14, 14);
        sViewsWithIds.put(ResourceIds.projectDetailText15, 15);
        sViewsWithIds.put(ResourceIds.projectDetailText16, 16);
        sViewsWithIds.put(ResourceIds.projectDetailConstraint17, 17);
        sViewsWithIds.put(ResourceIds.projectDetailLinear18, 18);
        sViewsWithIds.put(ResourceIds.projectDetailText19, 19);
        sViewsWithIds.put(ResourceIds.projectDetailLinear20, 20);
        sViewsWithIds.put(ResourceIds.projectDetailText21, 21);
        sViewsWithIds.put(ResourceIds.projectDetailLinear22, 22);
        sViewsWithIds.put(ResourceIds.projectDetailText23, 23);
        sViewsWithIds.put(ResourceIds.projectDetailText24, 24);
        sViewsWithIds.put(ResourceIds.projectDetailConstraint25, 25);
        sViewsWithIds.put(ResourceIds.projectDetailLinear26, 26);
        sViewsWithIds.put(ResourceIds.projectDetailText27, 27);
        sViewsWithIds.put(ResourceIds.projectDetailLinear28, 28);
        sViewsWithIds.put(ResourceIds.projectDetailText29, 29);
        sViewsWithIds.put(ResourceIds.projectDetailLinear30, 30);
        sViewsWithIds.put(ResourceIds.projectDetailText31, 31);
        sViewsWithIds.put(ResourceIds.projectDetailText32, 32);
        sViewsWithIds.put(ResourceIds.projectDetailConstraint33, 33);
        sViewsWithIds.put(ResourceIds.projectDetailLinear34, 34);
        sViewsWithIds.put(ResourceIds.projectDetailText35, 35);
        sViewsWithIds.put(ResourceIds.projectDetailLinear36, 36);
        sViewsWithIds.put(ResourceIds.projectDetailText37, 37);
        sViewsWithIds.put(ResourceIds.projectDetailLinear38, 38);
        sViewsWithIds.put(ResourceIds.projectDetailText39, 39);
        sViewsWithIds.put(ResourceIds.projectDetailText40, 40);
        sViewsWithIds.put(ResourceIds.projectDetailConstraint41, 41);
        sViewsWithIds.put(ResourceIds.projectDetailLinear42, 42);
        sViewsWithIds.put(ResourceIds.projectDetailText43, 43);
        sViewsWithIds.put(ResourceIds.projectDetailLinear44, 44);
        sViewsWithIds.put(ResourceIds.projectDetailText45, 45);
        sViewsWithIds.put(ResourceIds.projectDetailLinear46, 46);
        sViewsWithIds.put(ResourceIds.projectDetailText47, 47);
        sViewsWithIds.put(ResourceIds.projectDetailText48, 48);
        sViewsWithIds.put(ResourceIds.projectDetailConstraint49, 49);
        // Space views get slots as well, so they can be reached as fields even though a Space
        // draws nothing.
        sViewsWithIds.put(ResourceIds.projectDetailSpace50, 50);
        sViewsWithIds.put(ResourceIds.projectDetailLinear51, 51);
        sViewsWithIds.put(ResourceIds.projectDetailText52, 52);
        sViewsWithIds.put(ResourceIds.projectDetailLinear53, 53);
        sViewsWithIds.put(ResourceIds.projectDetailText54, 54);
        sViewsWithIds.put(ResourceIds.projectDetailLinear55, 55);
        sViewsWithIds.put(ResourceIds.projectDetailText56, 56);
        sViewsWithIds.put(ResourceIds.projectDetailLinear57, 57);
        sViewsWithIds.put(ResourceIds.projectDetailText58, 58);
        sViewsWithIds.put(ResourceIds.projectDetailText59, 59);
        sViewsWithIds.put(ResourceIds.projectDetailText60, 60);
        sViewsWithIds.put(ResourceIds.projectDetailConstraint61, 61);
        sViewsWithIds.put(ResourceIds.projectDetailSpace62, 62);
        sViewsWithIds.put(ResourceIds.projectDetailLinear63, 63);
        sViewsWithIds.put(ResourceIds.projectDetailText64, 64);
        sViewsWithIds.put(ResourceIds.projectDetailLinear65, 65);
        sViewsWithIds.put(ResourceIds.projectDetailText66, 66);
        sViewsWithIds.put(ResourceIds.projectDetailLinear67, 67);
        sViewsWithIds.put(ResourceIds.projectDetailText68, 68);
        sViewsWithIds.put(ResourceIds.projectDetailText69, 69);
        sViewsWithIds.put(ResourceIds.projectDetailLinear70, 70);
        sViewsWithIds.put(ResourceIds.projectDetailText71, 71);
        sViewsWithIds.put(ResourceIds.projectDetailText72, 72);
        sViewsWithIds.put(ResourceIds.projectDetailConstraint73, 73);
        sViewsWithIds.put(ResourceIds.projectDetailSpace74, 74);
        sViewsWithIds.put(ResourceIds.projectDetailLinear75, 75);
        sViewsWithIds.put(ResourceIds.projectDetailText76, 76);
        sViewsWithIds.put(ResourceIds.projectDetailLinear77, 77);
        sViewsWithIds.put(ResourceIds.projectDetailText78, 78);
        sViewsWithIds.put(ResourceIds.projectDetailLinear79, 79);
        sViewsWithIds.put(ResourceIds.projectDetailText80, 80);
        sViewsWithIds.put(ResourceIds.projectDetailLinear81, 81);
        sViewsWithIds.put(ResourceIds.projectDetailText82, 82);
        sViewsWithIds.put(ResourceIds.projectDetailLinear83, 83);
        sViewsWithIds.put(ResourceIds.projectDetailText84, 84);
        sViewsWithIds.put(ResourceIds.projectDetailText85, 85);
        sViewsWithIds.put(ResourceIds.projectDetailConstraint86, 86);
        sViewsWithIds.put(ResourceIds.projectDetailLinear87, 87);
        sViewsWithIds.put(ResourceIds.projectDetailLinear88, 88);
        sViewsWithIds.put(ResourceIds.projectDetailLinear89, 89);
        sViewsWithIds.put(ResourceIds.projectDetailLinear90, 90);
        sViewsWithIds.put(ResourceIds.projectDetailConstraint91, 91);
        sViewsWithIds.put(ResourceIds.projectDetailSpace92, 92);
        sViewsWithIds.put(ResourceIds.projectDetailLinear93, 93);
        sViewsWithIds.put(ResourceIds.projectDetailText94, 94);
        sViewsWithIds.put(ResourceIds.projectDetailLinear95, 95);
        sViewsWithIds.put(ResourceIds.projectDetailText96, 96);
        sViewsWithIds.put(ResourceIds.projectDetailLinear97, 97);
        sViewsWithIds.put(ResourceIds.projectDetailText98, 98);
        sViewsWithIds.put(ResourceIds.projectDetailLinear99, 99);
        sViewsWithIds.put(ResourceIds.projectDetailText100, 100);
        sViewsWithIds.put(ResourceIds.projectDetailText101, 101);
        // 102 is the highest slot. That is why the public constructor asks mapBindings for 103
        // entries: slots 0 through 102.
        sViewsWithIds.put(ResourceIds.projectDetailText102, 102);
    }

    /**
     * Entry point after inflation. mapBindings walks the root's view tree, stores each view whose
     * id is in sViewsWithIds at that id's slot, and puts the root itself at slot 0. The size 103
     * must stay one larger than the largest slot number, so adding a view with slot 103 means
     * raising it. The array starts as all null, so a mapped id that the tree lacks leaves its slot
     * null.
     */
    public ActivityProjectDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 103, sIncludes, sViewsWithIds));
    }
    /**
     * Casts the slots in the superclass's parameter order, which is not slot order: bindings[4]
     * comes first, and the root at bindings[0] is passed as a ConstraintLayout. Moving a view to
     * another slot therefore means changing both the table above and the matching index here. The
     * literal 0 is the count of observable local fields, which fits onFieldChange never reporting
     * a change. A null slot reaches its field as null, because casting null does not throw.
     */
    private ActivityProjectDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Space) bindings[50]
            , (android.widget.Space) bindings[62]
            , (android.widget.Space) bindings[74]
            , (android.widget.Space) bindings[92]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[73]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[91]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[86]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[97]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[89]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[95]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[83]
            , (android.widget.LinearLayout) bindings[81]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[90]
            , (android.widget.LinearLayout) bindings[99]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[77]
            , (android.widget.LinearLayout) bindings[75]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[87]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[23]
            );
        // Clears the tag on main before setRootTag records this binding on root. After that,
        // DataBindingUtil can find this instance from the root view.
        main.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 1 and queues a rebind, so a first
        // executeBindings runs after construction.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit 0x1 inside the lock, then calls requestRebind outside it. The lock
     * is therefore not held while the rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings clears the flags. The read
     * takes the same lock as the writes, because Java does not promise that an unsynchronized read
     * of a long sees a whole concurrent write.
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
     * Ignores both the id and the value and returns true for every call; nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false. With a local field count of 0, no observable is registered, so there is no
     * change to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty bits to 0, which ends the pending state that hasPendingBindings
     * reports. The views themselves are left as they are.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
