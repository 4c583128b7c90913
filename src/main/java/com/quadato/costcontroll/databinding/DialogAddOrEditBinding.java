/*
 * Holds the 67 views of a dialog layout as public final fields and gives static ways to inflate
 * that layout or attach to a view already inflated from it. Overloads without a component take the
 * data binding default component and delegate to deprecated overloads. Those call the base class
 * with IdResources.layoutDialogAddOrEdit and cast the returned binding. A subclass maps the
 * inflated tree and passes every view, already cast, to the constructor in declared parameter
 * order. Nothing here reads or writes view contents; callers work with the fields directly.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadato.costcontroll.IdResources;

public abstract class DialogAddOrEditBinding extends ViewDataBinding {
    public final TextView addPerson;
    public final TextView addSubSupplier;
    /**
     * btDialogCancel, btDialogOk and btDialogOk1 are typed TextView, not Button, so only TextView
     * and View methods are reachable through them.
     */
    public final TextView btDialogCancel;
    public final TextView btDialogOk;
    public final TextView btDialogOk1;
    /**
     * etBankAccount and etSubSupplier are EditTexts, so their getText returns an Editable the user
     * can change.
     */
    public final EditText etBankAccount;
    public final EditText etSubSupplier;
    public final ImageView ivBack;
    public final ImageView ivClose;
    public final ImageView ivCloseSelectPic;
    public final ImageView ivHomeLogo;
    public final ImageView ivSubCostType;
    public final ImageView ivSubItemType;
    public final ImageView ivSubSupplier;
    /**
     * Twenty-four LinearLayout fields follow, all the same type. The compiler cannot catch two of
     * them being swapped in the constructor call, so their positions there must match this order.
     */
    public final LinearLayout llBank;
    public final LinearLayout llBottom;
    public final LinearLayout llDialogCancel;
    public final LinearLayout llDialogOk;
    public final LinearLayout llDialogOk1;
    public final LinearLayout llHead;
    public final LinearLayout llMiddleContent;
    public final LinearLayout llPerson;
    public final LinearLayout llPersonList;
    public final LinearLayout llProjectDate;
    public final LinearLayout llSelectPic;
    public final LinearLayout llSelectPicFile;
    public final LinearLayout llSubCostInfo;
    public final LinearLayout llSubCostType;
    public final LinearLayout llSubItemNo;
    public final LinearLayout llSubItemNum;
    public final LinearLayout llSubItemType;
    public final LinearLayout llSubItemUnit;
    public final LinearLayout llSubPaid;
    public final LinearLayout llSubShareholders;
    public final LinearLayout llSubSupplier;
    public final LinearLayout llSubTotalPrice;
    public final LinearLayout llSubUnitPrice;
    public final LinearLayout llTakePhoto;
    /**
     * loading is typed ImageView, so only image methods are available on it through this field.
     */
    public final ImageView loading;
    /**
     * Ten RecyclerViews follow. This class sets no adapter or layout manager on any of them, so
     * that is left to code using the binding.
     */
    public final RecyclerView rvActualGoodsPicList;
    public final RecyclerView rvCostPicList;
    public final RecyclerView rvPaidPicList;
    public final RecyclerView rvPersonList;
    public final RecyclerView rvSelectBankList;
    public final RecyclerView rvSelectSubCostTypeList;
    public final RecyclerView rvSelectSubItemTypeList;
    public final RecyclerView rvSelectSubItemUnitList;
    public final RecyclerView rvSelectSubShareholdersList;
    public final RecyclerView rvSelectSubSupplierList;
    public final TextView tvAddActualGoodsPic;
    public final TextView tvAddCostPic;
    public final TextView tvAddPaidPic;
    public final TextView tvPerson;
    public final TextView tvProjectDate;
    /**
     * tvSubCostInfo is an EditText despite sharing the tv prefix with the TextViews around it. The
     * same holds for tvSubItemNum, tvSubPaid, tvSubTotalPrice and tvSubUnitPrice, so these five
     * accept input and return an Editable from getText.
     */
    public final EditText tvSubCostInfo;
    public final TextView tvSubCostType;
    public final TextView tvSubIteDate;
    public final TextView tvSubItemNo;
    public final EditText tvSubItemNum;
    public final TextView tvSubItemType;
    public final TextView tvSubItemUnit;
    public final EditText tvSubPaid;
    public final TextView tvSubShareholders;
    public final TextView tvSubSupplier;
    public final EditText tvSubTotalPrice;
    public final EditText tvSubUnitPrice;
    public final TextView tvTitleName;
    /**
     * Views are passed positionally and many neighbours share a type, so a subclass must pass them
     * in this exact order. For example, swapping llSubPaid and llSubShareholders would compile but
     * point each field at the other view. _localFieldCount tells the base class how many
     * observable fields it tracks.
     */
    public DialogAddOrEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addPerson, TextView addSubSupplier, TextView btDialogCancel, TextView btDialogOk
        , TextView btDialogOk1, EditText etBankAccount, EditText etSubSupplier, ImageView ivBack
        , ImageView ivClose, ImageView ivCloseSelectPic, ImageView ivHomeLogo, ImageView ivSubCostType
        , ImageView ivSubItemType, ImageView ivSubSupplier, LinearLayout llBank, LinearLayout llBottom
        , LinearLayout llDialogCancel, LinearLayout llDialogOk, LinearLayout llDialogOk1
        , LinearLayout llHead, LinearLayout llMiddleContent, LinearLayout llPerson
        , LinearLayout llPersonList, LinearLayout llProjectDate, LinearLayout llSelectPic
        , LinearLayout llSelectPicFile, LinearLayout llSubCostInfo, LinearLayout llSubCostType
        , LinearLayout llSubItemNo, LinearLayout llSubItemNum, LinearLayout llSubItemType
        , LinearLayout llSubItemUnit, LinearLayout llSubPaid, LinearLayout llSubShareholders
        , LinearLayout llSubSupplier, LinearLayout llSubTotalPrice, LinearLayout llSubUnitPrice
        , LinearLayout llTakePhoto, ImageView loading, RecyclerView rvActualGoodsPicList
        , RecyclerView rvCostPicList, RecyclerView rvPaidPicList, RecyclerView rvPersonList
        , RecyclerView rvSelectBankList, RecyclerView rvSelectSubCostTypeList
        , RecyclerView rvSelectSubItemTypeList, RecyclerView rvSelectSubItemUnitList
        , RecyclerView rvSelectSubShareholdersList, RecyclerView rvSelectSubSupplierList
        , TextView tvAddActualGoodsPic, TextView tvAddCostPic, TextView tvAddPaidPic
        , TextView tvPerson, TextView tvProjectDate, EditText tvSubCostInfo, TextView tvSubCostType
        , TextView tvSubIteDate, TextView tvSubItemNo, EditText tvSubItemNum, TextView tvSubItemType
        , TextView tvSubItemUnit, EditText tvSubPaid, TextView tvSubShareholders, TextView tvSubSupplier
        , EditText tvSubTotalPrice, EditText tvSubUnitPrice, TextView tvTitleName) {
        // The base class must be initialised before the fields, since it stores the root and
        // component the static bind and inflate paths depend on.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned once here and is final, so a binding's views cannot be replaced
        // after construction.
        this.addPerson = addPerson;
        this.addSubSupplier = addSubSupplier;
        this.btDialogCancel = btDialogCancel;
        this.btDialogOk = btDialogOk;
        this.btDialogOk1 = btDialogOk1;
        this.etBankAccount = etBankAccount;
        this.etSubSupplier = etSubSupplier;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivCloseSelectPic = ivCloseSelectPic;
        this.ivHomeLogo = ivHomeLogo;
        this.ivSubCostType = ivSubCostType;
        this.ivSubItemType = ivSubItemType;
        this.ivSubSupplier = ivSubSupplier;
        this.llBank = llBank;
        this.llBottom = llBottom;
        this.llDialogCancel = llDialogCancel;
        this.llDialogOk = llDialogOk;
        this.llDialogOk1 = llDialogOk1;
        this.llHead = llHead;
        this.llMiddleContent = llMiddleContent;
        this.llPerson = llPerson;
        this.llPersonList = llPersonList;
        this.llProjectDate = llProjectDate;
        this.llSelectPic = llSelectPic;
        this.llSelectPicFile = llSelectPicFile;
        this.llSubCostInfo = llSubCostInfo;
        this.llSubCostType = llSubCostType;
        this.llSubItemNo = llSubItemNo;
        this.llSubItemNum = llSubItemNum;
        this.llSubItemType = llSubItemType;
        this.llSubItemUnit = llSubItemUnit;
        this.llSubPaid = llSubPaid;
        this.llSubShareholders = llSubShareholders;
        this.llSubSupplier = llSubSupplier;
        this.llSubTotalPrice = llSubTotalPrice;
        this.llSubUnitPrice = llSubUnitPrice;
        this.llTakePhoto = llTakePhoto;
        this.loading = loading;
        this.rvActualGoodsPicList = rvActualGoodsPicList;
        this.rvCostPicList = rvCostPicList;
        this.rvPaidPicList = rvPaidPicList;
        this.rvPersonList = rvPersonList;
        this.rvSelectBankList = rvSelectBankList;
        this.rvSelectSubCostTypeList = rvSelectSubCostTypeList;
        this.rvSelectSubItemTypeList = rvSelectSubItemTypeList;
        this.rvSelectSubItemUnitList = rvSelectSubItemUnitList;
        this.rvSelectSubShareholdersList = rvSelectSubShareholdersList;
        this.rvSelectSubSupplierList = rvSelectSubSupplierList;
        this.tvAddActualGoodsPic = tvAddActualGoodsPic;
        this.tvAddCostPic = tvAddCostPic;
        this.tvAddPaidPic = tvAddPaidPic;
        this.tvPerson = tvPerson;
        this.tvProjectDate = tvProjectDate;
        this.tvSubCostInfo = tvSubCostInfo;
        this.tvSubCostType = tvSubCostType;
        this.tvSubIteDate = tvSubIteDate;
        this.tvSubItemNo = tvSubItemNo;
        this.tvSubItemNum = tvSubItemNum;
        this.tvSubItemType = tvSubItemType;
        this.tvSubItemUnit = tvSubItemUnit;
        this.tvSubPaid = tvSubPaid;
        this.tvSubShareholders = tvSubShareholders;
        this.tvSubSupplier = tvSubSupplier;
        this.tvSubTotalPrice = tvSubTotalPrice;
        this.tvSubUnitPrice = tvSubUnitPrice;
        this.tvTitleName = tvTitleName;
    }
    /**
     * Meant for a view inflated from IdResources.layoutDialogAddOrEdit, and it uses the default
     * component.
     */
    public static DialogAddOrEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogAddOrEditBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every non-deprecated overload ends up in one of these deprecated ones, so removing them
     * breaks those callers.
     */
    @Deprecated public static DialogAddOrEditBinding bind(View view,
        Object component) {
        return (DialogAddOrEditBinding)bind(component, view, IdResources.layoutDialogAddOrEdit);
    }

    @Deprecated public static DialogAddOrEditBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on the base class returning the subclass built for this layout id.
        return (DialogAddOrEditBinding)inflateInternal(inflater, IdResources.layoutDialogAddOrEdit, root, attachToRoot, component);
    }
    /**
     * Shortest form: default component, no parent and no attachment.
     */
    public static DialogAddOrEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated public static DialogAddOrEditBinding inflate(LayoutInflater inflater,
        Object component) {
        // A null root and false leave the tree without a parent or parent-derived layout
        // parameters, so the caller must add it to a container.
        return (DialogAddOrEditBinding)inflateInternal(inflater, IdResources.layoutDialogAddOrEdit, null, false, component);
    }

}
