/*
 * Abstract binding for the layout IdResources.layoutDialogSelectFile, holding a LinearLayout and
 * three TextViews as public final fields. Callers get an instance through the static bind or
 * inflate methods. The short overloads supply DataBindingUtil.getDefaultComponent() and delegate
 * to the deprecated ones, which bind or inflate the layout through ViewDataBinding and downcast
 * the result.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

public abstract class DialogSelectFileBinding extends ViewDataBinding {
    @NonNull public final LinearLayout llSelectFile;
    @NonNull public final TextView tvCancle;
    @NonNull public final TextView tvFileName;
    @NonNull public final TextView tvOk;
    /**
     * The views arrive in this parameter order regardless of their slot numbers in the subclass's
     * id table, so a subclass must match positions exactly.
     */
    public DialogSelectFileBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llSelectFile, TextView tvCancle, TextView tvFileName, TextView tvOk) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llSelectFile = llSelectFile;
        this.tvCancle = tvCancle;
        this.tvFileName = tvFileName;
        this.tvOk = tvOk;
    }
    @NonNull
    public static DialogSelectFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSelectFileBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout. If the binding produced for it is not of
        // this type, the cast throws ClassCastException.
        return (DialogSelectFileBinding)bind(component, view, IdResources.layoutDialogSelectFile);
    }
    @NonNull
    @Deprecated
    public static DialogSelectFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the view is added to root. Either way, a non-null root
        // supplies the layout params for the inflated view.
        return (DialogSelectFileBinding)inflateInternal(inflater, IdResources.layoutDialogSelectFile, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static DialogSelectFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (DialogSelectFileBinding)inflateInternal(inflater, IdResources.layoutDialogSelectFile, null, false, component);
    }
}
