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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretia.swiresuite.R;

/**
 * Binding for activity_ble_scan_smart_device. It declares no variables; the activity fills every
 * view itself through these fields.
 */
public abstract class ActivityBleScanSmartDeviceBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAssociateDevice;
    @NonNull
    public final EditText edtCoolerSN;
    @NonNull
    public final EditText edtSmartDeviceSN;
    @NonNull
    public final LinearLayout llDoorTwoStatus;
    @NonNull
    public final TextView txtCoolerSNLabel;
    @NonNull
    public final TextView txtDoorOneStatus;
    @NonNull
    public final TextView txtDoorOneStatusLabel;
    @NonNull
    public final TextView txtDoorTwoStatus;
    @NonNull
    public final TextView txtDoorTwoStatusLabel;
    @NonNull
    public final TextView txtMacAddress;
    @NonNull
    public final TextView txtMacAddressLabel;
    @NonNull
    public final TextView txtRssi;
    @NonNull
    public final TextView txtRssiLabel;
    @NonNull
    public final TextView txtSmartDeviceSNLabel;
    @NonNull
    public final TextView txtWarning;

    protected ActivityBleScanSmartDeviceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnAssociateDevice
        , EditText edtCoolerSN
        , EditText edtSmartDeviceSN
        , LinearLayout llDoorTwoStatus
        , TextView txtCoolerSNLabel
        , TextView txtDoorOneStatus
        , TextView txtDoorOneStatusLabel
        , TextView txtDoorTwoStatus
        , TextView txtDoorTwoStatusLabel
        , TextView txtMacAddress
        , TextView txtMacAddressLabel
        , TextView txtRssi
        , TextView txtRssiLabel
        , TextView txtSmartDeviceSNLabel
        , TextView txtWarning
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAssociateDevice = btnAssociateDevice;
        this.edtCoolerSN = edtCoolerSN;
        this.edtSmartDeviceSN = edtSmartDeviceSN;
        this.llDoorTwoStatus = llDoorTwoStatus;
        this.txtCoolerSNLabel = txtCoolerSNLabel;
        this.txtDoorOneStatus = txtDoorOneStatus;
        this.txtDoorOneStatusLabel = txtDoorOneStatusLabel;
        this.txtDoorTwoStatus = txtDoorTwoStatus;
        this.txtDoorTwoStatusLabel = txtDoorTwoStatusLabel;
        this.txtMacAddress = txtMacAddress;
        this.txtMacAddressLabel = txtMacAddressLabel;
        this.txtRssi = txtRssi;
        this.txtRssiLabel = txtRssiLabel;
        this.txtSmartDeviceSNLabel = txtSmartDeviceSNLabel;
        this.txtWarning = txtWarning;
    }

    @NonNull
    public static ActivityBleScanSmartDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBleScanSmartDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBleScanSmartDeviceBinding)DataBindingUtil.<ActivityBleScanSmartDeviceBinding>inflate(inflater, R.layout.activity_ble_scan_smart_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBleScanSmartDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBleScanSmartDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBleScanSmartDeviceBinding)DataBindingUtil.<ActivityBleScanSmartDeviceBinding>inflate(inflater, R.layout.activity_ble_scan_smart_device, null, false, bindingComponent);
    }
    public static ActivityBleScanSmartDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBleScanSmartDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBleScanSmartDeviceBinding)bind(bindingComponent, view, R.layout.activity_ble_scan_smart_device);
    }
}
