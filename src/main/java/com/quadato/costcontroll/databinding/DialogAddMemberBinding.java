/*
 * Holds nine views of a dialog layout as public final fields and offers static entry points that
 * either inflate that layout or attach to an already inflated view. Each overload without a
 * component passes the data binding default component to its deprecated counterpart. That
 * counterpart calls the base class with IdResources.layoutDialogAddMember and casts the result. A
 * subclass supplies the views to the constructor, and the fields are set once and never change.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

public abstract class DialogAddMemberBinding extends ViewDataBinding {
    public final Button btdialogCancle;
    public final Button btdialogOk;
    public final EditText etPhone;
    public final RadioButton rbRole2;
    public final RadioButton rbRole3;
    public final RadioButton rbRole4;
    public final RadioGroup roleGroup;
    public final TextView tvTips;
    public final TextView tvTitle;
    /**
     * Subclasses pass the views already cast, in exactly this parameter order. Because the fields
     * are final, a binding keeps the same view objects for its whole life.
     */
    public DialogAddMemberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btdialogCancle, Button btdialogOk, EditText etPhone, RadioButton rbRole2
        , RadioButton rbRole3, RadioButton rbRole4, RadioGroup roleGroup, TextView tvTips
        , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btdialogCancle = btdialogCancle;
        this.btdialogOk = btdialogOk;
        this.etPhone = etPhone;
        this.rbRole2 = rbRole2;
        this.rbRole3 = rbRole3;
        this.rbRole4 = rbRole4;
        this.roleGroup = roleGroup;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }
    /**
     * Meant for a view inflated from IdResources.layoutDialogAddMember, and it uses the default
     * component.
     */
    public static DialogAddMemberBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogAddMemberBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every non-deprecated overload reaches the base class through these deprecated ones, so they
     * cannot be removed on their own.
     */
    @Deprecated public static DialogAddMemberBinding bind(View view,
        Object component) {
        return (DialogAddMemberBinding)bind(component, view, IdResources.layoutDialogAddMember);
    }

    @Deprecated public static DialogAddMemberBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the new tree is added to root; with false, root only supplies
        // layout parameters.
        return (DialogAddMemberBinding)inflateInternal(inflater, IdResources.layoutDialogAddMember, root, attachToRoot, component);
    }
    public static DialogAddMemberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated public static DialogAddMemberBinding inflate(LayoutInflater inflater,
        Object component) {
        // A null root and false give a tree with no parent, which the caller must add to a
        // container itself.
        return (DialogAddMemberBinding)inflateInternal(inflater, IdResources.layoutDialogAddMember, null, false, component);
    }

}
