/*
 * Exposes ten views of one inflated layout as final, non-null fields: six Buttons, a ProgressBar
 * and three TextViews. Each public factory adds DataBindingUtil's default component and calls a
 * deprecated overload that accepts the component explicitly. That overload calls
 * ViewDataBinding.bind or inflateInternal with IdResources.dialogDownloadFile and casts the
 * returned binding to this type. Views reach the fields only through the constructor, which a
 * subclass calls after locating them, so the fields never change afterwards.
 */
package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogDownloadFileBinding extends ViewDataBinding {
  @NonNull
  public final Button btDownExit3;

  @NonNull
  public final Button btDownOpen3;

  @NonNull
  public final Button btDownStop3;

  @NonNull
  public final Button btReDown3;

  @NonNull
  public final Button btdialogCancle3;

  @NonNull
  public final Button btdialogOk3;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final TextView progressText3;

  @NonNull
  public final TextView tvdialogContent3;

  @NonNull
  public final TextView tvdialogTitle3;

  /**
   * Views must be passed in this alphabetical order; because six of them are Buttons, swapped
   * arguments still compile but wire the wrong buttons to the fields.
   */
  public DialogDownloadFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btDownExit3, Button btDownOpen3, Button btDownStop3, Button btReDown3,
      Button btdialogCancle3, Button btdialogOk3, ProgressBar progressBar3, TextView progressText3,
      TextView tvdialogContent3, TextView tvdialogTitle3) {
    // The local field count sets how many observable fields the base class tracks for change
    // notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.btDownExit3 = btDownExit3;
    this.btDownOpen3 = btDownOpen3;
    this.btDownStop3 = btDownStop3;
    this.btReDown3 = btReDown3;
    this.btdialogCancle3 = btdialogCancle3;
    this.btdialogOk3 = btdialogOk3;
    this.progressBar3 = progressBar3;
    this.progressText3 = progressText3;
    this.tvdialogContent3 = tvdialogContent3;
    this.tvdialogTitle3 = tvdialogTitle3;
  }

  public static DialogDownloadFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDownloadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot false gives a detached view whose XML layout params are
    // ignored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogDownloadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadFileBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The binding returned for the view is cast to this type; one created for another layout
    // throws ClassCastException.
    return (DialogDownloadFileBinding)bind(bindingComponent, view, com.quadato.costcontroll.IdResources.dialogDownloadFile);
  }

  @Deprecated
  public static DialogDownloadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogDownloadFileBinding)inflateInternal(inflater, com.quadato.costcontroll.IdResources.dialogDownloadFile, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static DialogDownloadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes null and false, so the inflated root stays detached from any parent.
    return (DialogDownloadFileBinding)inflateInternal(inflater, com.quadato.costcontroll.IdResources.dialogDownloadFile, null, false, bindingComponent);
  }
}
