/*
 * Binds one list row to a SqLiteSwireAssociationSuccessLog, a caller-supplied button label and a
 * Callback. Each setter stores its value, sets one dirty bit and requests a rebind.
 * executeBindings takes and clears those bits under a lock, then updates only the views whose
 * inputs changed. The button's clicks go through the generated OnClickListener to
 * _internalCallbackOnClick, which hands the row's current data to the callback. The bits are 0x1
 * callback, 0x2 viewText, 0x4 data and 0x8 for the full first bind.
 */
package com.melretia.swiresuite.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melretia.swiresuite.R;

public class LogSuccessSubChildListItemBindingImpl extends LogSuccessSubChildListItemBinding implements com.melretia.swiresuite.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The container has no binding expression but needs a slot so it can reach the superclass;
        // it is mapped by id to index 4.
        sViewsWithIds.put(R.id.llay_childview, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public LogSuccessSubChildListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: indices 0 to 3 come from the tagged views in the layout, and index 4 comes
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LogSuccessSubChildListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find each view, now that the views are
        // held in fields.
        this.btnViewDetails.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtSmartDeviceSN.setTag(null);
        this.txtTechnicalID.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.melretia.swiresuite.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind, which installs the click listener and fills all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 is part of both text masks (0xa and
                // 0xc), so every view updates anyway.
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
        // Unknown ids return false, so the caller can tell that the variable was not taken.
        if (13 == variableId) {
            setCallback((com.melretia.swiresuite.interfaces.Callback) variable);
        }
        else if (12 == variableId) {
            setViewText((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setData((com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationSuccessLog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable com.melretia.swiresuite.interfaces.Callback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // No mask in executeBindings tests 0x1 alone, so a new callback changes no view; the
            // click handler reads mCallback at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setViewText(@Nullable java.lang.String ViewText) {
        this.mViewText = ViewText;
        synchronized(this) {
            // 0x2 falls in mask 0xa, which refreshes only the button text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationSuccessLog Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x4 falls in mask 0xc, which refreshes both serial-number TextViews.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter called during binding
            // sets its bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewTextcom = null;
        com.melretia.swiresuite.interfaces.Callback callback = mCallback;
        java.lang.String viewText = mViewText;
        com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationSuccessLog data = mData;
        java.lang.String stringValueOfdataCoolerSNToString = null;
        java.lang.String dataCoolerSN = null;
        java.lang.String dataSmartDeviceSN = null;

        if ((dirtyFlags & 0xcL) != 0) {



                if (data != null) {
                    // read data.coolerSN
                    dataCoolerSN = data.getCoolerSN();
                    // read data.smartDeviceSN
                    dataSmartDeviceSN = data.getSmartDeviceSN();
                }


                // read String.valueOf(data.coolerSN)
                stringValueOfdataCoolerSNToString = java.lang.String.valueOf(dataCoolerSN);
                // read String.valueOf(data.smartDeviceSN)
                viewTextcom = java.lang.String.valueOf(dataSmartDeviceSN);
        }
        // 0xa is viewText plus the first-bind bit.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnViewDetails, viewText);
        }
        // The listener is installed only on the first bind; it reads its state when clicked.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnViewDetails.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The smart-device serial goes to txtSmartDeviceSN and the cooler serial goes to
            // txtTechnicalID.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtSmartDeviceSN, viewTextcom);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtTechnicalID, stringValueOfdataCoolerSNToString);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback
        com.melretia.swiresuite.interfaces.Callback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // data
        com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationSuccessLog data = mData;



        // With no callback the click is dropped. sourceId is ignored because only one listener
        // exists, and data is passed on even if null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onViewAssociationSuccessLogClicked(data);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): viewText
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
