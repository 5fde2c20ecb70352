/*
 * Connects a list row's views to AdapterAssociatedDeviceItemBinding and writes the item's serial
 * numbers into its two text views. setAssociatedItem stores the item, sets dirty flag 0x1 and
 * schedules a rebind. executeBindings then takes and clears the flags under the lock. If either
 * flag is set, it reads both serials from the item and pushes them into the text views. The image
 * buttons are only mapped and passed up.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.melretia.swiresuite.R;

/**
 * Slot 1 shows associatedItem.coolerSn and slot 2 associatedItem.deviceSn; the image buttons are
 * found by id.
 */
public class AdapterAssociatedDeviceItemBindingImpl extends AdapterAssociatedDeviceItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The text views take slots 1 and 2 from their layout tags, so the buttons found by id
        // start at slot 3.
        sViewsWithIds.put(R.id.information_imagebutton, 3);
        sViewsWithIds.put(R.id.delete_imagebutton, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public AdapterAssociatedDeviceItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4: the root, two texts and two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterAssociatedDeviceItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The delete button is slot 4 but comes first, matching the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. executeBindings tests it together with 0x1, so the
                // texts are written even before any item is set.
                mDirtyFlags = 0x2L;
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
        // Id 9 matches the id setAssociatedItem notifies. Other ids return false, which tells the
        // caller the variable does not belong to this binding.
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
        this.mAssociatedItem = AssociatedItem;
        synchronized(this) {
            // OR keeps a pending 0x2. Right after construction the flags become 0x3, and a single
            // pass handles both bits.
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
        // The field is read once into a local, so both getters read the same item even if another
        // thread sets a new one.
        com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItem associatedItem = mAssociatedItem;

        // 0x3 means associatedItem changed (0x1) or a full invalidate happened (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, both strings stay null and the texts are set from null, so the
                // row does not keep an earlier item's serials.
                if (associatedItem != null) {
                    // read associatedItem.coolerSn
                    associatedItemCoolerSn = associatedItem.getCoolerSn();
                    // read associatedItem.deviceSn
                    associatedItemDeviceSn = associatedItem.getDeviceSn();
                }
        }
        // Uses the same mask as the read above: the values are computed first and then applied in
        // this second block.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged. For
            // example, after a new item the flags are 0x1, which masked with 0x3 is nonzero, so
            // both texts take that item's coolerSn and deviceSn.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, associatedItemCoolerSn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, associatedItemDeviceSn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): associatedItem
        flag 1 (0x2L): null
    flag mapping end*/
}
