/*
 * Concrete tour page binding whose only bound view is the root image view. setFilePath stores the
 * path, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings
 * later takes and clears the bits under a lock and, if either is set, hands the path to setAsset
 * for the image view.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;

public class ListItemTourPageBindingImpl extends ListItemTourPageBinding {

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView mboundView0;

  public ListItemTourPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the layout's single mapped view into an array, and index 0 is the root
    // image view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }
  private ListItemTourPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      );
    this.mboundView0 = (androidx.appcompat.widget.AppCompatImageView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Makes the first executeBindings apply the path even if setFilePath is never called, so a
    // null path still reaches setAsset.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR: any pending bits are replaced by the full-invalidation bit,
        // which executeBindings' 0x3 mask also covers.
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
    if (BR.filePath == variableId) {
      setFilePath((String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFilePath(@Nullable String FilePath) {
    this.mFilePath = FilePath;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.filePath);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and resetting the flags under the lock means a setter that runs during this pass
      // marks a fresh rebind instead of losing its change.
      mDirtyFlags = 0;
    }
    String filePath = mFilePath;
    // Mask 0x3 means the path changed (0x1) or everything was invalidated (0x2); for example,
    // after construction the flags are 0x2, 0x2 & 0x3 = 0x2, so setAsset runs.
    if ((dirtyFlags & 0x3L) != 0) {
      com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setAsset(this.mboundView0, filePath);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): filePath
      flag 1 (0x2L): null
    flag mapping end*/
}
