/*
 * Abstract binding for the layout IdResources.layoutDialogSelectPerson, giving typed access to
 * twelve views, among them the root ConstraintLayout llSelectPerson, two EditTexts, an ImageView
 * and a RecyclerView. Callers get an instance through the static bind and inflate methods. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads. Those call ViewDataBinding's bind or inflateInternal with the layout id
 * and downcast the result.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadato.costcontroll.IdResources;

public abstract class DialogSelectPersonBinding extends ViewDataBinding {
    @NonNull public final LinearLayout bottom;
    @NonNull public final EditText etMemberName;
    @NonNull public final EditText etMemberPhone;
    @NonNull public final ImageView ivMemberName;
    @NonNull public final LinearLayout llMemberName;
    @NonNull public final ConstraintLayout llSelectPerson;
    @NonNull public final LinearLayout llTitleTips;
    @NonNull public final RecyclerView rvMemberList;
    @NonNull public final TextView tvCancle;
    @NonNull public final TextView tvOk;
    @NonNull public final TextView tvTitleTips;
    @NonNull public final TextView tvTitleTips2;
    /**
     * Unlike the other bindings here, the root itself is a field (llSelectPerson), so the subclass
     * keeps no separate root reference. All twelve views must arrive in this parameter order.
     */
    public DialogSelectPersonBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottom, EditText etMemberName, EditText etMemberPhone, ImageView ivMemberName, LinearLayout llMemberName, ConstraintLayout llSelectPerson, LinearLayout llTitleTips, RecyclerView rvMemberList, TextView tvCancle, TextView tvOk, TextView tvTitleTips, TextView tvTitleTips2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottom = bottom;
        this.etMemberName = etMemberName;
        this.etMemberPhone = etMemberPhone;
        this.ivMemberName = ivMemberName;
        this.llMemberName = llMemberName;
        this.llSelectPerson = llSelectPerson;
        this.llTitleTips = llTitleTips;
        this.rvMemberList = rvMemberList;
        this.tvCancle = tvCancle;
        this.tvOk = tvOk;
        this.tvTitleTips = tvTitleTips;
        this.tvTitleTips2 = tvTitleTips2;
    }
    @NonNull
    public static DialogSelectPersonBinding bind(@NonNull View view) {
        // Convenience form for a view already inflated from this layout, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectPersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated root is added to root; with false, it only borrows
        // root's layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSelectPersonBinding bind(@NonNull View view, @Nullable Object component) {
        // ClassCastException results if the binding made for this layout id is not a
        // DialogSelectPersonBinding.
        return (DialogSelectPersonBinding)bind(component, view, IdResources.layoutDialogSelectPerson);
    }
    @NonNull
    @Deprecated
    public static DialogSelectPersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogSelectPersonBinding)inflateInternal(inflater, IdResources.layoutDialogSelectPerson, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static DialogSelectPersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and no attachment, so the caller attaches the returned root view itself.
        return (DialogSelectPersonBinding)inflateInternal(inflater, IdResources.layoutDialogSelectPerson, null, false, component);
    }
}
