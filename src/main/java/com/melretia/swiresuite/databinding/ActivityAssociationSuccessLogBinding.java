/*
 * Exposes typed references to the views of the association success log layout (an expandable list
 * and two guidelines) and static factories that inflate that layout or attach to a hierarchy
 * already inflated from it. Each overload without an explicit binding component takes
 * DataBindingUtil's default and forwards to the one that accepts it, so every path ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with activity_association_success_log. The
 * concrete subclass finds the views and passes them to the protected constructor.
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

public abstract class ActivityAssociationSuccessLogBinding extends ViewDataBinding {

    @NonNull
    public final ExpandableListView associationSuccessLogList;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    /**
     * Takes views already located by the subclass; _localFieldCount tells ViewDataBinding how many
     * observable slots to reserve.
     */
    protected ActivityAssociationSuccessLogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ExpandableListView associationSuccessLogList
        , Guideline guidelineEnd
        , Guideline guidelineStart
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.associationSuccessLogList = associationSuccessLogList;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
    }

    @NonNull
    public static ActivityAssociationSuccessLogBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and the current default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAssociationSuccessLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false the hierarchy comes back detached, without
        // parent layout params, and the caller must add the root itself.
        return (ActivityAssociationSuccessLogBinding)DataBindingUtil.<ActivityAssociationSuccessLogBinding>inflate(inflater, com.melretia.swiresuite.R.layout.activity_association_success_log,
                null, false, bindingComponent);
    }

    @NonNull
    public static ActivityAssociationSuccessLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAssociationSuccessLogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated hierarchy is added to root before the binding is
        // returned.
        return (ActivityAssociationSuccessLogBinding)DataBindingUtil.<ActivityAssociationSuccessLogBinding>inflate(inflater, com.melretia.swiresuite.R.layout.activity_association_success_log, root, attachToRoot, bindingComponent);
    }

    public static ActivityAssociationSuccessLogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAssociationSuccessLogBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view is expected to be the root of a hierarchy inflated from
        // activity_association_success_log; the binding found or created is cast to this type.
        return (ActivityAssociationSuccessLogBinding)bind(bindingComponent, view, com.melretia.swiresuite.R.layout.activity_association_success_log);
    }
}
