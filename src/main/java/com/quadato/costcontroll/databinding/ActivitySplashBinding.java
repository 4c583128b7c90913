/*
 * Declares the views of the activitySplash layout as final fields, each set once by the
 * constructor. Static factories inflate or bind that layout. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or bind with IdResources.activitySplash.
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

public abstract class ActivitySplashBinding extends ViewDataBinding {

    public final TextView center;
    public final ImageView icSplashBuilding;
    public final ImageView icSplashCenter;
    public final ImageView loading;
    public final ConstraintLayout main;
    public final TextView one;
    public final TextView three;
    public final LinearLayout topC;
    public final TextView two;
    /**
     * Subclasses must pass the views in exactly this parameter order. The widget types are checked
     * only where the subclass casts its slots.
     */
    public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView center
        , ImageView icSplashBuilding
        , ImageView icSplashCenter
        , ImageView loading
        , ConstraintLayout main
        , TextView one
        , TextView three
        , LinearLayout topC
        , TextView two
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.center = center;
        this.icSplashBuilding = icSplashBuilding;
        this.icSplashCenter = icSplashCenter;
        this.loading = loading;
        this.main = main;
        this.one = one;
        this.three = three;
        this.topC = topC;
        this.two = two;
    }

    /**
     * attachToRoot true adds the tree to root. With false, root only lends layout parameters and
     * the tree is returned unattached.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the tree comes back detached.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySplashBinding inflate(LayoutInflater inflater
        , ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, IdResources.activitySplash, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    public static ActivitySplashBinding inflate(LayoutInflater inflater
        , Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, IdResources.activitySplash, null, false, _bindingComponent);
    }

    /**
     * The view must already come from activitySplash, and the returned binding is typed by this
     * method's return type.
     */
    public static ActivitySplashBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySplashBinding bind(View view, Object _bindingComponent) {
        return bind(_bindingComponent, view, IdResources.activitySplash);
    }
}
