/*
 * Exposes typed references to the views of the association fail log layout (an expandable list and
 * two guidelines) and static factories that either inflate that layout or attach to a hierarchy
 * already inflated from it. Each shorter overload fills in DataBindingUtil's default binding
 * component and forwards to the overload that takes one explicitly, so every path ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with the same layout resource. The concrete
 * subclass finds the views and hands them to the protected constructor.
 */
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
import android.widget.ExpandableListView;

public abstract class ActivityAssociationFailLogBinding extends ViewDataBinding {

    @NonNull
    public final ExpandableListView associationFailLogList;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    /**
     * Receives views the subclass has already located in the inflated hierarchy; _localFieldCount
     * is the number of observable slots ViewDataBinding should reserve for this binding.
     */
    protected ActivityAssociationFailLogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ExpandableListView associationFailLogList
        , Guideline guidelineEnd
        , Guideline guidelineStart
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.associationFailLogList = associationFailLogList;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
    }

    @NonNull
    public static ActivityAssociationFailLogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and whatever default component DataBindingUtil
        // currently holds.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAssociationFailLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the hierarchy detached, so no parent
        // layout params are applied and the caller must add the root view itself.
        return (ActivityAssociationFailLogBinding)DataBindingUtil.<ActivityAssociationFailLogBinding>inflate(inflater, com.melretia.swiresuite.R.layout.activity_association_fail_log,
                null, false, bindingComponent);
    }

    @NonNull
    public static ActivityAssociationFailLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAssociationFailLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated hierarchy is added to root before the binding is
        // returned.
        return (ActivityAssociationFailLogBinding)DataBindingUtil.<ActivityAssociationFailLogBinding>inflate(inflater, com.melretia.swiresuite.R.layout.activity_association_fail_log, root, attachToRoot, bindingComponent);
    }

    public static ActivityAssociationFailLogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAssociationFailLogBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view is expected to be the root of a hierarchy inflated from
        // activity_association_fail_log; the result is cast to this type.
        return (ActivityAssociationFailLogBinding)bind(bindingComponent, view, com.melretia.swiresuite.R.layout.activity_association_fail_log);
    }
}
