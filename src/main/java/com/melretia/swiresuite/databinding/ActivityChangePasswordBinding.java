/*
 * Declares the view fields and the activity variable for the change-password layout, along with
 * the static methods that inflate or bind that layout. Every inflate and bind call goes through
 * DataBindingUtil with the activity_change_password resource and casts the result to this type.
 * The overloads without a DataBindingComponent forward to the ones that take DataBindingUtil's
 * default component. The concrete subclass fills the fields and implements setActivity.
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
import android.widget.EditText;

import com.melretia.swiresuite.ChangePasswordActivity;
import com.melretia.swiresuite.R;

/**
 * Binding for activity_change_password: three password fields and the submit button, whose click
 * the subclass sends to the activity.
 */
public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
    @NonNull
    public final EditText confirmPasswordEditext;
    @NonNull
    public final EditText currentPasswordEditext;
    @NonNull
    public final EditText newPasswordEditext;
    @NonNull
    public final Button submitButton;
    /**
     * Written by the subclass setter and returned as is by getActivity; null until setActivity is
     * called.
     */
    @Bindable
    protected ChangePasswordActivity mActivity;

    /**
     * The subclass passes the views already cast from the mapped slots, in this parameter order
     * rather than slot order.
     */
    protected ActivityChangePasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , EditText confirmPasswordEditext
        , EditText currentPasswordEditext
        , EditText newPasswordEditext
        , Button submitButton
    ) {
        // The superclass is given the local field count before the views are stored; the subclass
        // passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmPasswordEditext = confirmPasswordEditext;
        this.currentPasswordEditext = currentPasswordEditext;
        this.newPasswordEditext = newPasswordEditext;
        this.submitButton = submitButton;
    }

    /**
     * The activity is read only when the submit button is clicked.
     */
    public abstract void setActivity(@Nullable ChangePasswordActivity activity);

    @Nullable
    public ChangePasswordActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component; a true attachToRoot adds the inflated
        // root to root as a child.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityChangePasswordBinding)DataBindingUtil.<ActivityChangePasswordBinding>inflate(inflater, R.layout.activity_change_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must place the returned
        // root in a hierarchy.
        return (ActivityChangePasswordBinding)DataBindingUtil.<ActivityChangePasswordBinding>inflate(inflater, R.layout.activity_change_password, null, false, bindingComponent);
    }
    public static ActivityChangePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view is expected to be the root of activity_change_password, because the result is
        // cast to this type.
        return (ActivityChangePasswordBinding)bind(bindingComponent, view, R.layout.activity_change_password);
    }
}
