/*
 * Ties the views of one dialog layout to typed references. A static table maps each view id to a
 * slot, and mapBindings fills a 68-slot array from the inflated view tree. The private constructor
 * then casts each slot to its widget type and passes it to the parent class. No variables or
 * observable fields exist, so the only state is a dirty flag: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it. The public constructor runs the
 * mapping first, because every view reference comes from that one array.
 */
package com.quadato.costcontroll.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadato.costcontroll.ResourceIds;

public class DialogAddOrEditBindingImpl extends DialogAddOrEditBinding {

    /**
     * Null because the layout declares no included layouts to bind separately; it is passed
     * straight to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Static, so the 67-entry table is built once per class load and shared by every instance. The
     * slot numbers here must match the indices the private constructor reads, or a view lands in
     * the wrong argument or fails its cast.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 holds the root view, which the constructor reads
        // separately as a ConstraintLayout.
        sViewsWithIds.put(ResourceIds.addOrEditImage1, 1);
        sViewsWithIds.put(ResourceIds.addOrEditRow2, 2);
        sViewsWithIds.put(ResourceIds.addOrEditImage3, 3);
        sViewsWithIds.put(ResourceIds.addOrEditImage4, 4);
        sViewsWithIds.put(ResourceIds.addOrEditLabel5, 5);
        sViewsWithIds.put(ResourceIds.addOrEditRow6, 6);
        sViewsWithIds.put(ResourceIds.addOrEditLabel7, 7);
        sViewsWithIds.put(ResourceIds.addOrEditRow8, 8);
        sViewsWithIds.put(ResourceIds.addOrEditRow9, 9);
        sViewsWithIds.put(ResourceIds.addOrEditLabel10, 10);
        sViewsWithIds.put(ResourceIds.addOrEditLabel11, 11);
        sViewsWithIds.put(ResourceIds.addOrEditRow12, 12);
        sViewsWithIds.put(ResourceIds.addOrEditLabel13, 13);
        sViewsWithIds.put(ResourceIds.addOrEditList14, 14);
        sViewsWithIds.put(ResourceIds.addOrEditRow15, 15);
        sViewsWithIds.put(ResourceIds.addOrEditLabel16, 16);
        sViewsWithIds.put(ResourceIds.addOrEditImage17, 17);
        sViewsWithIds.put(ResourceIds.addOrEditList18, 18);
        sViewsWithIds.put(ResourceIds.addOrEditRow19, 19);
        sViewsWithIds.put(ResourceIds.addOrEditInput20, 20);
        sViewsWithIds.put(ResourceIds.addOrEditRow21, 21);
        sViewsWithIds.put(ResourceIds.addOrEditLabel22, 22);
        sViewsWithIds.put(ResourceIds.addOrEditImage23, 23);
        sViewsWithIds.put(ResourceIds.addOrEditList24, 24);
        sViewsWithIds.put(ResourceIds.addOrEditRow25, 25);
        sViewsWithIds.put(ResourceIds.addOrEditInput26, 26);
        sViewsWithIds.put(ResourceIds.addOrEditRow27, 27);
        sViewsWithIds.put(ResourceIds.addOrEditInput28, 28);
        sViewsWithIds.put(ResourceIds.addOrEditRow29, 29);
        sViewsWithIds.put(ResourceIds.addOrEditInput30, 30);
        sViewsWithIds.put(ResourceIds.addOrEditList31, 31);
        sViewsWithIds.put(ResourceIds.addOrEditRow32, 32);
        sViewsWithIds.put(ResourceIds.addOrEditLabel33, 33);
        sViewsWithIds.put(ResourceIds.addOrEditList34, 34);
        sViewsWithIds.put(ResourceIds.addOrEditRow35, 35);
        sViewsWithIds.put(ResourceIds.addOrEditInput36, 36);
        sViewsWithIds.put(ResourceIds.addOrEditRow37, 37);
        sViewsWithIds.put(ResourceIds.addOrEditInput38, 38);
        sViewsWithIds.put(ResourceIds.addOrEditLabel39, 39);
        sViewsWithIds.put(ResourceIds.addOrEditLabel40, 40);
        sViewsWithIds.put(ResourceIds.addOrEditImage41, 41);
        sViewsWithIds.put(ResourceIds.addOrEditList42, 42);
        sViewsWithIds.put(ResourceIds.addOrEditRow43, 43);
        sViewsWithIds.put(ResourceIds.addOrEditLabel44, 44);
        sViewsWithIds.put(ResourceIds.addOrEditLabel45, 45);
        sViewsWithIds.put(ResourceIds.addOrEditRow46, 46);
        // This entry shows how the table and the constructor connect: ivClose goes to slot 47, and
        // bindings[47] is the ninth view argument passed to super, cast to ImageView.
        sViewsWithIds.put(ResourceIds.ivClose, 47);
        sViewsWithIds.put(ResourceIds.addOrEditList48, 48);
        sViewsWithIds.put(ResourceIds.addOrEditRow49, 49);
        sViewsWithIds.put(ResourceIds.addOrEditInput50, 50);
        sViewsWithIds.put(ResourceIds.addOrEditLabel51, 51);
        sViewsWithIds.put(ResourceIds.addOrEditList52, 52);
        sViewsWithIds.put(ResourceIds.addOrEditLabel53, 53);
        sViewsWithIds.put(ResourceIds.addOrEditList54, 54);
        sViewsWithIds.put(ResourceIds.addOrEditLabel55, 55);
        sViewsWithIds.put(ResourceIds.addOrEditList56, 56);
        sViewsWithIds.put(ResourceIds.addOrEditRow57, 57);
        sViewsWithIds.put(ResourceIds.addOrEditRow58, 58);
        sViewsWithIds.put(ResourceIds.addOrEditLabel59, 59);
        sViewsWithIds.put(ResourceIds.addOrEditRow60, 60);
        sViewsWithIds.put(ResourceIds.addOrEditLabel61, 61);
        sViewsWithIds.put(ResourceIds.addOrEditRow62, 62);
        // btDialogOk goes to slot 63, which the constructor casts to TextView as the fourth view
        // argument. The view with this id must therefore be a TextView or a subclass of it, or the
        // cast throws ClassCastException.
        sViewsWithIds.put(ResourceIds.btDialogOk, 63);
        sViewsWithIds.put(ResourceIds.addOrEditRow64, 64);
        sViewsWithIds.put(ResourceIds.addOrEditImage65, 65);
        sViewsWithIds.put(ResourceIds.addOrEditRow66, 66);
        sViewsWithIds.put(ResourceIds.addOrEditRow67, 67);
    }

    /**
     * Root view of the layout, taken from slot 0; in this class it is used only to clear its tag
     * in the constructor.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts as -1L, with every bit set, so the binding counts as dirty even before the
     * constructor's invalidateAll narrows it to 0x1L.
     */
    private long mDirtyFlags = -1L;

