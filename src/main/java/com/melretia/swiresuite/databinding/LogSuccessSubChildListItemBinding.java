/*
 * Declares the views and bindable variables of the success-log row, along with the static
 * factories that create it. A concrete subclass supplies the three setters and the binding logic.
 * The inflate overloads and bind all go through DataBindingUtil or ViewDataBinding with the
 * log_success_sub_child_list_item layout. When no binding component is passed, they fill in the
 * default one, and they cast the result to this type.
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
import com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationSuccessLog;

/**
 * Binding for one row of the association success log: data supplies the two serial numbers, viewText
 * the button text, and callback receives the button click.
 */
public abstract class LogSuccessSubChildListItemBinding extends ViewDataBinding {
    /**
     * The four view fields are set once in the constructor, from views the subclass looked up, and
     * are final afterwards.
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
     * The getters read these back. They stay null until a subclass assigns them.
     */
    @Bindable
    protected Callback mCallback;
    @Bindable
    protected String mViewText;
    @Bindable
    protected SqLiteSwireAssociationSuccessLog mData;

    protected LogSuccessSubChildListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btnViewDetails
        , LinearLayout llayChildview
        , TextView txtSmartDeviceSN
        , TextView txtTechnicalID
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks, and it is
        // passed straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnViewDetails = btnViewDetails;
        this.llayChildview = llayChildview;
        this.txtSmartDeviceSN = txtSmartDeviceSN;
        this.txtTechnicalID = txtTechnicalID;
    }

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

    public abstract void setData(@Nullable SqLiteSwireAssociationSuccessLog data);

    @Nullable
    public SqLiteSwireAssociationSuccessLog getData() {
        return mData;
    }

    @NonNull
    public static LogSuccessSubChildListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one was installed with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogSuccessSubChildListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LogSuccessSubChildListItemBinding)DataBindingUtil.<LogSuccessSubChildListItemBinding>inflate(inflater, R.layout.log_success_sub_child_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LogSuccessSubChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is created unattached, and the layout parameters of the layout
        // root are not applied to it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogSuccessSubChildListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (LogSuccessSubChildListItemBinding)DataBindingUtil.<LogSuccessSubChildListItemBinding>inflate(inflater, R.layout.log_success_sub_child_list_item, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from this layout; returns the binding for that view.
     */
    public static LogSuccessSubChildListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LogSuccessSubChildListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (LogSuccessSubChildListItemBinding)bind(bindingComponent, view, R.layout.log_success_sub_child_list_item);
    }
}
