/*
 * Concrete unit row binding that shows the item's label, colours the row by whether the item is
 * the field's selected unit, and reports clicks. Each setter stores its value, sets its own dirty
 * bit and requests a rebind. executeBindings then reads and clears the bits, recomputes only the
 * values they affect, and registers field.unit so that a change there sets bit 0x1 through
 * onFieldChange. Clicks on the inner layout pass through mCallback1 to _internalCallbackOnClick,
 * which reads the listener, field and item at the moment of the click.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.database.library.DatabaseUnit;
import com.zenvavo.calcreader.data.domain.library.DomainField;
import com.zenvavo.calcreader.generated.callback.OnClickListener;

public class ListItemUnitBindingImpl extends ListItemUnitBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

  @NonNull
  public final android.widget.FrameLayout mboundView0;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
  @Nullable
  public final OnClickListener mCallback1;

  public ListItemUnitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings finds three views: index 0 is the root FrameLayout, 1 the ConstraintLayout and 2
    // the title view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }
  private ListItemUnitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, which updateRegistration(0, ...) fills with field.unit.
    super(bindingComponent, root, 1
      , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // Id 1 comes back as sourceId; there is only one callback, so the id is never checked.
    mCallback1 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-invalidation bit. It is in every mask in executeBindings, and it is the
        // only bit that attaches the click listener.
        mDirtyFlags = 0x10L;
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
    if (BR.clickListener == variableId) {
      setClickListener((com.zenvavo.calcreader.ui.adapter.UnitListAdapter.ClickListener) variable);
    }
    else if (BR.item == variableId) {
      setItem((com.zenvavo.calcreader.data.database.library.DatabaseUnit) variable);
    }
    else if (BR.field == variableId) {
      setField((com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.UnitListAdapter.ClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      // Bit 0x4 is in none of executeBindings' masks, so a new listener causes no visible change
      // and is picked up at the next click.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable DatabaseUnit Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setField(@Nullable DomainField.AbstractInput Field) {
    this.mField = Field;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.field);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 holds field.unit. Only whole-object notifications (fieldId BR._all) mark it dirty,
      // and returning true tells the base class to rebind.
      case 0 :
        // field.unit changed
        if (fieldId == BR._all) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.zenvavo.calcreader.data.database.library.DatabaseUnit item = mItem;
    com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput field = mField;
    java.lang.String itemLabel = null;
    int androidxDatabindingConvertersIntegerToColorMboundView0UnitSelectedUnitUnselected = 0;
    androidx.databinding.ObservableField<DatabaseUnit> fieldUnit = null;
    com.zenvavo.calcreader.data.database.library.DatabaseUnit fieldUnitGet = null;
    boolean itemEqualsFieldUnitGet = false;

    // 0x1b is field.unit 0x1, item 0x2, field 0x8 and the full-invalidation bit 0x10; the click
    // listener's 0x4 is left out.
    if ((dirtyFlags & 0x1bL) != 0) {


        // The label depends only on the item (0x2) or on full invalidation (0x10).
        if ((dirtyFlags & 0x12L) != 0) {
                if (item != null) {
                    // read item.label
                    itemLabel = item.getLabel();
                }
        }
        // read field.unit
        fieldUnit = field != null ? field.getUnit() : null;
        // Registering again on every pass moves the observation to the new field's unit when the
        // field is replaced; a null unit leaves the slot with nothing observed.
        updateRegistration(0, fieldUnit);

        if ((dirtyFlags & 0x1bL) != 0) {
            // read field.unit.get()
            fieldUnitGet = fieldUnit != null ? fieldUnit.get() : null;

            // This compares references, not equals, so two separate objects with the same content
            // count as different units.
            itemEqualsFieldUnitGet = (item) == (fieldUnitGet);
            if((dirtyFlags & 0x1bL) != 0) {
                if(itemEqualsFieldUnitGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // read androidx.databinding.ViewDataBinding.getColorFromResource(mboundView0, itemEqualsFieldUnitGet ? R.color.unit_selected : R.color.unit_unselected)
            androidxDatabindingConvertersIntegerToColorMboundView0UnitSelectedUnitUnselected = androidx.databinding.ViewDataBinding.getColorFromResource(mboundView0, itemEqualsFieldUnitGet ? R.color.unit_selected : R.color.unit_unselected);
        }
    }
    if ((dirtyFlags & 0x1bL) != 0) {
        ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(androidxDatabindingConvertersIntegerToColorMboundView0UnitSelectedUnitUnselected));
    }
    if ((dirtyFlags & 0x10L) != 0) {
        // Set only on full invalidation because mCallback1 is created once and never replaced.
        this.mboundView1.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.titleView, itemLabel);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    com.zenvavo.calcreader.ui.adapter.UnitListAdapter.ClickListener clickListener = mClickListener;
    com.zenvavo.calcreader.data.database.library.DatabaseUnit item = mItem;
    com.zenvavo.calcreader.data.domain.library.DomainField.AbstractInput field = mField;

    // A click with no listener is ignored; field and item may still be null and are passed on
    // unchanged.
    if((clickListener) != (null)) {
        clickListener.pressedUnit(field, item);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x10.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): field.unit
      flag 1 (0x2L): item
      flag 2 (0x4L): clickListener
      flag 3 (0x8L): field
      flag 4 (0x10L): null
      flag 5 (0x20L): (item) != (field.unit.get())
      flag 6 (0x40L): (item) == (field.unit.get())
    flag mapping end*/
}
