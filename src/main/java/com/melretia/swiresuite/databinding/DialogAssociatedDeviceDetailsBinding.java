/*
 * Defines the typed binding for the dialog_associated_device_details layout: a subclass
 * constructor hands in the five TextViews, and the class keeps the bindable associatedItem behind
 * a getter and an abstract setter. The inflate and bind overloads without a DataBindingComponent
 * forward to the ones that take it, passing DataBindingUtil.getDefaultComponent(). Those call
 * DataBindingUtil.inflate or ViewDataBinding.bind with this layout id and cast the result to this
 * type.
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
import android.widget.TextView;

import com.melretia.swiresuite.R;
import com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItem;

/**
 * Binding for dialog_associated_device_details. The label views are public so the dialog can set
 * their localized text; the value views are filled from associatedItem by the subclass.
 */
public abstract class DialogAssociatedDeviceDetailsBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once in the constructor; the subclass supplies them from
     * array slots 10, 9, 6, 7 and 8, in the parameter order below.
     */
    @NonNull
    public final TextView apiResponseTextview;
    @NonNull
    public final TextView associationTimeTextview;
    @NonNull
    public final TextView coolerSnTextview;
    @NonNull
    public final TextView deviceSnTextview;
    @NonNull
    public final TextView macAddressTextview;
    /**
     * Stays null until setAssociatedItem runs; getAssociatedItem returns the stored reference
     * unchanged.
     */
    @Bindable
    protected AssociatedDeviceItem mAssociatedItem;

    protected DialogAssociatedDeviceDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView apiResponseTextview
        , TextView associationTimeTextview
        , TextView coolerSnTextview
        , TextView deviceSnTextview
        , TextView macAddressTextview
    ) {
        // _localFieldCount goes straight to ViewDataBinding; the subclass passes 0, and its
        // onFieldChange always returns false.
        super(_bindingComponent, _root, _localFieldCount);
        this.apiResponseTextview = apiResponseTextview;
        this.associationTimeTextview = associationTimeTextview;
        this.coolerSnTextview = coolerSnTextview;
        this.deviceSnTextview = deviceSnTextview;
        this.macAddressTextview = macAddressTextview;
    }

    /**
     * The subclass stores the item, sets its dirty bit and requests a rebind, so the views change
     * when the pending binding pass runs.
     */
    public abstract void setAssociatedItem(@Nullable AssociatedDeviceItem associatedItem);

    @Nullable
    public AssociatedDeviceItem getAssociatedItem() {
        return mAssociatedItem;
    }

    @NonNull
    public static DialogAssociatedDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot decides whether the inflated view is added to root, as
        // with LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAssociatedDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAssociatedDeviceDetailsBinding)DataBindingUtil.<DialogAssociatedDeviceDetailsBinding>inflate(inflater, R.layout.dialog_associated_device_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAssociatedDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAssociatedDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so nothing is attached and the root view gets no layout params from
        // a parent.
        return (DialogAssociatedDeviceDetailsBinding)DataBindingUtil.<DialogAssociatedDeviceDetailsBinding>inflate(inflater, R.layout.dialog_associated_device_details, null, false, bindingComponent);
    }
    public static DialogAssociatedDeviceDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogAssociatedDeviceDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast expects view to be the root of a dialog_associated_device_details layout.
        return (DialogAssociatedDeviceDetailsBinding)bind(bindingComponent, view, R.layout.dialog_associated_device_details);
    }
}
