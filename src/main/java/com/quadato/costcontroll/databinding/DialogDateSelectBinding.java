/*
 * Declares a binding base for a dialog layout with a title row and three list sections. It holds
 * final references to two images, four LinearLayouts, three RecyclerViews and one title text. Its
 * static inflate and bind helpers create or attach a binding for IdResources.dialog_date_select
 * and cast it to this type.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadato.costcontroll.IdResources;

public abstract class DialogDateSelectBinding extends ViewDataBinding {

    /**
     * References are set once by the constructor. The RecyclerViews arrive without adapters,
     * because nothing in this class sets one.
     */
    public final ImageView ivClose;
    public final ImageView ivLine;
    public final LinearLayout llDay;
    public final LinearLayout llMonth;
    public final LinearLayout llTitle;
    public final LinearLayout llYear;
    public final RecyclerView rvDay;
    public final RecyclerView rvMonth;
    public final RecyclerView rvYear;
    public final TextView tvDialogTitle;

    /**
     * Copies each view argument into its field; localFieldCount is handed to the base class
     * unchanged.
     */
    public DialogDateSelectBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivClose, ImageView ivLine, LinearLayout llDay, LinearLayout llMonth, LinearLayout llTitle, LinearLayout llYear, RecyclerView rvDay, RecyclerView rvMonth, RecyclerView rvYear, TextView tvDialogTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.ivLine = ivLine;
        this.llDay = llDay;
        this.llMonth = llMonth;
        this.llTitle = llTitle;
        this.llYear = llYear;
        this.rvDay = rvDay;
        this.rvMonth = rvMonth;
        this.rvYear = rvYear;
        this.tvDialogTitle = tvDialogTitle;
    }

    @NonNull
    public static DialogDateSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDateSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast fails with ClassCastException if the binding produced for this layout id has
        // another type.
        return (DialogDateSelectBinding) ViewDataBinding.inflateInternal(inflater, IdResources.dialog_date_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogDateSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDateSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogDateSelectBinding) ViewDataBinding.inflateInternal(inflater, IdResources.dialog_date_select, null, false, bindingComponent);
    }

    @NonNull
    public static DialogDateSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDateSelectBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Uses the same layout id as the inflate helpers.
        return (DialogDateSelectBinding) ViewDataBinding.bind(bindingComponent, view, IdResources.dialog_date_select);
    }
}
