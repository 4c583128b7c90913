/*
 * Declares a binding base for a dialog layout with a radio group, three radio buttons, two buttons
 * and six text views, keeping a final reference to each. Its static inflate and bind methods
 * create or attach a binding for the layout IdResources.dialog_allo_role and cast the result to
 * this type. A concrete subclass calls the constructor with views it has already looked up, and
 * callers then read the public fields directly.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

public abstract class DialogAlloRoleBinding extends ViewDataBinding {

    /**
     * Each field is set once in the constructor and is null if the subclass passed null for that
     * view.
     */
    public final Button btdialogCancle;
    public final Button btdialogOk;
    public final RadioButton rbRole2;
    public final RadioButton rbRole3;
    public final RadioButton rbRole4;
    public final RadioGroup roleGroup;
    public final TextView tvAlloName;
    public final TextView tvAlloRole;
    public final TextView tvCurrentName;
    public final TextView tvCurrentRole;
    public final TextView tvTitle;
    public final TextView tvTitleTip;

    /**
     * Stores the views exactly as passed. localFieldCount goes to the base class, which uses it as
     * the number of observable fields to track.
     */
    public DialogAlloRoleBinding(Object bindingComponent, View root, int localFieldCount, Button btdialogCancle, Button btdialogOk, RadioButton rbRole2, RadioButton rbRole3, RadioButton rbRole4, RadioGroup roleGroup, TextView tvAlloName, TextView tvAlloRole, TextView tvCurrentName, TextView tvCurrentRole, TextView tvTitle, TextView tvTitleTip) {
        super(bindingComponent, root, localFieldCount);
        this.btdialogCancle = btdialogCancle;
        this.btdialogOk = btdialogOk;
        this.rbRole2 = rbRole2;
        this.rbRole3 = rbRole3;
        this.rbRole4 = rbRole4;
        this.roleGroup = roleGroup;
        this.tvAlloName = tvAlloName;
        this.tvAlloRole = tvAlloRole;
        this.tvCurrentName = tvCurrentName;
        this.tvCurrentRole = tvCurrentRole;
        this.tvTitle = tvTitle;
        this.tvTitleTip = tvTitleTip;
    }

    /**
     * Uses the default binding component and delegates to the four-argument overload. With
     * attachToRoot true the inflated view is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static DialogAlloRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAlloRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for this layout id is not this
        // type or a subclass of it.
        return (DialogAlloRoleBinding) ViewDataBinding.inflateInternal(inflater, IdResources.dialog_allo_role, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogAlloRoleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAlloRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogAlloRoleBinding) ViewDataBinding.inflateInternal(inflater, IdResources.dialog_allo_role, null, false, bindingComponent);
    }

    @NonNull
    public static DialogAlloRoleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAlloRoleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Uses the same layout id as the inflate overloads, so both routes look up the same
        // layout.
        return (DialogAlloRoleBinding) ViewDataBinding.bind(bindingComponent, view, IdResources.dialog_allo_role);
    }
}
