/*
 * Declares the typed view references and two binding variables for the association success log
 * screen: a toolbar, a radio group choosing between cooler and device serial numbers, a search
 * field with a clear button, and a swipe-to-refresh recycler view with an empty-list text. The
 * activity and view model live in protected fields that the concrete subclass writes through its
 * setters and reads when it updates views or handles the clear button. Static inflate and bind
 * overloads fill in DataBindingUtil's default component when none is given and funnel into two
 * calls keyed to the activity_association_success_log_2 layout.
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

import com.melretia.swiresuite.associationsuccesslog.AssociationSuccessLog2Activity;
import com.melretia.swiresuite.associationsuccesslog.model.AssociationSuccessViewModel;

public abstract class ActivityAssociationSuccessLog2Binding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView blankListTextView;

    /**
     * The subclass wires its click to the activity's handleClearSearchButtonClick.
     */
    @NonNull
    public final android.widget.ImageButton clearSearchButton;

    /**
     * Label text and checked state are driven from the view model by the subclass; the device
     * button always receives the opposite checked state.
     */
    @NonNull
    public final android.widget.RadioButton coolerSnRadiobutton;

    @NonNull
    public final android.widget.RadioButton deviceSnRadiobutton;

    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerview;

    /**
     * Its hint is switched by the subclass between the cooler and device search hints according to
     * the radio selection.
     */
    @NonNull
    public final android.widget.EditText searchByCoolersnEdittext;

    @NonNull
    public final android.widget.RadioGroup snSelectionRadiogroup;

    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeToRefreshLayout;

    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * Set through setActivity; the subclass updates no view from it and reads it only when the
     * clear button is clicked.
     */
    @Bindable
    protected AssociationSuccessLog2Activity mActivity;

    /**
     * Source of the radio labels, the selection and the search hint; the subclass registers for
     * its property changes.
     */
    @Bindable
    protected com.melretia.swiresuite.associationsuccesslog.model.AssociationSuccessViewModel mAssociationSuccessViewModel;

    /**
     * Arguments arrive in the same order as the fields, already cast by the subclass from its
     * bindings array.
     */
    protected ActivityAssociationSuccessLog2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView blankListTextView
        , android.widget.ImageButton clearSearchButton
        , android.widget.RadioButton coolerSnRadiobutton
        , android.widget.RadioButton deviceSnRadiobutton
        , android.support.v7.widget.RecyclerView recyclerview
        , android.widget.EditText searchByCoolersnEdittext
        , android.widget.RadioGroup snSelectionRadiogroup
        , android.support.v4.widget.SwipeRefreshLayout swipeToRefreshLayout
        , android.support.v7.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blankListTextView = blankListTextView;
        this.clearSearchButton = clearSearchButton;
        this.coolerSnRadiobutton = coolerSnRadiobutton;
        this.deviceSnRadiobutton = deviceSnRadiobutton;
        this.recyclerview = recyclerview;
        this.searchByCoolersnEdittext = searchByCoolersnEdittext;
        this.snSelectionRadiogroup = snSelectionRadiogroup;
        this.swipeToRefreshLayout = swipeToRefreshLayout;
        this.toolbar = toolbar;
    }
    /**
     * The subclass stores the value, marks it dirty and schedules a rebind; getActivity only
     * returns the field.
     */
    public abstract void setActivity(@Nullable AssociationSuccessLog2Activity activity);
    @Nullable
    public AssociationSuccessLog2Activity getActivity() {
        return mActivity;
    }

    /**
     * Besides storing the model the subclass moves its change registration to this instance, so
     * replacing the model stops updates from the old one.
     */
    public abstract void setAssociationSuccessViewModel(@Nullable com.melretia.swiresuite.associationsuccesslog.model.AssociationSuccessViewModel associationSuccessViewModel);
    @Nullable
    public AssociationSuccessViewModel getAssociationSuccessViewModel() {
        return mAssociationSuccessViewModel;
    }

    @NonNull
    public static ActivityAssociationSuccessLog2Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and the current default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAssociationSuccessLog2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false leaves the returned hierarchy detached and without
        // parent layout params.
        return (ActivityAssociationSuccessLog2Binding)DataBindingUtil.<ActivityAssociationSuccessLog2Binding>inflate(inflater, com.melretia.swiresuite.R.layout.activity_association_success_log_2,
                null, false, bindingComponent);
    }

    @NonNull
    public static ActivityAssociationSuccessLog2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAssociationSuccessLog2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the hierarchy is added to root before the binding is returned.
        return (ActivityAssociationSuccessLog2Binding)DataBindingUtil.<ActivityAssociationSuccessLog2Binding>inflate(inflater, com.melretia.swiresuite.R.layout.activity_association_success_log_2, root, attachToRoot, bindingComponent);
    }

    public static ActivityAssociationSuccessLog2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAssociationSuccessLog2Binding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view is expected to be the root of an activity_association_success_log_2 hierarchy;
        // the binding found or created is cast to this type.
        return (ActivityAssociationSuccessLog2Binding)bind(bindingComponent, view, com.melretia.swiresuite.R.layout.activity_association_success_log_2);
    }
}
