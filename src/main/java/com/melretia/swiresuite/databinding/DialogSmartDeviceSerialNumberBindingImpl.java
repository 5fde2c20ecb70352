package com.melretia.swiresuite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.melretia.swiresuite.R;

/**
 * Concrete binding for the smart-device serial-number dialog. Its constructor has mapBindings
 * gather the root LinearLayout and three views by slot number, passes the two buttons and the
 * EditText to the parent, records itself on the root and flags a full rebind. There are no
 * variables or expressions, so setVariable keeps nothing, onFieldChange ignores all changes and
 * executeBindings just clears mDirtyFlags. hasPendingBindings is thus true only from an
 * invalidateAll until the next executeBindings.
 */
public class DialogSmartDeviceSerialNumberBindingImpl extends DialogSmartDeviceSerialNumberBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 in the bindings array. Slot 0 is the root, so the array passed to mapBindings
    // needs size 4.
    sViewsWithIds.put(R.id.edt_SerialNumber, 1);
    sViewsWithIds.put(R.id.btnSave, 2);
    sViewsWithIds.put(R.id.btnClose, 3);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public DialogSmartDeviceSerialNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree under root and fills a 4-element array: slot 0 holds the
    // root layout and slots 1 to 3 hold the views with the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogSmartDeviceSerialNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (android.widget.EditText) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // After the root's tag is reset, setRootTag stores this binding on the root view so
    // DataBindingUtil can look it up later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the sole flag and means a full rebind. It replaces the all-ones start value,
        // because field initializers run before this constructor body.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
    // Every variable id yields true, though the value is neither checked nor kept.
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
      dirtyFlags = mDirtyFlags;
      // Swapping the flags under the lock means a concurrent invalidateAll either precedes the
      // swap or leaves a fresh flag behind. No expressions remain to apply.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
