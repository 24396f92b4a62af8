/*
 * Drives the drawer layout: it watches three LiveData booleans on a DrawerViewModel to show or
 * hide the tape, tour and upgrades buttons. It also routes clicks on the seven buttons to a
 * FragmentClickListener, together with a destination id. All state sits in one dirty-flag word
 * guarded by synchronized(this). Setters and LiveData notifications set bits and request a rebind;
 * executeBindings then takes and clears the flags and updates only the views whose bits were set.
 * Click callbacks are built once in the constructor, each with a source id that
 * _internalCallbackOnClick maps to a destination.
 */
package com.zenvavo.calcreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.generated.callback.OnClickListener;

public class FragmentDrawerBindingImpl extends FragmentDrawerBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    /**
     * Lists views that have an id but no binding expression, so mapBindings still returns them.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 8 is where the constructor expects the RecyclerView.
        sViewsWithIds.put(R.id.recycler_view, 8);
    }
    // click callbacks; each source id is dispatched in _internalCallbackOnClick
    public final OnClickListener mCalcCallback;
    public final OnClickListener mTourCallback;
    public final OnClickListener mSettingsCallback;
    public final OnClickListener mFavoritesCallback;
    public final OnClickListener mMapCallback;
    public final OnClickListener mTapeCallback;
    public final OnClickListener mUpgradesCallback;

    public FragmentDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root LinearLayoutCompat, 1 to 7 are the buttons and 8 is the
        // RecyclerView named in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, one per LiveData flag handled in onFieldChange.
        // Each slot index here must line up with the constructor parameter it fills; for example
        // bindings[6] becomes calcButton.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            );
        // Tags are cleared once the views have been found, so the bound views are left without
        // them.
        this.calcButton.setTag(null);
        this.favoritesButton.setTag(null);
        this.mapButton.setTag(null);
        ((androidx.appcompat.widget.LinearLayoutCompat) bindings[0]).setTag(null);
        this.settingsButton.setTag(null);
        this.tapeButton.setTag(null);
        this.tourButton.setTag(null);
        this.upgradesButton.setTag(null);
        // Stores this binding on the root so a later bind on the same view returns this instance.
        setRootTag(root);
        // The second argument is the source id that _internalCallbackOnClick switches on; 6 sends
        // calcButton clicks to calculator_fragment.
        mCalcCallback = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 6);
        mTourCallback = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 2);
        mSettingsCallback = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 3);
        mFavoritesCallback = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        mMapCallback = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 7);
        mTapeCallback = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 5);
        mUpgradesCallback = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 4);
        // Runs last because the first pass attaches the callbacks created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 5 rather than all bits. Bit 5 lies in every mask executeBindings
                // tests (0x31, 0x32, 0x34 and 0x20), so a single pass refreshes every visibility
                // and attaches the click listeners.
                mDirtyFlags = 0x20L;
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
        // Unknown ids return false so the caller learns the variable is not part of this layout.
        if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.viewmodel.DrawerViewModel.FragmentClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.zenvavo.calcreader.viewmodel.DrawerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.viewmodel.DrawerViewModel.FragmentClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 3 lies outside the 0x37 mask, so a new listener changes no view; the callbacks
            // pick it up when a button is clicked.
            mDirtyFlags |= 0x8L;
        }
        // Notifies callbacks registered on this binding; the rebind itself is only requested, not
        // run here.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zenvavo.calcreader.viewmodel.DrawerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 is in all three visibility masks, so a new model rereads every flag; for
            // example 0x10 & 0x34 is nonzero, so showTape is read again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is tour pages, 1 is
        // upgrades, 2 is tape. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                // viewModel.showTourPages
                if (fieldId == BR._all) {
                    synchronized(this) {
                            // Bit 0 is within only the 0x31 mask, so just the tour button's
                            // visibility is refreshed.
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                // viewModel.showUpgrades
                if (fieldId == BR._all) {
                    synchronized(this) {
                            // Bit 1 feeds only the 0x32 mask and the upgrades button.
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                // viewModel.showTape
                if (fieldId == BR._all) {
                    synchronized(this) {
                            // Bit 2 feeds only the 0x34 mask and the tape button.
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        // Any other slot is not observed and asks for no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so changes that arrive during the pass
            // set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowTape = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowTourPages = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowUpgrades = null;
        java.lang.Boolean viewModelShowTourPagesGetValue = null;
        java.lang.Boolean viewModelShowUpgradesGetValue = null;
        boolean viewModelShowTourPagesSafeUnbox = false;
        boolean viewModelShowUpgradesSafeUnbox = false;
        boolean viewModelShowTapeSafeUnbox = false;
        int viewModelShowTourPagesViewVISIBLEViewGONE = 0;
        int viewModelShowUpgradesViewVISIBLEViewGONE = 0;
        int viewModelShowTapeViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelShowTapeGetValue = null;
        // Read once so every branch below works from the same model.
        com.zenvavo.calcreader.viewmodel.DrawerViewModel viewModel = mViewModel;

        // 0x37 covers the three LiveData bits, the viewModel bit and the initial-bind bit; bit 3
        // (clickListener) is left out.
        if ((dirtyFlags & 0x37L) != 0) {


            // For example, right after setViewModel the flags are 0x10, and 0x10 & 0x31 is
            // nonzero, so tour pages are read again.
            if ((dirtyFlags & 0x31L) != 0) {

                    // With a null model the LiveData stays null and the registration is dropped.
                    // safeUnbox then turns the null value into false, which hides the button.
                    if (viewModel != null) {
                        // read viewModel.showTourPages
                        viewModelShowTourPages = viewModel.getShowTourPages();
                    }
                    // Points slot 0 at this LiveData, replacing any earlier one, so its later
                    // changes reach case 0 of onFieldChange.
                    updateLiveDataRegistration(0, viewModelShowTourPages);


                    if (viewModelShowTourPages != null) {
                        // read viewModel.showTourPages.getValue()
                        viewModelShowTourPagesGetValue = viewModelShowTourPages.getValue();
                    }


                    // read safeUnbox(viewModel.showTourPages.getValue())
                    viewModelShowTourPagesSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTourPagesGetValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelShowTourPagesSafeUnbox) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read safeUnbox(viewModel.showTourPages.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowTourPagesViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTourPagesGetValue) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Same steps for upgrades: a null model or a null value yields false and hides the
            // button.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showUpgrades
                        viewModelShowUpgrades = viewModel.getShowUpgrades();
                    }
                    // Slot 1 must match case 1 in onFieldChange.
                    updateLiveDataRegistration(1, viewModelShowUpgrades);


                    if (viewModelShowUpgrades != null) {
                        // read viewModel.showUpgrades.getValue()
                        viewModelShowUpgradesGetValue = viewModelShowUpgrades.getValue();
                    }


                    // read safeUnbox(viewModel.showUpgrades.getValue())
                    viewModelShowUpgradesSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowUpgradesGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelShowUpgradesSafeUnbox) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read safeUnbox(viewModel.showUpgrades.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowUpgradesViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowUpgradesGetValue) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Same steps for the tape flag.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showTape
                        viewModelShowTape = viewModel.getShowTape();
                    }
                    // Slot 2 must match case 2 in onFieldChange.
                    updateLiveDataRegistration(2, viewModelShowTape);


                    if (viewModelShowTape != null) {
                        // read viewModel.showTape.getValue()
                        viewModelShowTapeGetValue = viewModelShowTape.getValue();
                    }


                    // read safeUnbox(viewModel.showTape.getValue())
                    viewModelShowTapeSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTapeGetValue);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelShowTapeSafeUnbox) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read safeUnbox(viewModel.showTape.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowTapeViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowTapeGetValue) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // After construction only invalidateAll sets bit 5, so listeners are attached on the first
        // pass and not on rebinds caused by LiveData or by the setters.
        if ((dirtyFlags & 0x20L) != 0) {

            this.calcButton.setOnClickListener(mCalcCallback);
            this.favoritesButton.setOnClickListener(mFavoritesCallback);
            this.mapButton.setOnClickListener(mMapCallback);
            this.settingsButton.setOnClickListener(mSettingsCallback);
            this.tapeButton.setOnClickListener(mTapeCallback);
            this.tourButton.setOnClickListener(mTourCallback);
            this.upgradesButton.setOnClickListener(mUpgradesCallback);
        }
        // Only flags whose inputs changed are applied; a showTape change sets 0x4, so only
        // tapeButton is touched.
        if ((dirtyFlags & 0x34L) != 0) {

            this.tapeButton.setVisibility(viewModelShowTapeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.tourButton.setVisibility(viewModelShowTourPagesViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.upgradesButton.setVisibility(viewModelShowUpgradesViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids match the constructor: 1 favorites, 2 tour, 3 settings, 4 upgrades, 5
        // tape, 6 calc and 7 map.
        switch(sourceId) {
            case 6: {
                // The listener is read at click time; if it is null the click is dropped.
                com.zenvavo.calcreader.viewmodel.DrawerViewModel.FragmentClickListener clickListener = mClickListener;
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    // The listener receives only the target fragment id, not the clicked view.
                    clickListener.pressedFragment(R.id.calculator_fragment);
                }
                break;
            }
            case 2: {
                com.zenvavo.calcreader.viewmodel.DrawerViewModel.FragmentClickListener clickListener = mClickListener;
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.pressedFragment(R.id.tour_fragment);
                }
                break;
            }
            case 3: {
                com.zenvavo.calcreader.viewmodel.DrawerViewModel.FragmentClickListener clickListener = mClickListener;
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.pressedFragment(R.id.settings_fragment);
                }
                break;
            }
            case 1: {
                com.zenvavo.calcreader.viewmodel.DrawerViewModel.FragmentClickListener clickListener = mClickListener;
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.pressedFragment(R.id.favorite_list_fragment);
                }
                break;
            }
            case 7: {
                com.zenvavo.calcreader.viewmodel.DrawerViewModel.FragmentClickListener clickListener = mClickListener;
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.pressedFragment(R.id.map_fragment);
                }
                break;
            }
            case 5: {
                com.zenvavo.calcreader.viewmodel.DrawerViewModel.FragmentClickListener clickListener = mClickListener;
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.pressedFragment(R.id.tape_list_fragment);
                }
                break;
            }
            case 4: {
                com.zenvavo.calcreader.viewmodel.DrawerViewModel.FragmentClickListener clickListener = mClickListener;
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.pressedFragment(R.id.upgrade_list_fragment);
                }
                break;
            }
        }
    }
    // bits 0-2: showTourPages, showUpgrades, showTape; bit 3: clickListener; bit 4: viewModel; bit 5: initial bind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
