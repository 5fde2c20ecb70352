/*
 * Declares the typed binding for the log_fail_sub_child_list_item layout: a subclass constructor
 * hands in the four row views, and the class keeps the bindable callback, viewText and data, each
 * behind a getter and an abstract setter. The inflate and bind overloads without a
 * DataBindingComponent forward with DataBindingUtil.getDefaultComponent(). The others call
 * DataBindingUtil.inflate or ViewDataBinding.bind with this layout id and cast the result.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretia.swiresuite.R;
import com.melretia.swiresuite.interfaces.Callback;
import com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationFailLog;

/**
 * Binding for one row of the association fail log: data supplies the two serial numbers, viewText
 * the button text, and callback receives the button click.
 */
public abstract class LogFailSubChildListItemBinding extends ViewDataBinding {
    /**
     * btnViewDetails takes both its text and its click listener from the subclass's binding
     * passes.
     */
    @NonNull
    public final Button btnViewDetails;
    @NonNull
    public final LinearLayout llayChildview;
    @NonNull
    public final TextView txtSmartDeviceSN;
    @NonNull
    public final TextView txtTechnicalID;
    /**
     * The three variables stay null until their setters run; each getter returns the stored
     * reference unchanged.
     */
    @Bindable
    protected Callback mCallback;
    @Bindable
    protected String mViewText;
    @Bindable
    protected SqLiteSwireAssociationFailLog mData;

    protected LogFailSubChildListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnViewDetails
        , LinearLayout llayChildview
        , TextView txtSmartDeviceSN
        , TextView txtTechnicalID
    ) {
        // _localFieldCount goes straight to ViewDataBinding; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnViewDetails = btnViewDetails;
        this.llayChildview = llayChildview;
        this.txtSmartDeviceSN = txtSmartDeviceSN;
        this.txtTechnicalID = txtTechnicalID;
    }

    /**
     * Each setter is implemented by the subclass, which stores the value, sets that variable's
     * dirty bit and requests a rebind.
     */
    public abstract void setCallback(@Nullable Callback callback);

    @Nullable
    public Callback getCallback() {
        return mCallback;
    }

    public abstract void setViewText(@Nullable String viewText);

    @Nullable
    public String getViewText() {
        return mViewText;
    }

    public abstract void setData(@Nullable SqLiteSwireAssociationFailLog data);

    @Nullable
    public SqLiteSwireAssociationFailLog getData() {
        return mData;
    }

    @NonNull
    public static LogFailSubChildListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot decides whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogFailSubChildListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LogFailSubChildListItemBinding)DataBindingUtil.<LogFailSubChildListItemBinding>inflate(inflater, R.layout.log_fail_sub_child_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LogFailSubChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogFailSubChildListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; the caller adds the returned root view where
        // it is needed.
        return (LogFailSubChildListItemBinding)DataBindingUtil.<LogFailSubChildListItemBinding>inflate(inflater, R.layout.log_fail_sub_child_list_item, null, false, bindingComponent);
    }
    public static LogFailSubChildListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LogFailSubChildListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast expects view to be the root of a log_fail_sub_child_list_item layout.
        return (LogFailSubChildListItemBinding)bind(bindingComponent, view, R.layout.log_fail_sub_child_list_item);
    }
}
