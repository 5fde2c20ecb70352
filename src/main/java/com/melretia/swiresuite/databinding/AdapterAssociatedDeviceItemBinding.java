/*
 * Declares the binding for one row of the associated-device list: the two image buttons as fields
 * and an AssociatedDeviceItem variable. The static inflate and bind methods load
 * adapter_associated_device_item through DataBindingUtil and cast the result to this type, using
 * the default component when none is given. The concrete subclass fills the fields and implements
 * setAssociatedItem, which drives the row's two serial-number texts.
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
import android.widget.ImageButton;

import com.melretia.swiresuite.R;
import com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItem;

/**
 * Binding for one row of the association list: the cooler and smart-device serials come from
 * associatedItem, and the two image buttons are exposed for the adapter's listener.
 */
public abstract class AdapterAssociatedDeviceItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton deleteImagebutton;
    @NonNull
    public final ImageButton informationImagebutton;
    /**
     * Set only through setAssociatedItem in the subclass. It is null until then, and
     * getAssociatedItem returns it as is.
     */
    @Bindable
    protected AssociatedDeviceItem mAssociatedItem;

    protected AdapterAssociatedDeviceItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageButton deleteImagebutton
        , ImageButton informationImagebutton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteImagebutton = deleteImagebutton;
        this.informationImagebutton = informationImagebutton;
    }

    /**
     * Stores the item and schedules a rebind; the texts are updated in that rebind pass rather
     * than during this call.
     */
    public abstract void setAssociatedItem(@Nullable AssociatedDeviceItem associatedItem);

    @Nullable
    public AssociatedDeviceItem getAssociatedItem() {
        return mAssociatedItem;
    }

    @NonNull
    public static AdapterAssociatedDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component; a true attachToRoot adds the row to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterAssociatedDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterAssociatedDeviceItemBinding)DataBindingUtil.<AdapterAssociatedDeviceItemBinding>inflate(inflater, R.layout.adapter_associated_device_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterAssociatedDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterAssociatedDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The row is inflated without a parent and left detached for the caller to place.
        return (AdapterAssociatedDeviceItemBinding)DataBindingUtil.<AdapterAssociatedDeviceItemBinding>inflate(inflater, R.layout.adapter_associated_device_item, null, false, bindingComponent);
    }
    public static AdapterAssociatedDeviceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterAssociatedDeviceItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view should be the root of adapter_associated_device_item, because the result is
        // cast to this type.
        return (AdapterAssociatedDeviceItemBinding)bind(bindingComponent, view, R.layout.adapter_associated_device_item);
    }
}
