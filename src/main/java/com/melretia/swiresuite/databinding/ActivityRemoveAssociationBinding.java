/*
 * Exposes the views of the remove-association screen as public final fields and holds its two
 * bindable variables, a RemoveAssociationViewModel and a RemoveAssociationActivity. The setters
 * for those variables are left abstract to a subclass. The static inflate overloads build the
 * hierarchy from R.layout.activity_remove_association through DataBindingUtil, and the bind
 * overloads wrap a hierarchy that already exists; each returns this abstract type. Callers must
 * change the variables through the setters so the subclass can mark them for rebinding, while the
 * getters here only read back the stored fields.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melretia.swiresuite.R;
import com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationActivity;
import com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationViewModel;

public abstract class ActivityRemoveAssociationBinding extends ViewDataBinding {
    @NonNull
    public final TextView coolerSnTextview;
    @NonNull
    public final TextView deviceCoolerSnTextview;
    @NonNull
    public final TextView deviceSmartDeviceSnTextview;
    @NonNull
    public final TextView deviceSmartDeviceTypeTextview;
    @NonNull
    public final Button removeAssociationButton;
    @NonNull
    public final ImageButton scanCoolerBarcodeImagebutton;
    @NonNull
    public final ImageButton scanSmartDeviceImagebutton;
    @NonNull
    public final TextView smartDeviceSnTextview;
    @NonNull
    public final TextView smartDeviceTypeTextview;
    @NonNull
    public final TextView statusTextview;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Only the subclass setter writes this field. getRemoveAssociationViewModel reads it back and
     * returns null until a model has been set.
     */
    @Bindable
    protected RemoveAssociationViewModel mRemoveAssociationViewModel;
    @Bindable
    protected RemoveAssociationActivity mActivity;

    /**
     * Only stores the views it is given, and the parameter order fixes which located view lands in
     * which field, so a subclass must pass them in exactly this order. The binding component, root
     * and count of observed local fields go to ViewDataBinding.
     */
    protected ActivityRemoveAssociationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView coolerSnTextview
        , TextView deviceCoolerSnTextview
        , TextView deviceSmartDeviceSnTextview
        , TextView deviceSmartDeviceTypeTextview
        , Button removeAssociationButton
        , ImageButton scanCoolerBarcodeImagebutton
        , ImageButton scanSmartDeviceImagebutton
        , TextView smartDeviceSnTextview
        , TextView smartDeviceTypeTextview
        , TextView statusTextview
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coolerSnTextview = coolerSnTextview;
        this.deviceCoolerSnTextview = deviceCoolerSnTextview;
        this.deviceSmartDeviceSnTextview = deviceSmartDeviceSnTextview;
        this.deviceSmartDeviceTypeTextview = deviceSmartDeviceTypeTextview;
        this.removeAssociationButton = removeAssociationButton;
        this.scanCoolerBarcodeImagebutton = scanCoolerBarcodeImagebutton;
        this.scanSmartDeviceImagebutton = scanSmartDeviceImagebutton;
        this.smartDeviceSnTextview = smartDeviceSnTextview;
        this.smartDeviceTypeTextview = smartDeviceTypeTextview;
        this.statusTextview = statusTextview;
        this.toolbar = toolbar;
    }

    /**
     * Abstract so the implementation can both store the value and schedule a rebind; writing the
     * field directly would update no view text.
     */
    public abstract void setRemoveAssociationViewModel(@Nullable RemoveAssociationViewModel removeAssociationViewModel);

    @Nullable
    public RemoveAssociationViewModel getRemoveAssociationViewModel() {
        return mRemoveAssociationViewModel;
    }

    public abstract void setActivity(@Nullable RemoveAssociationActivity activity);

    @Nullable
    public RemoveAssociationActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityRemoveAssociationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRemoveAssociationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast is needed because DataBindingUtil.inflate is generic over ViewDataBinding; the
        // layout id passed here is what selects this binding type.
        return (ActivityRemoveAssociationBinding)DataBindingUtil.<ActivityRemoveAssociationBinding>inflate(inflater, R.layout.activity_remove_association, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRemoveAssociationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRemoveAssociationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a root that is not attached anywhere, so
        // the caller must place it, for example with setContentView.
        return (ActivityRemoveAssociationBinding)DataBindingUtil.<ActivityRemoveAssociationBinding>inflate(inflater, R.layout.activity_remove_association, null, false, bindingComponent);
    }
    public static ActivityRemoveAssociationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRemoveAssociationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from R.layout.activity_remove_association, since that layout id is
        // what ViewDataBinding uses to choose this binding type.
        return (ActivityRemoveAssociationBinding)bind(bindingComponent, view, R.layout.activity_remove_association);
    }
}
