/*
 * Shows three header strings in a log child row. The constructor maps six slots, passes five views
 * to the base class and keeps the root LinearLayout at slot 0. Each setter stores its string, sets
 * its own dirty bit (0x1, 0x2 or 0x4), calls notifyPropertyChanged with its variable id and
 * requests a rebind; invalidateAll sets 0x8 instead. executeBindings takes and clears the bits
 * under the lock, then rewrites only the TextViews whose bit, or 0x8, was set.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.melretia.swiresuite.R;

/**
 * Binds the three header texts of a log child: coolerSN to txtHeaderCoolerId (slot 1),
 * smartDeviceSNHeader to txtHeaderSmartDeviceSN (slot 2) and detailHeader to txtHeaderDetails
 * (slot 3). The two LinearLayouts are found by id.
 */
public class LogChildListItemBindingImpl extends LogChildListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llay_childview, 4);
        sViewsWithIds.put(R.id.listChildDataLayout, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LogChildListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0, the three header TextViews at 1 to 3 and the two id-mapped
        // layouts at 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LogChildListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, which differs from slot order:
        // slot 3 is passed before slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The header TextViews are base class fields, already assigned by the super call.
        this.txtHeaderCoolerId.setTag(null);
        this.txtHeaderDetails.setTag(null);
        this.txtHeaderSmartDeviceSN.setTag(null);
        setRootTag(root);
        // The first pass has bit 0x8 set, so all three TextViews are written, with null text for
        // any string not yet set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 1, 10 and 11 go to the matching setter; any other id returns false. Each
        // cast expects a String or null.
        if (1 == variableId) {
            setCoolerSN((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setSmartDeviceSNHeader((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setDetailHeader((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoolerSN(@Nullable java.lang.String CoolerSN) {
        this.mCoolerSN = CoolerSN;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSmartDeviceSNHeader(@Nullable java.lang.String SmartDeviceSNHeader) {
        this.mSmartDeviceSNHeader = SmartDeviceSNHeader;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setDetailHeader(@Nullable java.lang.String DetailHeader) {
        this.mDetailHeader = DetailHeader;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only plain String variables are bound, so no field change is ever observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The strings are read after the bits are cleared; a setter that runs after this point
        // sets its bit again and asks for another pass.
        java.lang.String coolerSN = mCoolerSN;
        java.lang.String smartDeviceSNHeader = mSmartDeviceSNHeader;
        java.lang.String detailHeader = mDetailHeader;

        // Each text is rewritten when its own flag or the full-invalidate flag 0x8 is set.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtHeaderCoolerId, coolerSN);
        }
        // Example: after setDetailHeader alone dirtyFlags is 0x4; 0x4 & 0xc is 4 while 0x4 & 0x9
        // and 0x4 & 0xa are 0, so only txtHeaderDetails is rewritten.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtHeaderDetails, detailHeader);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtHeaderSmartDeviceSN, smartDeviceSNHeader);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coolerSN
        flag 1 (0x2L): smartDeviceSNHeader
        flag 2 (0x4L): detailHeader
        flag 3 (0x8L): null
    flag mapping end*/
}
