/*
 * Connects the change-password layout to its binding and routes the submit button's click to the
 * activity. The constructor maps five slots, passes the fields to the superclass and creates one
 * click callback, id 1, that targets this binding. The first rebind attaches that callback to the
 * button. On a click, _internalCallbackOnClick reads the current activity and calls
 * onSaveButtonClick on it. setActivity only stores the reference and raises a flag, because the
 * callback looks the activity up at click time.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.melretia.swiresuite.R;

/**
 * The submit button (tag binding_1) calls activity.onSaveButtonClick(); the three password fields
 * are found by id.
 */
public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding implements com.melretia.swiresuite.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The password fields use slots 2 to 4 because slot 1 is the submit button, which
        // mapBindings finds by its tag rather than by id.
        sViewsWithIds.put(R.id.currentPasswordEditext, 2);
        sViewsWithIds.put(R.id.newPasswordEditext, 3);
        sViewsWithIds.put(R.id.confirmPasswordEditext, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityChangePasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the tagged button and the three fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityChangePasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The button's tag is cleared once mapping is done, the same way the root's tag is.
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melretia.swiresuite.generated.callback.OnClickListener(this, 1);
        // invalidateAll sets flag 0x2, the bit executeBindings tests before attaching the click
        // listener, so the first pass always wires the button.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the same id setActivity passes to notifyPropertyChanged. Any other id is refused
        // by returning false.
        if (3 == variableId) {
            setActivity((com.melretia.swiresuite.ChangePasswordActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.melretia.swiresuite.ChangePasswordActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 0x1 marks the activity change, but executeBindings tests only 0x2, so a new
            // activity does not re-attach the listener. The callback reads mActivity on each click
            // instead.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 3 are told the variable changed, and then a rebind is scheduled.
        notifyPropertyChanged(3);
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
        // The listener never changes, so it is attached only on a full invalidate.
        if ((dirtyFlags & 0x2L) != 0) {

            this.submitButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.melretia.swiresuite.ChangePasswordActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = (activity) != (null);
        // Because mActivity is read once into a local, a setActivity(null) on another thread
        // between the check and the call cannot make the call fail. If no activity is set, the
        // click is ignored.
        if (activityJavaLangObjectNull) {
            activity.onSaveButtonClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
