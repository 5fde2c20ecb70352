/*
 * Fills the dialog's five value TextViews from the associatedItem getters. The constructor maps
 * the layout into an 11-slot array, gives slots 6 to 10 to the base class and keeps slots 0 to 5
 * in its own fields. setAssociatedItem and invalidateAll each set a bit in mDirtyFlags and request
 * a rebind. executeBindings takes and clears those bits under this object's lock; if either bit
 * was set, it reads all five getters and writes all five texts.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.melretia.swiresuite.R;

/**
 * Slots 1 to 5 are the value views bound from associatedItem (cooler SN, smart-device SN, MAC
 * address, association time, smart-device type); slots 6 to 10 are the labels, found by id.
 */
public class DialogAssociatedDeviceDetailsBindingImpl extends DialogAssociatedDeviceDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put tells mapBindings which slot receives the view with that id; for example the
        // view with id api_response_textview lands in slot 10, which the constructor passes as
        // apiResponseTextview.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cooler_sn_textview, 6);
        sViewsWithIds.put(R.id.device_sn_textview, 7);
        sViewsWithIds.put(R.id.mac_address_textview, 8);
        sViewsWithIds.put(R.id.association_time_textview, 9);
        sViewsWithIds.put(R.id.api_response_textview, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public DialogAssociatedDeviceDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: a LinearLayout at 0, the value TextViews at 1 to 5 and the five id-mapped
        // views at 6 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogAssociatedDeviceDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; moving one
        // would put a view into the wrong public field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and schedules the first pass, so the value
        // views are written even if no item is ever set; in that case they get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, which means a rebind was asked for and executeBindings
            // has not yet cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted; any other id returns false and changes nothing. A
        // non-null object that is not an AssociatedDeviceItem makes the cast throw
        // ClassCastException.
        if (9 == variableId) {
            setAssociatedItem((com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssociatedItem(@Nullable com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItem AssociatedItem) {
        // The item is stored before its bit is set, so the pass that sees bit 0x1 reads the new
        // item.
        this.mAssociatedItem = AssociatedItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String associatedItemCoolerSn = null;
        java.lang.String associatedItemDeviceSn = null;
        java.lang.String associatedItemMacAddress = null;
        java.lang.String associatedItemAssociationTime = null;
        java.lang.String associatedItemSmartDeviceType = null;
        com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItem associatedItem = mAssociatedItem;

        // 0x3 covers bit 0 (new item) and bit 1 (invalidateAll). After setAssociatedItem alone,
        // dirtyFlags is 0x1 and 0x1 & 0x3 is 1, so the getters run.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves all five strings null.
                if (associatedItem != null) {
                    associatedItemCoolerSn = associatedItem.getCoolerSn();
                    associatedItemDeviceSn = associatedItem.getDeviceSn();
                    associatedItemMacAddress = associatedItem.getMacAddress();
                    associatedItemAssociationTime = associatedItem.getAssociationTime();
                    associatedItemSmartDeviceType = associatedItem.getSmartDeviceType();
                }
        }
        // Same mask as above, so the texts are written on exactly the passes that read the values.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, associatedItemCoolerSn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, associatedItemDeviceSn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, associatedItemMacAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, associatedItemAssociationTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, associatedItemSmartDeviceType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): associatedItem
        flag 1 (0x2L): null
    flag mapping end*/
}
