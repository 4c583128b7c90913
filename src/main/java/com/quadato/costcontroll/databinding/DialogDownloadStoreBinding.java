package com.quadato.costcontroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadato.costcontroll.IdResources;

/**
 * Views of the dialog that sends the user to the app store for an update.
 */
public abstract class DialogDownloadStoreBinding extends ViewDataBinding {
  @NonNull
  public final Button btdialogCancle2;

  @NonNull
  public final Button btdialogOk2;

  @NonNull
  public final TextView tvdialogContent2;

  @NonNull
  public final TextView tvdialogTitle2;

  /**
   * Parameters come in field-name order. The subclasses pass each view from its slot in the
   * bindings array, so the order here and in their super calls must agree.
   */
  public DialogDownloadStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btdialogCancle2,
      Button btdialogOk2,
      TextView tvdialogContent2,
      TextView tvdialogTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btdialogCancle2 = btdialogCancle2;
    this.btdialogOk2 = btdialogOk2;
    this.tvdialogContent2 = tvdialogContent2;
    this.tvdialogTitle2 = tvdialogTitle2;
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static DialogDownloadStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass a non-null root when attachToRoot is true.
   */
  @NonNull
  public static DialogDownloadStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDownloadStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDownloadStoreBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // A view that is not the root of this layout makes the cast fail.
    return (DialogDownloadStoreBinding)bind(bindingComponent, view, IdResources.dialog_download_store);
  }

  @Deprecated
  @NonNull
  public static DialogDownloadStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogDownloadStoreBinding)inflateInternal(inflater, IdResources.dialog_download_store, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DialogDownloadStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment; the caller adds the returned root to a container.
    return (DialogDownloadStoreBinding)inflateInternal(inflater, IdResources.dialog_download_store, null, false, bindingComponent);
  }
}
