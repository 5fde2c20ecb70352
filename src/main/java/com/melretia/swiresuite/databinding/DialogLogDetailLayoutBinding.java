/*
 * Gives typed access to the log-detail dialog layout: a response container, five label TextViews,
 * five matching value TextViews and one bindable LogDetail variable that feeds all of them.
 * Callers obtain an instance through inflate or bind and then call setLogDetail. The subclass
 * records the model in mLogDetail and schedules a rebind that copies the model's strings into the
 * ten TextViews. getLogDetail returns whatever was last set, which may be null. Overloads without
 * a component forward to DataBindingUtil's default component and cast the result for this layout
 * id.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretia.swiresuite.R;
import com.melretia.swiresuite.model.LogDetail;

public abstract class DialogLogDetailLayoutBinding extends ViewDataBinding {

  /**
   * The only view in this binding that the layout locates by id; the TextViews reach their slots
   * another way (see the subclass).
   */
  @NonNull
  public final LinearLayout layoutResponse;

  @NonNull
  public final TextView txtLabelLogDialogCoolerSN;

  @NonNull
  public final TextView txtLabelLogDialogDateTime;

  @NonNull
  public final TextView txtLabelLogDialogMacAddress;

  @NonNull
  public final TextView txtLabelLogDialogResponse;

  @NonNull
  public final TextView txtLabelLogDialogSmartDeviceSN;

  @NonNull
  public final TextView txtLogDialogCoolerSN;

  @NonNull
  public final TextView txtLogDialogDateTime;

  @NonNull
  public final TextView txtLogDialogMacAddress;

  @NonNull
  public final TextView txtLogDialogResponse;

  @NonNull
  public final TextView txtLogDialogSmartDeviceSN;

  @Bindable
  protected LogDetail mLogDetail;

  /**
   * Parameters come in three groups: layoutResponse, then the five labels, then the five values,
   * each group ordered CoolerSN, DateTime, MacAddress, Response, SmartDeviceSN. A subclass must
   * pass its array slots in exactly this order.
   */
  protected DialogLogDetailLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutResponse, TextView txtLabelLogDialogCoolerSN,
      TextView txtLabelLogDialogDateTime, TextView txtLabelLogDialogMacAddress,
      TextView txtLabelLogDialogResponse, TextView txtLabelLogDialogSmartDeviceSN,
      TextView txtLogDialogCoolerSN, TextView txtLogDialogDateTime,
      TextView txtLogDialogMacAddress, TextView txtLogDialogResponse,
      TextView txtLogDialogSmartDeviceSN) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutResponse = layoutResponse;
    this.txtLabelLogDialogCoolerSN = txtLabelLogDialogCoolerSN;
    this.txtLabelLogDialogDateTime = txtLabelLogDialogDateTime;
    this.txtLabelLogDialogMacAddress = txtLabelLogDialogMacAddress;
    this.txtLabelLogDialogResponse = txtLabelLogDialogResponse;
    this.txtLabelLogDialogSmartDeviceSN = txtLabelLogDialogSmartDeviceSN;
    this.txtLogDialogCoolerSN = txtLogDialogCoolerSN;
    this.txtLogDialogDateTime = txtLogDialogDateTime;
    this.txtLogDialogMacAddress = txtLogDialogMacAddress;
    this.txtLogDialogResponse = txtLogDialogResponse;
    this.txtLogDialogSmartDeviceSN = txtLogDialogSmartDeviceSN;
  }

  /**
   * Abstract, so the subclass's setter must be used. Assigning mLogDetail directly would skip the
   * dirty flag and the rebind request, and the views would keep their old text.
   */
  public abstract void setLogDetail(@Nullable LogDetail logDetail);

  @Nullable
  public LogDetail getLogDetail() {
    // Returns the field as stored: null before any model is set, or after null is passed.
    return mLogDetail;
  }

  @NonNull
  public static DialogLogDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLogDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast relies on the library mapping this layout id to a subclass of this type; root only
    // supplies layout parameters unless attachToRoot is true.
    return (DialogLogDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_log_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLogDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLogDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller places the root view, for
    // example as a dialog's content.
    return (DialogLogDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_log_detail_layout, null, false, component);
  }

  public static DialogLogDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogLogDetailLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Resolves the binding of a view already inflated from this layout through the inherited
    // static ViewDataBinding.bind.
    return (DialogLogDetailLayoutBinding)bind(component, view, R.layout.dialog_log_detail_layout);
  }
}
