/*
 * Abstract binding for the layout IdResources.layoutDialogSelectGudong, exposing two EditTexts, a
 * RecyclerView, a LinearLayout and three TextViews as public final fields. The static bind and
 * inflate methods are the entry points. Each short form passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart, which binds or inflates the
 * layout via ViewDataBinding and casts the result. The fields are set once in the constructor,
 * which the concrete subclass calls after locating the views.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadato.costcontroll.IdResources;

public abstract class DialogSelectGudongBinding extends ViewDataBinding {
    @NonNull public final EditText etMemberName;
    @NonNull public final EditText etMemberRatio;
    @NonNull public final LinearLayout llSelectGuDong;
    @NonNull public final RecyclerView rvMemberList;
    @NonNull public final TextView tvCancle;
    @NonNull public final TextView tvOk;
    @NonNull public final TextView tvTitleTips;
    /**
     * _localFieldCount is forwarded to ViewDataBinding to size its table of observed fields; the
     * subclass passes zero.
     */
    public DialogSelectGudongBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etMemberName, EditText etMemberRatio, LinearLayout llSelectGuDong, RecyclerView rvMemberList, TextView tvCancle, TextView tvOk, TextView tvTitleTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etMemberName = etMemberName;
        this.etMemberRatio = etMemberRatio;
        this.llSelectGuDong = llSelectGuDong;
        this.rvMemberList = rvMemberList;
        this.tvCancle = tvCancle;
        this.tvOk = tvOk;
        this.tvTitleTips = tvTitleTips;
    }
    @NonNull
    public static DialogSelectGudongBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectGudongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns a binding whose root gets root's layout params and is attached to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectGudongBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSelectGudongBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding made for layoutDialogSelectGudong is
        // not of this type.
        return (DialogSelectGudongBinding)bind(component, view, IdResources.layoutDialogSelectGudong);
    }
    @NonNull
    @Deprecated
    public static DialogSelectGudongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogSelectGudongBinding)inflateInternal(inflater, IdResources.layoutDialogSelectGudong, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static DialogSelectGudongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses a null parent and no attachment, so the root view gets no layout params from a
        // container until the caller adds it to one.
        return (DialogSelectGudongBinding)inflateInternal(inflater, IdResources.layoutDialogSelectGudong, null, false, component);
    }
}
