/*
 * Concrete binding for the cooler serial-number dialog. Its constructor collects the root
 * LinearLayout and three views into an array by slot number, passes the buttons and the EditText
 * to the parent, tags the root and marks everything dirty. The layout has no variables or
 * expressions, so setVariable stores nothing, onFieldChange ignores every change and
 * executeBindings only clears mDirtyFlags. As a result, hasPendingBindings is true only between an
 * invalidateAll and the next executeBindings.
 */
package com.melretia.swiresuite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.melretia.swiresuite.R;

public class DialogCoolerSerialNumberBindingImpl extends DialogCoolerSerialNumberBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers index the array that mapBindings fills. Slot 0 is the root, so three ids
    // plus the root give the size 4 used below.
    sViewsWithIds.put(R.id.edt_SerialNumber, 1);
    sViewsWithIds.put(R.id.btnSave, 2);
    sViewsWithIds.put(R.id.btnClose, 3);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public DialogCoolerSerialNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree under root and fills a 4-element array: slot 0 holds the
    // root LinearLayout and slots 1 to 3 hold the views with the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogCoolerSerialNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (android.widget.EditText) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Resets the root's tag after lookup, and setRootTag then records this binding on the root so
    // DataBindingUtil can retrieve it from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag and stands for a full rebind. Field initializers run before
        // this constructor body, so the all-ones start value is replaced here.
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
    // Returns true for any variable id even though nothing is stored or checked.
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
      // Takes and clears the flags together under the lock, so an invalidateAll from another
      // thread either lands before the swap or leaves a fresh flag afterwards. No expressions
      // remain to apply.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
