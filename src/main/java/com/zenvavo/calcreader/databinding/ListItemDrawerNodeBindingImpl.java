/*
 * Draws one node of the navigation drawer from a DrawerItem.Node. That covers the title, a chevron
 * that points down when the node is selected and right otherwise, an indent that depends on
 * whether the node is a book, a chapter or another type, background and foreground colors, and
 * whether the row can be tapped. setItem and setClickListener store their value, set a dirty bit
 * under the lock and request a rebind. executeBindings takes and clears the bits and, when the
 * item changed or everything was invalidated (mask 0x5), recomputes all of these together. A tap
 * goes through one OnClickListener callback to _internalCallbackOnClick, which passes the current
 * item to pressedNode.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.domain.util.DrawerItem;
import com.zenvavo.calcreader.generated.callback.OnClickListener;

public class ListItemDrawerNodeBindingImpl extends ListItemDrawerNodeBinding implements com.zenvavo.calcreader.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    // listeners
    public final OnClickListener mCallback3;

    /**
     * No id map is needed because all three views carry binding expressions: the root frame at
     * slot 0, the icon at slot 1 and the title at slot 2.
     */
    public ListItemDrawerNodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ListItemDrawerNodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.expandCollapseIcon.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        // Queues the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the pending bits to exactly 0x4, the full-rebind bit that the 0x5 mask
                // includes.
                mDirtyFlags = 0x4L;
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
        // Routes by BR id to setItem or setClickListener. Any other id returns false and stores
        // nothing. A value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.zenvavo.calcreader.data.domain.util.DrawerItem.Node) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.DrawerItemListAdapter.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the field before raising bit 0x1 under the lock, so the pass that clears the bit
     * reads the new item.
     */
    @Override
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.util.DrawerItem.Node Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Bit 0x2 appears in no mask. The callback reads mClickListener at tap time, so a new listener
     * needs no redraw.
     */
    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.DrawerItemListAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the pending bits inside the lock. A setter that runs during the pass
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvavo.calcreader.data.domain.util.DrawerItem.Node item = mItem;
        float doubleDimension = 0.0F;
        float expandCollapseIconPaddingStart = 0.0F;
        java.lang.String unitTitle = null;
        android.graphics.drawable.Drawable expandCollapseIconSelectedChevronDrown18RChevronRight18 = null;
        int unitBackgroundColor = 0;
        com.zenvavo.calcreader.data.domain.util.DrawerItem.Type unitType = null;
        int foregroundColor = 0;
        boolean unitTypeDrawerItemTypeChapter = false;
        boolean unitIsSection = false;
        boolean unitSelectedT0 = false;
        boolean itemItemsIsEmpty = false;
        boolean unitTypeDrawerItemTypeBook = false;
        boolean unitTypeDrawerItemTypeTopic = false;
        boolean unitSelected = false;
        boolean topicSelected = false;
        boolean topicClickable = false;
        boolean mboundView0Clickable = false;
        java.util.List<com.zenvavo.calcreader.data.domain.util.DrawerItem> itemItems = null;
            // Runs when the item changed (0x1) or on a full rebind (0x4). With a null item every
            // value keeps its default: selected is false, type is null and items is null.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (item != null) {
                        // read item.selected
                        unitSelected = item.getSelected();
                        // read item.title
                        unitTitle = item.getTitle();
                        // read item.isSection
                        unitIsSection = item.isSection();
                        // read item.backgroundColor(root.context)
                        unitBackgroundColor = item.backgroundColor(getRoot().getContext());
                        // read item.type
                        unitType = item.getType();
                        // read item.items
                        itemItems = item.getItems();
                    }
                if((dirtyFlags & 0x5L) != 0) {
                    if(unitSelected) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // A null items list counts as not empty, so the chevron stays visible. Only a list
                // with zero entries hides it.
                if (itemItems != null) {
                    // read item.items.isEmpty()
                    itemItemsIsEmpty = itemItems.isEmpty();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemItemsIsEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read item.selected ? @drawable/baseline_chevron_down_18 : @drawable/baseline_chevron_right_18
                expandCollapseIconSelectedChevronDrown18RChevronRight18 = (unitSelected) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.expandCollapseIcon.getContext(), R.drawable.baseline_chevron_down_18)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.expandCollapseIcon.getContext(), R.drawable.baseline_chevron_right_18));


                // read item.type != DrawerItem.Type.Topic
                unitTypeDrawerItemTypeTopic = (unitType) != (com.zenvavo.calcreader.data.domain.util.DrawerItem.Type.Topic);
                // read item.type == DrawerItem.Type.Topic
                unitSelectedT0 = unitType == DrawerItem.Type.Topic;
                // A null type counts as not Topic, so a null item takes the non-topic paths below.
                // Bit 0x800 marks a Topic and is read later to decide clickability.
                if((dirtyFlags & 0x5L) != 0) {
                    if(unitTypeDrawerItemTypeTopic) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(unitSelectedT0) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read item.type == DrawerItem.Type.Book
                unitTypeDrawerItemTypeBook = unitType == com.zenvavo.calcreader.data.domain.util.DrawerItem.Type.Book;
                // Bit 0x8, meaning not a Book, decides below whether the chapter-dependent indent
                // is computed at all.
                if((dirtyFlags & 0x5L) != 0) {
                    if(unitTypeDrawerItemTypeBook) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            }

        // Only non-book nodes reach this block. A Chapter gets drawer_node_depth_1, and anything
        // else, a Topic or a null type, gets drawer_node_depth_2. For a Book, doubleDimension
        // stays 0 and is not used.
        if ((dirtyFlags & 0x8L) != 0) {

                // read item.type == DrawerItem.Type.Chapter
                unitTypeDrawerItemTypeChapter = unitType == DrawerItem.Type.Chapter;
                if((dirtyFlags & 0x8L) != 0) {
                    if(unitTypeDrawerItemTypeChapter) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read item.type == DrawerItem.Type.Chapter ? @dimen/drawer_node_depth_1 : @dimen/drawer_node_depth_2
                doubleDimension = this.expandCollapseIcon.getResources().getDimension((unitTypeDrawerItemTypeChapter) ? (R.dimen.drawer_node_depth_1) : (R.dimen.drawer_node_depth_2));
        }

        // Only a selected Topic gets the drawer_node_selected foreground color. A selected Book or
        // Chapter still gets the unselected foreground color and shows its selection only through
        // the chevron.
        if ((dirtyFlags & 0x5L) != 0) {

                // read item.type == DrawerItem.Type.Topic && item.selected
                topicSelected = (unitSelectedT0) && (unitSelected);
                if((dirtyFlags & 0x5L) != 0) {
                    if(topicSelected) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read (item.type == DrawerItem.Type.Topic && item.selected) ? @color/drawer_node_selected : @color/drawer_node_unselected
                foregroundColor = getColorFromResource(this.mboundView0, (topicSelected) ? (R.color.drawer_node_selected) : (R.color.drawer_node_unselected));
        }

        // read item.type == DrawerItem.Type.Topic ? !item.isSection : false
        topicClickable = ((dirtyFlags & 0x800L) != 0) ? !unitIsSection : false;
        // For the indent, a Book uses drawer_node_depth_0 and every other node uses the value
        // chosen above. For clickability, any non-Topic row is clickable, and a Topic only when it
        // is not a section. Example: a Topic with isSection true has bit 0x800 set, so
        // topicClickable becomes false and so does mboundView0Clickable.
        if ((dirtyFlags & 0x5L) != 0) {

                // read item.type == DrawerItem.Type.Book ? @dimen/drawer_node_depth_0 : chapter-dependent depth
                expandCollapseIconPaddingStart = (unitTypeDrawerItemTypeBook) ? (this.expandCollapseIcon.getResources().getDimension(R.dimen.drawer_node_depth_0)) : (doubleDimension);
                // read item.type != DrawerItem.Type.Topic ? true : !item.isSection
                mboundView0Clickable = (unitTypeDrawerItemTypeTopic) ? (true) : (topicClickable);
        }
        // Every view is written in this one block under the same mask, so a change to the item
        // always updates all parts of the row together.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.expandCollapseIcon, expandCollapseIconPaddingStart);
            // INVISIBLE rather than GONE keeps the space the icon takes in the layout.
            this.expandCollapseIcon.setVisibility(itemItemsIsEmpty ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setSrcCompat(this.expandCollapseIcon, expandCollapseIconSelectedChevronDrown18RChevronRight18);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(unitBackgroundColor));
            this.mboundView0.setForeground(androidx.databinding.adapters.Converters.convertColorToDrawable(foregroundColor));
            // Attaches mCallback3 and sets the row's clickable state in one call. For a section
            // Topic, the row ends up not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback3, mboundView0Clickable);
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setText(this.titleTextView, unitTitle);
            // setAllCaps needs API 14. Section rows show their title in capitals, and other rows
            // have capitals turned off.
            if (getBuildSdkInt() >= 14) {
                this.titleTextView.setAllCaps(unitIsSection);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        com.zenvavo.calcreader.ui.adapter.DrawerItemListAdapter.ClickListener clickListener = mClickListener;
        // clickListener != null ? item : null
        com.zenvavo.calcreader.data.domain.util.DrawerItem.Node clickListenerJavaLangObjectNullItemUnit = null;
        // item
        com.zenvavo.calcreader.data.domain.util.DrawerItem.Node item = mItem;



        // sourceId is ignored because this binding has only one callback. The item is read at tap
        // time and passed even if it is null. With no listener, the tap does nothing.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


            clickListenerJavaLangObjectNullItemUnit = item;
        }
        if (clickListenerJavaLangObjectNull) {

            clickListener.pressedNode(clickListenerJavaLangObjectNullItemUnit);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
        flag 3 (0x8L): item.type == DrawerItem.Type.Book is false
        flag 4 (0x10L): item.type == DrawerItem.Type.Book is true
        flag 5 (0x20L): item.items.isEmpty() is false
        flag 6 (0x40L): item.items.isEmpty() is true
        flag 7 (0x80L): item.selected is false
        flag 8 (0x100L): item.selected is true
        flag 9 (0x200L): item.type == DrawerItem.Type.Topic && item.selected is false
        flag 10 (0x400L): item.type == DrawerItem.Type.Topic && item.selected is true
        flag 11 (0x800L): item.type != DrawerItem.Type.Topic is false
        flag 12 (0x1000L): item.type != DrawerItem.Type.Topic is true
        flag 13 (0x2000L): item.type == DrawerItem.Type.Topic is false
        flag 14 (0x4000L): item.type == DrawerItem.Type.Topic is true
        flag 15 (0x8000L): item.type == DrawerItem.Type.Chapter is false
        flag 16 (0x10000L): item.type == DrawerItem.Type.Chapter is true
    flag mapping end*/
}
