/*
 * Declares the views of the activityRegister layout as final fields, together with static
 * factories that create a binding for it. Each inflate or bind overload without a component fills
 * in DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload. That overload
 * hands IdResources.activityRegister to ViewDataBinding.inflateInternal or bind. The constructor
 * only stores the views it receives; ActivityRegisterBindingImpl supplies them from its slot
 * array.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

/**
 * The fields are final and set once in the constructor, so for the binding's whole life they point
 * into the single view tree it was built from.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {

    public final ImageView btBack;
    public final TextView btPwdRegisterLogin;
    public final TextView btYinsi;
    public final TextView btYonghu;
    public final EditText etPwdAgain;
    public final EditText etPwdEmail;
    public final EditText etPwdPhone;
    public final EditText etPwdPwd;
    public final CheckBox isAgree;
    public final LinearLayout lletpwd;
    public final ImageView loading;
    public final ConstraintLayout main;
    public final TextView tvPwdRegisterTips;
    public final TextView tvpwd;
    /**
     * The parameter order is the contract with ActivityRegisterBindingImpl, which passes its slots
     * in exactly this sequence. Reordering, adding or removing a parameter needs a matching change
     * in that call.
     */
    public ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btBack
        , TextView btPwdRegisterLogin
        , TextView btYinsi
        , TextView btYonghu
        , EditText etPwdAgain
        , EditText etPwdEmail
        , EditText etPwdPhone
        , EditText etPwdPwd
        , CheckBox isAgree
        , LinearLayout lletpwd
        , ImageView loading
        , ConstraintLayout main
        , TextView tvPwdRegisterTips
        , TextView tvpwd
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btBack = btBack;
        this.btPwdRegisterLogin = btPwdRegisterLogin;
        this.btYinsi = btYinsi;
        this.btYonghu = btYonghu;
        this.etPwdAgain = etPwdAgain;
        this.etPwdEmail = etPwdEmail;
        this.etPwdPhone = etPwdPhone;
        this.etPwdPwd = etPwdPwd;
        this.isAgree = isAgree;
        this.lletpwd = lletpwd;
        this.loading = loading;
        this.main = main;
        this.tvPwdRegisterTips = tvPwdRegisterTips;
        this.tvpwd = tvpwd;
    }

    /**
     * With attachToRoot true, the new tree is added to root. With false, root only supplies layout
     * parameters and the tree comes back unattached.
     */
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the inflated root gets no parent layout parameters until the caller
     * adds it to a container.
     */
    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRegisterBinding inflate(LayoutInflater inflater
        , ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, IdResources.activityRegister, root, attachToRoot, _bindingComponent);
    }

    @Deprecated
    public static ActivityRegisterBinding inflate(LayoutInflater inflater
        , Object _bindingComponent) {
        // A null parent with attachToRoot false leaves the inflated tree detached from any
        // container.
        return ViewDataBinding.inflateInternal(inflater, IdResources.activityRegister, null, false, _bindingComponent);
    }

    /**
     * For a view already inflated from activityRegister. The default component is whatever
     * DataBindingUtil holds at the moment of the call.
     */
    public static ActivityRegisterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRegisterBinding bind(View view, Object _bindingComponent) {
        return bind(_bindingComponent, view, IdResources.activityRegister);
    }
}
