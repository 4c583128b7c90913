/*
 * Declares a binding base for a small dialog layout with a title text and two buttons, kept as
 * three public final view references set by the constructor. Its static inflate and bind helpers
 * work on the layout IdResources.dialog_common_param and cast the result to this type.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

public abstract class DialogCommonParamBinding extends ViewDataBinding {

    /**
     * Read-only after construction; each holds whatever view the subclass passed, including null.
     */
    public final Button btDialogCanCle;
    public final Button btDialogOk;
    public final TextView tvDialogTitle;

    public DialogCommonParamBinding(Object bindingComponent, View root, int localFieldCount, Button btDialogCanCle, Button btDialogOk, TextView tvDialogTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btDialogCanCle = btDialogCanCle;
        this.btDialogOk = btDialogOk;
        this.tvDialogTitle = tvDialogTitle;
    }

    @NonNull
    public static DialogCommonParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCommonParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the binding produced for this layout id is not a
        // DialogCommonParamBinding.
        return (DialogCommonParamBinding) ViewDataBinding.inflateInternal(inflater, IdResources.dialog_common_param, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogCommonParamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCommonParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogCommonParamBinding) ViewDataBinding.inflateInternal(inflater, IdResources.dialog_common_param, null, false, bindingComponent);
    }

    @NonNull
    public static DialogCommonParamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCommonParamBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes the same layout id used by the inflate overloads.
        return (DialogCommonParamBinding) ViewDataBinding.bind(bindingComponent, view, IdResources.dialog_common_param);
    }
}
