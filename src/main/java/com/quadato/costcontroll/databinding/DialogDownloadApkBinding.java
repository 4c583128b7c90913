/*
 * Exposes twelve views of one inflated layout as final, non-null fields: seven Buttons, a
 * ProgressBar, a ScrollView and three TextViews. The public bind and inflate methods supply
 * DataBindingUtil's default component and delegate to deprecated overloads with an explicit
 * component. Those overloads call ViewDataBinding.bind or inflateInternal with
 * IdResources.dialogDownloadApk and cast the result to this class. Subclasses pass in the located
 * views once through the constructor, and the final fields keep them for the binding's lifetime.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogDownloadApkBinding extends ViewDataBinding {
  @NonNull
  public final Button btDialogCanCle1;

  @NonNull
  public final Button btDialogCopy;

  @NonNull
  public final Button btDialogOk1;

  @NonNull
  public final Button btDownExit1;

  @NonNull
  public final Button btDownOpen1;

  @NonNull
  public final Button btDownStop1;

  @NonNull
  public final Button btReDown2;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView progressText1;

  @NonNull
  public final ScrollView slView;

  @NonNull
  public final TextView tvDialogContent1;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Parameter order is alphabetical by field name (btDialogCanCle1 first, tvDialogTitle last).
   * With seven Buttons in a row, a mistake in argument order compiles cleanly but swaps the
   * buttons.
   */
  public DialogDownloadApkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btDialogCanCle1, Button btDialogCopy, Button btDialogOk1, Button btDownExit1,
      Button btDownOpen1, Button btDownStop1, Button btReDown2, ProgressBar progressBar1,
      TextView progressText1, ScrollView slView, TextView tvDialogContent1, TextView tvDialogTitle) {
    // The count passed here is how many observable fields the base class tracks; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btDialogCanCle1 = btDialogCanCle1;
    this.btDialogCopy = btDialogCopy;
    this.btDialogOk1 = btDialogOk1;
    this.btDownExit1 = btDownExit1;
    this.btDownOpen1 = btDownOpen1;
    this.btDownStop1 = btDownStop1;
    this.btReDown2 = btReDown2;
    this.progressBar1 = progressBar1;
    this.progressText1 = progressText1;
    this.slView = slView;
    this.tvDialogContent1 = tvDialogContent1;
    this.tvDialogTitle = tvDialogTitle;
  }

  public static DialogDownloadApkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDownloadApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached with no parent, so the root's XML layout params are not applied until the
   * caller adds the view somewhere.
   */
  public static DialogDownloadApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadApkBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast fails with ClassCastException if the view's binding was created for another layout.
    return (DialogDownloadApkBinding)bind(bindingComponent, view, com.quadato.costcontroll.IdResources.dialogDownloadApk);
  }

  @Deprecated
  public static DialogDownloadApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The parent is used only when attachToRoot is true, in which case the root view is added to
    // it during inflation.
    return (DialogDownloadApkBinding)inflateInternal(inflater, com.quadato.costcontroll.IdResources.dialogDownloadApk, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static DialogDownloadApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (DialogDownloadApkBinding)inflateInternal(inflater, com.quadato.costcontroll.IdResources.dialogDownloadApk, null, false, bindingComponent);
  }
}
