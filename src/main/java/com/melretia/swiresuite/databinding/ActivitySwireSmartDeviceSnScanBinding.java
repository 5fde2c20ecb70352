package com.melretia.swiresuite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melretia.swiresuite.R;

/**
 * Binding for the layout activity_swire_smart_device_sn_scan. It declares no variables and only
 * exposes the views by their ids.
 */
public abstract class ActivitySwireSmartDeviceSnScanBinding extends ViewDataBinding {
    @NonNull
    public final Button btnEnterManually;
    @NonNull
    public final ImageButton btnScanSmartDeviceSN;
    @NonNull
    public final EditText etSmartDeviceSN;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final TextView txtSmartDeviceStatus;
    @NonNull
    public final TextView txtTextPleaseScan;
    @NonNull
    public final TextView txtTextScanBarcode;
    @NonNull
    public final TextView txtTextSmartDeviceSN;
    /**
     * view4 and view5 are plain Views, so only View methods are available without a cast.
     */
    @NonNull
    public final View view4;
    @NonNull
    public final View view5;

    /**
     * Fields are assigned once here and are final, so they always refer to the views found when
     * the binding was created.
     */
    protected ActivitySwireSmartDeviceSnScanBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnEnterManually
        , ImageButton btnScanSmartDeviceSN
        , EditText etSmartDeviceSN
        , Guideline guidelineEnd
        , Guideline guidelineStart
        , TextView txtSmartDeviceStatus
        , TextView txtTextPleaseScan
        , TextView txtTextScanBarcode
        , TextView txtTextSmartDeviceSN
        , View view4
        , View view5
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEnterManually = btnEnterManually;
        this.btnScanSmartDeviceSN = btnScanSmartDeviceSN;
        this.etSmartDeviceSN = etSmartDeviceSN;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.txtSmartDeviceStatus = txtSmartDeviceStatus;
        this.txtTextPleaseScan = txtTextPleaseScan;
        this.txtTextScanBarcode = txtTextScanBarcode;
        this.txtTextSmartDeviceSN = txtTextSmartDeviceSN;
        this.view4 = view4;
        this.view5 = view5;
    }

    @NonNull
    public static ActivitySwireSmartDeviceSnScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a bindingComponent, the default component from DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySwireSmartDeviceSnScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySwireSmartDeviceSnScanBinding)DataBindingUtil.<ActivitySwireSmartDeviceSnScanBinding>inflate(inflater, R.layout.activity_swire_smart_device_sn_scan, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySwireSmartDeviceSnScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySwireSmartDeviceSnScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root is not attached, so the caller must
        // add it.
        return (ActivitySwireSmartDeviceSnScanBinding)DataBindingUtil.<ActivitySwireSmartDeviceSnScanBinding>inflate(inflater, R.layout.activity_swire_smart_device_sn_scan, null, false, bindingComponent);
    }
    public static ActivitySwireSmartDeviceSnScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of activity_swire_smart_device_sn_scan. Otherwise the cast cannot hold.
     */
    public static ActivitySwireSmartDeviceSnScanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySwireSmartDeviceSnScanBinding)bind(bindingComponent, view, R.layout.activity_swire_smart_device_sn_scan);
    }
}
