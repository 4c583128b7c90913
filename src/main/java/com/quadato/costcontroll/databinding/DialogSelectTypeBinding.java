/*
 * Abstract binding for the layout IdResources.layoutDialogSelectType, exposing a RecyclerView and
 * two TextViews as public final fields. The static bind and inflate methods create instances. The
 * forms without a component pass DataBindingUtil.getDefaultComponent() to the deprecated forms,
 * which bind or inflate the layout through ViewDataBinding and cast the result to this type.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadato.costcontroll.IdResources;

public abstract class DialogSelectTypeBinding extends ViewDataBinding {
    @NonNull public final RecyclerView rvTypeList;
    @NonNull public final TextView tvCancle;
    @NonNull public final TextView tvTitleTips;
    /**
     * The subclass supplies the views in this order after finding them in the inflated tree. The
     * fields are final and set only here.
     */
    public DialogSelectTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvTypeList, TextView tvCancle, TextView tvTitleTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvTypeList = rvTypeList;
        this.tvCancle = tvCancle;
        this.tvTitleTips = tvTitleTips;
    }
    @NonNull
    public static DialogSelectTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSelectTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for this layout id is of
        // another type.
        return (DialogSelectTypeBinding)bind(component, view, IdResources.layoutDialogSelectType);
    }
    @NonNull
    @Deprecated
    public static DialogSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root; a non-null root still
        // provides its layout params.
        return (DialogSelectTypeBinding)inflateInternal(inflater, IdResources.layoutDialogSelectType, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static DialogSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (DialogSelectTypeBinding)inflateInternal(inflater, IdResources.layoutDialogSelectType, null, false, component);
    }
}
