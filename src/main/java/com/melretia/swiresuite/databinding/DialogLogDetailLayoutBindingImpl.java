/*
 * Copies a LogDetail onto the log dialog's ten TextViews. setLogDetail stores the model, raises
 * flag 0x1 and requests a rebind, while invalidateAll raises flag 0x2 instead. executeBindings
 * takes and clears the flags under the lock. If either bit is set, it reads nine string getters
 * from the model, turns each into text with String.valueOf and writes them through
 * TextViewBindingAdapter. The response value view is the one exception: BindingUtils.setText fills
 * it from the whole model.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.melretia.swiresuite.R;
import com.melretia.swiresuite.model.LogDetail;

public class DialogLogDetailLayoutBindingImpl extends DialogLogDetailLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only layoutResponse is looked up by id and takes the last slot, 11. Slot 0 is the root and
    // slots 1 to 10 are the TextViews found by their binding tags, which gives the array size 12.
    sViewsWithIds.put(R.id.layoutResponse, 11);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public DialogLogDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private DialogLogDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot to view mapping: 1 and 2 are the CoolerSN label and value, 3 and 4 SmartDeviceSN, 5 and
    // 6 MacAddress, 7 and 8 DateTime, 9 and 10 Response. An odd slot is always a label and the
    // next even slot its value.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // mapBindings found these ten views through their tags. Once the views are held in fields, the
    // tags are reset to null.
    this.txtLabelLogDialogCoolerSN.setTag(null);
    this.txtLabelLogDialogDateTime.setTag(null);
    this.txtLabelLogDialogMacAddress.setTag(null);
    this.txtLabelLogDialogResponse.setTag(null);
    this.txtLabelLogDialogSmartDeviceSN.setTag(null);
    this.txtLogDialogCoolerSN.setTag(null);
    this.txtLogDialogDateTime.setTag(null);
    this.txtLogDialogMacAddress.setTag(null);
    this.txtLogDialogResponse.setTag(null);
    this.txtLogDialogSmartDeviceSN.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidation bit. It is distinct from the logDetail bit 0x1, yet both
        // fall inside the 0x3 mask tested in executeBindings, so a full invalidation rewrites
        // every view.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // 5 is the generated id of the logDetail variable
        if (5 == variableId) {
            setLogDetail((LogDetail) variable);
        }
        else {
            // Any id other than the logDetail one is reported as not handled and leaves the
            // binding unchanged.
            variableSet = false;
        }
    return variableSet;
  }

  public void setLogDetail(@Nullable LogDetail LogDetail) {
    // Stored before the flag is raised. executeBindings reads mLogDetail only after taking the
    // flags, so it sees this model.
    this.mLogDetail = LogDetail;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // 5 is the same id that setVariable accepts, so property-change listeners on this binding are
    // told that logDetail changed.
    notifyPropertyChanged(5);
    // Only schedules the pass; the views change later, when executeBindings runs, not during this
    // call.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and zeroed atomically, so a setLogDetail arriving during the pass raises a
    // new bit and triggers another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String logDetailLabelSmartDeviceSN = null;
    java.lang.String logDetailSwireDate = null;
    java.lang.String logDetailLabelResponse = null;
    java.lang.String logDetailLabelCoolerSN = null;
    java.lang.String logDetailLabelMacAddress = null;
    java.lang.String logDetailMacAddress = null;
    java.lang.String logDetailSmartDeviceSN = null;
    java.lang.String logDetailCoolerSN = null;
    java.lang.String logDetailLabelDateTime = null;

    // Reads the field once into a local, so every view in this pass is filled from the same model
    // even if setLogDetail is called meanwhile.
    com.melretia.swiresuite.model.LogDetail logDetail = mLogDetail;

    // 0x3 covers both the logDetail bit and the full-invalidation bit. Example: after setLogDetail
    // alone, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so all views refresh.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model the nine locals stay null and no getter is called.
        if (logDetail != null) {
            // read logDetail.labelSmartDeviceSN
            logDetailLabelSmartDeviceSN = logDetail.getLabelSmartDeviceSN();
            // read logDetail.labelResponse
            logDetailLabelResponse = logDetail.getLabelResponse();
            // read logDetail.labelCoolerSN
            logDetailLabelCoolerSN = logDetail.getLabelCoolerSN();
            // read logDetail.labelMacAddress
            logDetailLabelMacAddress = logDetail.getLabelMacAddress();
            // read logDetail.macAddress
            logDetailMacAddress = logDetail.getMacAddress();
            // read logDetail.swireDate
            logDetailSwireDate = logDetail.getSwireDate();
            // read logDetail.smartDeviceSN
            logDetailSmartDeviceSN = logDetail.getSmartDeviceSN();
            // read logDetail.labelDateTime
            logDetailLabelDateTime = logDetail.getLabelDateTime();
            // read logDetail.coolerSN
            logDetailCoolerSN = logDetail.getCoolerSN();
        }


            // read String.valueOf(logDetail.labelSmartDeviceSN)
            logDetailLabelSmartDeviceSN = java.lang.String.valueOf(logDetailLabelSmartDeviceSN);
            // read String.valueOf(logDetail.labelResponse)
            logDetailLabelResponse = java.lang.String.valueOf(logDetailLabelResponse);
            // read String.valueOf(logDetail.labelCoolerSN)
            logDetailLabelCoolerSN = java.lang.String.valueOf(logDetailLabelCoolerSN);
            // read String.valueOf(logDetail.labelMacAddress)
            logDetailLabelMacAddress = java.lang.String.valueOf(logDetailLabelMacAddress);
            // read String.valueOf(logDetail.macAddress)
            logDetailMacAddress = java.lang.String.valueOf(logDetailMacAddress);
            // read String.valueOf(logDetail.swireDate)
            logDetailSwireDate = java.lang.String.valueOf(logDetailSwireDate);
            // read String.valueOf(logDetail.smartDeviceSN)
            logDetailSmartDeviceSN = java.lang.String.valueOf(logDetailSmartDeviceSN);
            // read String.valueOf(logDetail.labelDateTime)
            logDetailLabelDateTime = java.lang.String.valueOf(logDetailLabelDateTime);
            // read String.valueOf(logDetail.coolerSN)
            logDetailCoolerSN = java.lang.String.valueOf(logDetailCoolerSN);
    }
    // String.valueOf turns a null reference into the text "null". A null model, or a getter that
    // returns null, therefore shows the word null in that view rather than leaving it empty.
    if ((dirtyFlags & 0x3L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.txtLabelLogDialogCoolerSN, logDetailLabelCoolerSN);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.txtLabelLogDialogDateTime, logDetailLabelDateTime);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.txtLabelLogDialogMacAddress, logDetailLabelMacAddress);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.txtLabelLogDialogResponse, logDetailLabelResponse);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.txtLabelLogDialogSmartDeviceSN, logDetailLabelSmartDeviceSN);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.txtLogDialogCoolerSN, logDetailCoolerSN);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.txtLogDialogDateTime, logDetailSwireDate);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.txtLogDialogMacAddress, logDetailMacAddress);
        // The response value is the only view not given a prepared String: BindingUtils.setText
        // receives the whole LogDetail, which may be null.
        com.melretia.swiresuite.utils.BindingUtils.setText(this.txtLogDialogResponse, logDetail);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.txtLogDialogSmartDeviceSN, logDetailSmartDeviceSN);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): logDetail
      flag 1 (0x2L): null
    flag mapping end*/
}
