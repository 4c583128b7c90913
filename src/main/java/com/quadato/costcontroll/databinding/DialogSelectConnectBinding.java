/*
 * Abstract binding for the layout IdResources.layoutDialogSelectConnect, exposing a RecyclerView
 * and two TextViews as public final fields and offering static bind and inflate entry points. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads. Those call ViewDataBinding's bind or inflateInternal with the layout id and cast the
 * result to this type.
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

public abstract class DialogSelectConnectBinding extends ViewDataBinding {
    @NonNull public final RecyclerView rvTypeList;
    @NonNull public final TextView tvOk;
    @NonNull public final TextView tvTitleTips;
    /**
     * Called by the concrete subclass after it has located each view. The fields are assigned once
     * here and never reassigned.
     */
    public DialogSelectConnectBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvTypeList, TextView tvOk, TextView tvTitleTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvTypeList = rvTypeList;
        this.tvOk = tvOk;
        this.tvTitleTips = tvTitleTips;
    }
    @NonNull
    public static DialogSelectConnectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSelectConnectBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the binding produced for layoutDialogSelectConnect is a subclass
        // of this type; otherwise it throws ClassCastException.
        return (DialogSelectConnectBinding)bind(component, view, IdResources.layoutDialogSelectConnect);
    }
    @NonNull
    @Deprecated
    public static DialogSelectConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogSelectConnectBinding)inflateInternal(inflater, IdResources.layoutDialogSelectConnect, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static DialogSelectConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated view is returned detached, so
        // the caller must add it to a window or container itself.
        return (DialogSelectConnectBinding)inflateInternal(inflater, IdResources.layoutDialogSelectConnect, null, false, component);
    }
}
