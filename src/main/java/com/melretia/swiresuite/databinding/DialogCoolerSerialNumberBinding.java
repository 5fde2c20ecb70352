/*
 * Gives typed access to the three views of the cooler serial-number dialog layout: a close button,
 * a save button and a serial-number EditText. It also provides static entry points that either
 * inflate that layout or attach to a view that is already inflated. Each inflate or bind overload
 * without a DataBindingComponent forwards to its sibling with DataBindingUtil's default component,
 * and the final overloads cast what the library returns for this layout id. The layout declares no
 * variables, so callers use these fields directly to attach click handlers and read the entered
 * text.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.melretia.swiresuite.R;

public abstract class DialogCoolerSerialNumberBinding extends ViewDataBinding {

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtSerialNumber;

  /**
   * The subclass locates the views before this runs and passes them in, and _localFieldCount is
   * handed unchanged to ViewDataBinding.
   */
  protected DialogCoolerSerialNumberBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnClose, Button btnSave, EditText edtSerialNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.edtSerialNumber = edtSerialNumber;
  }

  @NonNull
  public static DialogCoolerSerialNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCoolerSerialNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root still supplies layout parameters for the inflated root
    // view. The cast holds because the library maps this layout id to a subclass of this type.
    return (DialogCoolerSerialNumberBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_cooler_serial_number, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCoolerSerialNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCoolerSerialNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a dialog or container itself.
    return (DialogCoolerSerialNumberBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_cooler_serial_number, null, false, component);
  }

  public static DialogCoolerSerialNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogCoolerSerialNumberBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Calls the inherited static ViewDataBinding.bind with this layout id, which resolves the
    // concrete binding for a view inflated from this layout.
    return (DialogCoolerSerialNumberBinding)bind(component, view, R.layout.dialog_cooler_serial_number);
  }
}
