/*
 * Keeps the association success log views in step with an AssociationSuccessViewModel and routes
 * clear-button clicks to the AssociationSuccessLog2Activity. Setters and model change
 * notifications set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits under the lock, reads only the model values the set bits call for, and pushes
 * them into the radio buttons, the search hint and two text views. Bit 0x1 means the model was
 * replaced or fully changed, 0x2 the activity was replaced, 0x4 the radio selection changed and
 * 0x8 a full invalidation, with 0x10 and 0x20 added locally to pick the hint getter.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melretia.swiresuite.associationsuccesslog.AssociationSuccessLog2Activity;

public class ActivityAssociationSuccessLog2BindingImpl extends ActivityAssociationSuccessLog2Binding implements com.melretia.swiresuite.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 11 are found by id, slots 1 to 6 are the views carrying expressions or the
        // listener, and slot 0 is the root, so mapBindings is asked for 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melretia.swiresuite.R.id.toolbar, 7);
        sViewsWithIds.put(com.melretia.swiresuite.R.id.sn_selection_radiogroup, 8);
        sViewsWithIds.put(com.melretia.swiresuite.R.id.swipe_to_refresh_layout, 9);
        sViewsWithIds.put(com.melretia.swiresuite.R.id.recyclerview, 10);
        sViewsWithIds.put(com.melretia.swiresuite.R.id.blank_list_text_view, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * The single listener for the clear button; it is attached only during a full pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ActivityAssociationSuccessLog2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAssociationSuccessLog2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the registration on the view model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (android.widget.RadioGroup) bindings[8]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[9]
            , (android.support.v7.widget.Toolbar) bindings[7]
            );
        // Clears the marker tags mapBindings used to find slots 0 to 6, leaving those view tags
        // free.
        this.clearSearchButton.setTag(null);
        this.coolerSnRadiobutton.setTag(null);
        this.deviceSnRadiobutton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.searchByCoolersnEdittext.setTag(null);
        setRootTag(root);
        // Built with this binding as its listener and source id 1, before invalidateAll so the
        // scheduled pass has a listener to attach.
        mCallback7 = new com.melretia.swiresuite.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes both the 0xd and 0x9 masks, so a full pass re-reads every model
                // value and reattaches the listener; overwriting any earlier bits loses nothing.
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
        // Id 3 goes to setActivity and id 8 to setAssociationSuccessViewModel; any other id
        // returns false so the caller knows it was not applied, and a value of the wrong type
        // throws ClassCastException.
        if (3 == variableId) {
            setActivity((AssociationSuccessLog2Activity) variable);
        }
        else if (8 == variableId) {
            setAssociationSuccessViewModel((com.melretia.swiresuite.associationsuccesslog.model.AssociationSuccessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable AssociationSuccessLog2Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x2 is tested by no mask in executeBindings, so no view changes; the new activity
            // simply takes effect on the next click, since the callback reads mActivity then.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setAssociationSuccessViewModel(@Nullable com.melretia.swiresuite.associationsuccesslog.model.AssociationSuccessViewModel AssociationSuccessViewModel) {
        // Moves the observer in slot 0 from the previous model to this one before storing it, so
        // later property changes of this model reach onFieldChange.
        updateRegistration(0, AssociationSuccessViewModel);
        this.mAssociationSuccessViewModel = AssociationSuccessViewModel;
        synchronized(this) {
            // Forces labels, selection and hint to be re-read. With a null model they reset to
            // defaults: texts and hint null, cooler unchecked and device checked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAssociationSuccessViewModel((com.melretia.swiresuite.associationsuccesslog.model.AssociationSuccessViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId 0 marks the whole model as changed, 16 the cooler/device radio selection
    private boolean onChangeAssociationSuccessViewModel(com.melretia.swiresuite.associationsuccesslog.model.AssociationSuccessViewModel AssociationSuccessViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true lets ViewDataBinding schedule a rebind for the bit just set.
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other property id is ignored because no view depends on it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes arriving during this pass set
        // fresh bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String associationSuccessViewModelSearchCoolerSNHint = null;
        java.lang.String associationSuccessViewModelDeviceSNText = null;
        java.lang.String associationSuccessViewModelCoolerSNText = null;
        boolean associationSuccessViewModelCoolerSNRadioSelected = false;
        boolean associationSuccessViewModelCoolerSNRadioSelectedBoolean = false;
        java.lang.String associationSuccessViewModelSearchCoolerSNHintAssociationSuccessViewModelSearchDeviceSNHint = null;
        com.melretia.swiresuite.associationsuccesslog.model.AssociationSuccessViewModel associationSuccessViewModel = mAssociationSuccessViewModel;
        java.lang.String associationSuccessViewModelSearchDeviceSNHint = null;

        // 0xd is 0x1 | 0x4 | 0x8: selection and hint depend on the model reference, the selection
        // property and full invalidation.
        if ((dirtyFlags & 0xdL) != 0) {


            // 0x9 leaves out 0x4, so a selection-only change keeps the current labels; for dirty
            // 0x4, 0x4 & 0x9 is 0 and both text getters are skipped.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (associationSuccessViewModel != null) {
                        // read associationSuccessViewModel.deviceSNText
                        associationSuccessViewModelDeviceSNText = associationSuccessViewModel.getDeviceSNText();
                        // read associationSuccessViewModel.coolerSNText
                        associationSuccessViewModelCoolerSNText = associationSuccessViewModel.getCoolerSNText();
                    }
            }
                if (associationSuccessViewModel != null) {
                    // read associationSuccessViewModel.coolerSNRadioSelected
                    associationSuccessViewModelCoolerSNRadioSelected = associationSuccessViewModel.isCoolerSNRadioSelected();
                }
            if ((dirtyFlags & 0xdL) != 0) {
                // Records which hint is needed, 0x20 for cooler and 0x10 for device; these bits
                // exist only in the local copy and are never stored back.
                if (associationSuccessViewModelCoolerSNRadioSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read !associationSuccessViewModel.coolerSNRadioSelected
                associationSuccessViewModelCoolerSNRadioSelectedBoolean = !associationSuccessViewModelCoolerSNRadioSelected;
        }

        // At most one of 0x20 and 0x10 was set above, so only the getter for the hint that will be
        // shown is called.
        if ((dirtyFlags & 0x20L) != 0) {

                if (associationSuccessViewModel != null) {
                    // read associationSuccessViewModel.searchCoolerSNHint
                    associationSuccessViewModelSearchCoolerSNHint = associationSuccessViewModel.getSearchCoolerSNHint();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (associationSuccessViewModel != null) {
                    // read associationSuccessViewModel.searchDeviceSNHint
                    associationSuccessViewModelSearchDeviceSNHint = associationSuccessViewModel.getSearchDeviceSNHint();
                }
        }

        if ((dirtyFlags & 0xdL) != 0) {

                // Example: cooler selected sets 0x20, getSearchCoolerSNHint is read and becomes
                // the EditText hint; otherwise the device hint is used, or null with no model.
                if (associationSuccessViewModelCoolerSNRadioSelected) {
                    associationSuccessViewModelSearchCoolerSNHintAssociationSuccessViewModelSearchDeviceSNHint = associationSuccessViewModelSearchCoolerSNHint;
                }
                else {
                    associationSuccessViewModelSearchCoolerSNHintAssociationSuccessViewModelSearchDeviceSNHint = associationSuccessViewModelSearchDeviceSNHint;
                }
        }

        // The listener object never changes, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clearSearchButton.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The two buttons receive opposite checked states from the same model value.
            CompoundButtonBindingAdapter.setChecked(this.coolerSnRadiobutton, associationSuccessViewModelCoolerSNRadioSelected);
            CompoundButtonBindingAdapter.setChecked(this.deviceSnRadiobutton, associationSuccessViewModelCoolerSNRadioSelectedBoolean);
            this.searchByCoolersnEdittext.setHint(associationSuccessViewModelSearchCoolerSNHintAssociationSuccessViewModelSearchDeviceSNHint);
        }
        // The cooler and device texts label the radio buttons and are repeated in the text views
        // at slots 5 and 6.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.coolerSnRadiobutton, associationSuccessViewModelCoolerSNText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.deviceSnRadiobutton, associationSuccessViewModelDeviceSNText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, associationSuccessViewModelCoolerSNText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, associationSuccessViewModelDeviceSNText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        AssociationSuccessLog2Activity activity = mActivity;



        // mActivity is read once into a local so the null check and the call see the same object;
        // with no activity set the click is ignored. sourceId is not checked because this binding
        // has only one callback.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {




            activity.handleClearSearchButtonClick();
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
