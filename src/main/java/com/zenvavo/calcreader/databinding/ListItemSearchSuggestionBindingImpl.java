/*
 * Shows one search suggestion as a text view. Its text is the item's title, and its start icon
 * depends on whether the item's type is SearchHit. A click goes either to pressedTopic with the
 * item's id or to pressedKeyword with its title. setItem sets bit 0x1, setClickListener sets 0x2
 * and invalidateAll sets 0x4, and each asks for a rebind. executeBindings takes and clears the
 * bits, updates the text and icon under mask 0x5, and installs the click callback under 0x4. The
 * listener is read on each click rather than bound into the view.
 */
package com.zenvavo.calcreader.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;
import com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem;
import com.zenvavo.calcreader.generated.callback.OnClickListener;
import com.zenvavo.calcreader.ui.DataBindingAdaptersKt;

public class ListItemSearchSuggestionBindingImpl extends ListItemSearchSuggestionBinding implements OnClickListener.Listener {

    /**
     * Set on the text view once, on the first bind; its id 1 is the sourceId that
     * _internalCallbackOnClick receives.
     */
    public final OnClickListener mCallback3;

    public ListItemSearchSuggestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One bound view, the text view at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ListItemSearchSuggestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.zenvavo.calcreader.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.zenvavo.calcreader.ui.adapter.SearchSuggestionListAdapter.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.zenvavo.calcreader.ui.adapter.SearchSuggestionListAdapter.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 lies outside masks 0x5 and 0x4, so changing only the listener leaves the
            // views untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem item = mItem;
        boolean itemTypeSearchResultHit = false;
        int itemTypeSearchResultHitDrawableOutlineDescription24DrawableBaselineSearchBlack24 = 0;
        com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem.Type itemType = null;
        java.lang.String itemTitle = null;
        Drawable itemTypeDrawable = null;

        // 0x5 is item (0x1) or full rebind (0x4); both the title and the icon depend only on the
        // item.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.type
                    itemType = item.getType();
                }


                // read item.type == Type.SearchHit
                itemTypeSearchResultHit = (itemType) == (SearchSuggestionListItem.Type.SearchHit);
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemTypeSearchResultHit) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }




                // Example: a SearchHit item gets outline_description_24, while any other type, or
                // a null item whose type stays null, gets baseline_search_black_24.
                itemTypeSearchResultHitDrawableOutlineDescription24DrawableBaselineSearchBlack24 = itemTypeSearchResultHit ? R.drawable.outline_description_24 : R.drawable.baseline_search_black_24;
                itemTypeDrawable = AppCompatResources.getDrawable(this.textView.getContext(), itemTypeSearchResultHitDrawableOutlineDescription24DrawableBaselineSearchBlack24);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            DataBindingAdaptersKt.setText(this.textView, itemTitle);
            // The icon goes on the start edge, so in right-to-left layouts it sits on the right.
            TextViewBindingAdapter.setDrawableStart(this.textView, itemTypeDrawable);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.textView.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // itemType
        com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem.Type itemType = null;
        // clickListener
        com.zenvavo.calcreader.ui.adapter.SearchSuggestionListAdapter.ClickListener clickListener = mClickListener;
        // item
        com.zenvavo.calcreader.data.domain.util.SearchSuggestionListItem item = mItem;
        // itemType == Type.SearchHit
        boolean itemTypeSearchResultHit = false;


        // A click with no item does nothing; with an item but no listener, the type is still read
        // but no call is made.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

                // read item.type
                itemType = item.getType();

                // read itemType == Type.SearchHit
                itemTypeSearchResultHit = (itemType) == (SearchSuggestionListItem.Type.SearchHit);
            // Same SearchHit test as in executeBindings, so the icon shown matches the callback
            // chosen: a SearchHit sends its id, and anything else sends its title as a keyword.
            if (itemTypeSearchResultHit) {

                if (clickListener != null) {

                    // read item.id
                    clickListener.pressedTopic(item.getId());
                }
            }
            else {

                if (clickListener != null) {

                    // read item.title
                    clickListener.pressedKeyword(item.getTitle());
                }
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
        flag 3 (0x8L): AppCompatResources.getDrawable(textView.getContext(), R.drawable.baseline_search_black_24)
        flag 4 (0x10L): AppCompatResources.getDrawable(textView.getContext(), R.drawable.outline_description_24)
    flag mapping end*/
}
