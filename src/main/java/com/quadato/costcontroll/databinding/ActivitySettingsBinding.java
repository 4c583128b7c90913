/*
 * Holds the views of the activitySettings layout as final fields and offers inflate and bind
 * factories for that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones, which inflate or bind
 * IdResources.activitySettings through ViewDataBinding. ActivitySettingsBindingImpl calls the
 * constructor with views taken from its slot array.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

public abstract class ActivitySettingsBinding extends ViewDataBinding {

    public final ImageView btBack;
    public final LinearLayout llClear;
    public final LinearLayout llTuiChu;
    public final LinearLayout llYinSi;
    public final LinearLayout llYonghu;
    public final LinearLayout llZhuXiao;
    public final ImageView logo;
    public final ConstraintLayout main;
    public final TextView tvTitle;
    public final TextView tvTmp;
    /**
     * ActivitySettingsBindingImpl passes its slots in this order (btBack first, from slot 2), so
     * this parameter list and that call must change together.
     */
    public ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btBack
        , LinearLayout llClear
        , LinearLayout llTuiChu
        , LinearLayout llYinSi
        , LinearLayout llYonghu
        , LinearLayout llZhuXiao
        , ImageView logo
        , ConstraintLayout main
        , TextView tvTitle
        , TextView tvTmp
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btBack = btBack;
        this.llClear = llClear;
        this.llTuiChu = llTuiChu;
        this.llYinSi = llYinSi;
        this.llYonghu = llYonghu;
        this.llZhuXiao = llZhuXiao;
        this.logo = logo;
        this.main = main;
        this.tvTitle = tvTitle;
        this.tvTmp = tvTmp;
    }

    /**
     * attachToRoot decides whether the new tree is added to root or only given root's layout
     * parameters and returned unattached.
     */
    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingsBinding inflate(LayoutInflater inflater
        , ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // inflateInternal is generic, so the binding it returns is typed as
        // ActivitySettingsBinding by this method's return type.
        return ViewDataBinding.inflateInternal(inflater, IdResources.activitySettings, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    public static ActivitySettingsBinding inflate(LayoutInflater inflater
        , Object _bindingComponent) {
        // No parent is passed, so the tree comes back detached and without parent layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, IdResources.activitySettings, null, false, _bindingComponent);
    }

    /**
     * For a view that was already inflated from activitySettings, using the default component.
     */
    public static ActivitySettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingsBinding bind(View view, Object _bindingComponent) {
        return bind(_bindingComponent, view, IdResources.activitySettings);
    }
}
