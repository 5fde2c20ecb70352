/*
 * Connects the views of the BLE smart-device scan layout to the fields of
 * ActivityBleScanSmartDeviceBinding. The public constructor has mapBindings walk the inflated tree
 * into a 16-slot array. The private constructor casts each slot to its view type, passes them to
 * the superclass and marks the binding dirty. With no expressions to evaluate, the rebind pass it
 * schedules only clears the dirty flag.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.melretia.swiresuite.R;

/**
 * No variables or expressions: every view is found by id and the activity sets them itself.
 */
public class ActivityBleScanSmartDeviceBindingImpl extends ActivityBleScanSmartDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so mapBindings gets no include table.
        sIncludes = null;
        // Slot 0 is the root; the fifteen id views take slots 1 to 15.
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index the private constructor reads. For example,
        // btnAssociateDevice in slot 15 comes back as bindings[15] and is cast to Button.
        sViewsWithIds.put(R.id.txtWarning, 1);
        sViewsWithIds.put(R.id.txtCoolerSNLabel, 2);
        sViewsWithIds.put(R.id.edtCoolerSN, 3);
        sViewsWithIds.put(R.id.txtSmartDeviceSNLabel, 4);
        sViewsWithIds.put(R.id.edtSmartDeviceSN, 5);
        sViewsWithIds.put(R.id.txtMacAddressLabel, 6);
        sViewsWithIds.put(R.id.txtMacAddress, 7);
        sViewsWithIds.put(R.id.txtRssiLabel, 8);
        sViewsWithIds.put(R.id.txtRssi, 9);
        sViewsWithIds.put(R.id.txtDoorOneStatusLabel, 10);
        sViewsWithIds.put(R.id.txtDoorOneStatus, 11);
        sViewsWithIds.put(R.id.llDoorTwoStatus, 12);
        sViewsWithIds.put(R.id.txtDoorTwoStatusLabel, 13);
        sViewsWithIds.put(R.id.txtDoorTwoStatus, 14);
        sViewsWithIds.put(R.id.btnAssociateDevice, 15);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityBleScanSmartDeviceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 16 covers the root at slot 0 plus slots 1 to 15; a smaller size would leave no
        // room for the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityBleScanSmartDeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the superclass this binding observes no local fields, which is why
        // onFieldChange returns false. Arguments follow the superclass parameter order, not slot
        // order, so bindings[15] comes first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the root's tag removes the marker mapBindings used to find it before setRootTag
        // records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the one full-refresh bit and schedules a rebind, so hasPendingBindings reports true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones start value, leaving 0x1 as the only
                // pending bit.
                mDirtyFlags = 0x1L;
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
        // Nothing is stored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a concurrent invalidateAll lands either
            // before the copy or stays pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