    /**
     * Builds the bindings array inside the this(...) call, which Java requires to come first, so
     * that the private constructor has every view before it calls super.
     */
    public DialogAddOrEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 68 is the array size: slot 0 for the root plus slots 1 to 67 from sViewsWithIds. A slot
        // whose id is not found in the inflated tree keeps the array default of null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the filled array and spreads it across the parent constructor. The argument order
     * follows the parent's parameter list, not the slot order, so the slot numbers jump around.
     */
    private DialogAddOrEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing observable is tracked. Each cast to TextView,
        // EditText, ImageView, LinearLayout or RecyclerView throws ClassCastException if the view
        // in that slot has another type; a null slot passes through as null.
        super(bindingComponent, root, 0, (TextView) bindings[45], (TextView) bindings[39], (TextView) bindings[61], (TextView) bindings[63], (TextView) bindings[59], (EditText) bindings[30], (EditText) bindings[38], (ImageView) bindings[3], (ImageView) bindings[47], (ImageView) bindings[65], (ImageView) bindings[4], (ImageView) bindings[17], (ImageView) bindings[23], (ImageView) bindings[41],
                (LinearLayout) bindings[29], (LinearLayout) bindings[57], (LinearLayout) bindings[60], (LinearLayout) bindings[62], (LinearLayout) bindings[58], (LinearLayout) bindings[2], (LinearLayout) bindings[8],
                (LinearLayout) bindings[43], (LinearLayout) bindings[46], (LinearLayout) bindings[6], (LinearLayout) bindings[64], (LinearLayout) bindings[66], (LinearLayout) bindings[49],
                (LinearLayout) bindings[15], (LinearLayout) bindings[9], (LinearLayout) bindings[19], (LinearLayout) bindings[21], (LinearLayout) bindings[12], (LinearLayout) bindings[35],
                (LinearLayout) bindings[32], (LinearLayout) bindings[37], (LinearLayout) bindings[27], (LinearLayout) bindings[25], (LinearLayout) bindings[67], (ImageView) bindings[1], (RecyclerView) bindings[54],
                (RecyclerView) bindings[52], (RecyclerView) bindings[56], (RecyclerView) bindings[48], (RecyclerView) bindings[31], (RecyclerView) bindings[18], (RecyclerView) bindings[24],
                (RecyclerView) bindings[14], (RecyclerView) bindings[34], (RecyclerView) bindings[42], (TextView) bindings[53], (TextView) bindings[51], (TextView) bindings[55], (TextView) bindings[44],
                (TextView) bindings[7], (EditText) bindings[50], (TextView) bindings[16], (TextView) bindings[11], (TextView) bindings[10], (EditText) bindings[20], (TextView) bindings[22], (TextView) bindings[13], (EditText) bindings[36], (TextView) bindings[33], (TextView) bindings[40], (EditText) bindings[28], (EditText) bindings[26], (TextView) bindings[5]
        );
        // Slot 0 must hold a non-null ConstraintLayout, since the setTag call below would throw on
        // null.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears whatever tag the inflated root carried, before setRootTag records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        // Records this binding on the root, so a later lookup from that view can return this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks the base class for a rebind. Because executeBindings
     * binds nothing, the visible effect is that hasPendingBindings returns true until that rebind
     * runs.
     */
    @Override
    public void invalidateAll() {
        // The lock makes the flag write visible to executeBindings and hasPendingBindings, which
        // may run on another thread.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the lock is released, so the base class is not entered while
        // this instance's monitor is held.
        requestRebind();
    }

    /**
     * Returns true from construction or any invalidateAll until executeBindings resets the flag to
     * 0. For example, right after invalidateAll the flag is 0x1L and this returns true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports success for any variableId without storing the value, since this binding keeps no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false, so a change notification never marks the binding dirty; with localFieldCount
     * 0 there are no fields to watch.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Binds no expressions. It only clears the dirty flag under the lock, which makes
     * hasPendingBindings return false until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
