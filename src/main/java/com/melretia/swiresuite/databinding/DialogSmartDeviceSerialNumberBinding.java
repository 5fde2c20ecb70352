/*
 * Gives typed access to the three views of the smart-device serial-number dialog layout: a close
 * button, a save button and a serial-number EditText. It also provides static entry points that
 * either inflate that layout or attach to a view already inflated from it. Overloads without a
 * DataBindingComponent delegate to their sibling with DataBindingUtil's default component, and the
 * final overloads cast the library's result for this layout id. The layout declares no variables,
 * so callers reach the views through these fields to handle clicks and read the text.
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

public abstract class DialogSmartDeviceSerialNumberBinding extends ViewDataBinding {

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtSerialNumber;

  /**
   * Receives views already found by the subclass. _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected DialogSmartDeviceSerialNumberBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Button btnClose, Button btnSave, EditText edtSerialNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.edtSerialNumber = edtSerialNumber;
  }

  @NonNull
  public static DialogSmartDeviceSerialNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSmartDeviceSerialNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root only supplies layout parameters unless attachToRoot is true. The cast relies on the
    // library mapping this layout id to a subclass of this type.
    return (DialogSmartDeviceSerialNumberBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_smart_device_serial_number, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSmartDeviceSerialNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSmartDeviceSerialNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the returned root view must be placed by
    // the caller, for instance as dialog content.
    return (DialogSmartDeviceSerialNumberBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_smart_device_serial_number, null, false, component);
  }

  public static DialogSmartDeviceSerialNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSmartDeviceSerialNumberBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Delegates to the inherited static ViewDataBinding.bind with this layout id to resolve the
    // binding of an already inflated view.
    return (DialogSmartDeviceSerialNumberBinding)bind(component, view, R.layout.dialog_smart_device_serial_number);
  }
}
