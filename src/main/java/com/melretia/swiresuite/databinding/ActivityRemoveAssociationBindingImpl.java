/*
 * Concrete binding for the remove-association screen: it locates the layout's views once, pushes
 * the view model's strings into ten views, and routes three clicks to the activity. Each setter
 * records its variable as a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object lock and updates only the views those bits cover. Text is
 * read through the model's getters, and because no observable fields are tracked, it refreshes
 * only when the model is set again or invalidateAll runs. Clicks go through three listeners whose
 * source ids select a case in _internalCallbackOnClick, which reads the current activity when the
 * click happens.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.melretia.swiresuite.R;

public class ActivityRemoveAssociationBindingImpl extends ActivityRemoveAssociationBinding implements com.melretia.swiresuite.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view that has an id but no binding expression a fixed slot in the bindings
        // array. These views fill slots 13 to 19, while slots 0 to 12 hold the views the layout
        // marks for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.cooler_sn_textview, 14);
        sViewsWithIds.put(R.id.smart_device_type_textview, 15);
        sViewsWithIds.put(R.id.smart_device_sn_textview, 16);
        sViewsWithIds.put(R.id.device_cooler_sn_textview, 17);
        sViewsWithIds.put(R.id.device_smart_device_type_textview, 18);
        sViewsWithIds.put(R.id.device_smart_device_sn_textview, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ActivityRemoveAssociationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 20 slots, one more than the highest index used (19), so every tagged or
        // id-mapped view of the layout has a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityRemoveAssociationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are watched. The slot
        // numbers in this argument list follow the layout's binding indices, so the Button comes
        // from slot 12 and the status text from slot 11.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.support.v7.widget.Toolbar) bindings[13]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each bound view's tag is cleared once the view is captured, leaving the views untagged
        // after the references are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.removeAssociationButton.setTag(null);
        this.scanCoolerBarcodeImagebutton.setTag(null);
        this.scanSmartDeviceImagebutton.setTag(null);
        this.statusTextview.setTag(null);
        // Stores this binding on the root view so a later lookup on the same hierarchy can find
        // it.
        setRootTag(root);
        // listeners
        mCallback6 = new com.melretia.swiresuite.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.melretia.swiresuite.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.melretia.swiresuite.generated.callback.OnClickListener(this, 1);
        // Sets the all-views flag so the first executeBindings fills every text and attaches the
        // three listeners, which are attached only under this flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags, because 0x4 alone already selects every
                // block in executeBindings: 0x4 & 0x6 and 0x4 & 0x4 are both non-zero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown variable id changes nothing and returns false. A value of the wrong type for
        // id 3 or 4 fails the cast with a ClassCastException.
        boolean variableSet = true;
        // 3: activity, 4: removeAssociationViewModel
        if (3 == variableId) {
            setActivity((com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationActivity) variable);
        }
        else if (4 == variableId) {
            setRemoveAssociationViewModel((com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 alone triggers no view update in executeBindings, because the click handlers
            // read mActivity when a click happens rather than at bind time.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers registered on this binding that the activity changed; the
        // rebind request then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setRemoveAssociationViewModel(@Nullable com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationViewModel RemoveAssociationViewModel) {
        this.mRemoveAssociationViewModel = RemoveAssociationViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings reload all ten texts from the model, while
            // the listeners stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks the binding dirty. If the model's
        // getters start returning new values, the views keep the old text until the model is set
        // again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter that runs during the view updates
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once into locals, so every view in this pass sees the same model
        // even if a setter replaces it meanwhile.
        com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationActivity activity = mActivity;
        com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationViewModel removeAssociationViewModel = mRemoveAssociationViewModel;
        java.lang.String mboundView7RemoveAssociationViewModelScanSmartDeviceBarcodeText = null;
        java.lang.String mboundView2RemoveAssociationViewModelScanCoolerBarcodeText = null;
        java.lang.String mboundView9RemoveAssociationViewModelSmartDeviceTypeText = null;
        java.lang.String mboundView5RemoveAssociationViewModelSmartDeviceSN = null;
        java.lang.String mboundView8RemoveAssociationViewModelCoolerSnText = null;
        java.lang.String removeAssociationButtonRemoveAssociationViewModelRemoveAssociationText = null;
        java.lang.String mboundView4RemoveAssociationViewModelSmartDeviceTypeText = null;
        java.lang.String mboundView10RemoveAssociationViewModelSmartDeviceSN = null;
        java.lang.String statusTextviewRemoveAssociationViewModelStatusText = null;
        java.lang.String mboundView3RemoveAssociationViewModelCoolerSnText = null;

        // 0x6 is the model bit plus the all-views bit. For example, after
        // setRemoveAssociationViewModel the flags are 0x2, and 0x2 & 0x6 = 0x2, so the texts
        // reload; after only setActivity they are 0x1, and neither this block nor the listener
        // block runs.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null model every string stays null, so each bound view is given null
                // text.
                if (removeAssociationViewModel != null) {
                    // read removeAssociationViewModel.scanSmartDeviceBarcodeText
                    mboundView7RemoveAssociationViewModelScanSmartDeviceBarcodeText = removeAssociationViewModel.getScanSmartDeviceBarcodeText();
                    // read removeAssociationViewModel.scanCoolerBarcodeText
                    mboundView2RemoveAssociationViewModelScanCoolerBarcodeText = removeAssociationViewModel.getScanCoolerBarcodeText();
                    // read removeAssociationViewModel.smartDeviceTypeText
                    mboundView9RemoveAssociationViewModelSmartDeviceTypeText = removeAssociationViewModel.getSmartDeviceTypeText();
                    // read removeAssociationViewModel.statusText
                    statusTextviewRemoveAssociationViewModelStatusText = removeAssociationViewModel.getStatusText();
                    // read removeAssociationViewModel.SmartDeviceSN
                    mboundView5RemoveAssociationViewModelSmartDeviceSN = removeAssociationViewModel.getSmartDeviceSN();
                    // read removeAssociationViewModel.coolerSnText
                    mboundView8RemoveAssociationViewModelCoolerSnText = removeAssociationViewModel.getCoolerSnText();
                    // read removeAssociationViewModel.removeAssociationText
                    removeAssociationButtonRemoveAssociationViewModelRemoveAssociationText = removeAssociationViewModel.getRemoveAssociationText();
                }

                // the same values are shown in both sections of the layout
                mboundView10RemoveAssociationViewModelSmartDeviceSN = mboundView5RemoveAssociationViewModelSmartDeviceSN;
                // mboundView3 mirrors mboundView8, mboundView4 mirrors mboundView9, and
                // mboundView10 mirrors mboundView5, each reusing the single getter call made
                // above.
                mboundView3RemoveAssociationViewModelCoolerSnText = mboundView8RemoveAssociationViewModelCoolerSnText;
                mboundView4RemoveAssociationViewModelSmartDeviceTypeText = mboundView9RemoveAssociationViewModelSmartDeviceTypeText;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Writes all ten texts together; the button label and the status line come from the
            // model like the rest.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, mboundView10RemoveAssociationViewModelSmartDeviceSN);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2RemoveAssociationViewModelScanCoolerBarcodeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3RemoveAssociationViewModelCoolerSnText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4RemoveAssociationViewModelSmartDeviceTypeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mboundView5RemoveAssociationViewModelSmartDeviceSN);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mboundView7RemoveAssociationViewModelScanSmartDeviceBarcodeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, mboundView8RemoveAssociationViewModelCoolerSnText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, mboundView9RemoveAssociationViewModelSmartDeviceTypeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.removeAssociationButton, removeAssociationButtonRemoveAssociationViewModelRemoveAssociationText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextview, statusTextviewRemoveAssociationViewModelStatusText);
        }
        // Only invalidateAll sets 0x4, so the listeners are attached on the first pass after
        // construction and after any later invalidateAll, never because of a setter.
        if ((dirtyFlags & 0x4L) != 0) {

            this.removeAssociationButton.setOnClickListener(mCallback6);
            this.scanCoolerBarcodeImagebutton.setOnClickListener(mCallback4);
            this.scanSmartDeviceImagebutton.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Receives the source id given to each listener. A click while no activity is set does
        // nothing, and an id other than 1, 2 or 3 matches no case.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = (activity) != (null);
                // The null check and the call use the same local copy, so a setActivity(null) on
                // another thread between them cannot cause a NullPointerException here.
                if (activityJavaLangObjectNull) {
                    activity.handleScanCoolerBarcodeClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.handleScanSmartDeviceBarcodeClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity
                com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    // The removal itself runs in the activity; this binding only forwards the
                    // button click.
                    activity.removeAssociation();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): removeAssociationViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
