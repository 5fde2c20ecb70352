/*
 * Gives typed access to a log list child row: two LinearLayouts, three header TextViews and three
 * bindable String variables for the cooler serial, the smart-device serial header and the detail
 * header. Callers inflate or bind the row and then set the strings through the abstract setters,
 * which a subclass implements. The getters only return the stored fields, so each is null until
 * its setter has stored a value. Overloads without a component forward to DataBindingUtil's
 * default component and cast the result for this layout id.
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

public abstract class LogChildListItemBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout listChildDataLayout;

  @NonNull
  public final LinearLayout llayChildview;

  @NonNull
  public final TextView txtHeaderCoolerId;

  @NonNull
  public final TextView txtHeaderDetails;

  @NonNull
  public final TextView txtHeaderSmartDeviceSN;

  /**
   * Written by the subclass's setCoolerSN and read directly by getCoolerSN; the other two String
   * fields work the same way with their own setter and getter.
   */
  @Bindable
  protected String mCoolerSN;

  @Bindable
  protected String mSmartDeviceSNHeader;

  @Bindable
  protected String mDetailHeader;

  /**
   * The views arrive already located, and _localFieldCount is handed unchanged to ViewDataBinding.
   */
  protected LogChildListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout listChildDataLayout, LinearLayout llayChildview,
      TextView txtHeaderCoolerId, TextView txtHeaderDetails, TextView txtHeaderSmartDeviceSN) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listChildDataLayout = listChildDataLayout;
    this.llayChildview = llayChildview;
    this.txtHeaderCoolerId = txtHeaderCoolerId;
    this.txtHeaderDetails = txtHeaderDetails;
    this.txtHeaderSmartDeviceSN = txtHeaderSmartDeviceSN;
  }

  /**
   * Abstract, so both storing the value and any refresh of the header views depend on the
   * subclass. Writing mCoolerSN directly would bypass both.
   */
  public abstract void setCoolerSN(@Nullable String coolerSN);

  @Nullable
  public String getCoolerSN() {
    return mCoolerSN;
  }

  public abstract void setSmartDeviceSNHeader(@Nullable String smartDeviceSNHeader);

  @Nullable
  public String getSmartDeviceSNHeader() {
    return mSmartDeviceSNHeader;
  }

  /**
   * Same pattern as setCoolerSN, and getDetailHeader below only returns what this setter stored.
   */
  public abstract void setDetailHeader(@Nullable String detailHeader);

  @Nullable
  public String getDetailHeader() {
    return mDetailHeader;
  }

  @NonNull
  public static LogChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LogChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root only supplies layout parameters unless attachToRoot is true. For list rows the parent
    // is usually passed with attachToRoot false, so the list adds the row itself.
    return (LogChildListItemBinding)DataBindingUtil.inflate(inflater, R.layout.log_child_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LogChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LogChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Without a parent, the inflated row has no layout parameters from a container until it is
    // added to one.
    return (LogChildListItemBinding)DataBindingUtil.inflate(inflater, R.layout.log_child_list_item, null, false, component);
  }

  public static LogChildListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LogChildListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Resolves the binding for a row view already inflated from this layout through the inherited
    // static ViewDataBinding.bind.
    return (LogChildListItemBinding)bind(component, view, R.layout.log_child_list_item);
  }
}
