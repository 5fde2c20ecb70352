/*
 * Declares the typed binding for the log_header_list_item layout: a subclass constructor hands in
 * txtHeader, and the header string sits behind a getter and an abstract setter. The overloads
 * without a DataBindingComponent forward with DataBindingUtil.getDefaultComponent(); the others
 * inflate or bind with this layout id and cast the result.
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

/**
 * Binding for the group row of the log lists: one TextView that shows header.
 */
public abstract class LogHeaderListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtHeader;
    /**
     * Stays null until setHeader runs; getHeader returns it unchanged.
     */
    @Bindable
    protected String mHeader;

    protected LogHeaderListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView txtHeader
    ) {
        // _localFieldCount is passed straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.txtHeader = txtHeader;
    }

    /**
     * Implemented by a subclass; this class only declares it and reads mHeader back in getHeader.
     */
    public abstract void setHeader(@Nullable String header);

    @Nullable
    public String getHeader() {
        return mHeader;
    }

    @NonNull
    public static LogHeaderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot decides whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogHeaderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LogHeaderListItemBinding)DataBindingUtil.<LogHeaderListItemBinding>inflate(inflater, R.layout.log_header_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LogHeaderListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LogHeaderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach; the caller places the returned root view.
        return (LogHeaderListItemBinding)DataBindingUtil.<LogHeaderListItemBinding>inflate(inflater, R.layout.log_header_list_item, null, false, bindingComponent);
    }
    public static LogHeaderListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LogHeaderListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast expects view to be the root of a log_header_list_item layout.
        return (LogHeaderListItemBinding)bind(bindingComponent, view, R.layout.log_header_list_item);
    }
}
