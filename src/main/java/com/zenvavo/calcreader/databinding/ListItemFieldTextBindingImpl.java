/*
 * Binding of list_item_field_text: loads the item's HTML into the web view, with the topic's web view client and its JavaScript bridge.
 */
package com.zenvavo.calcreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.calcreader.BR;
import com.zenvavo.calcreader.R;

public class ListItemFieldTextBindingImpl extends ListItemFieldTextBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 1);
    }

    public ListItemFieldTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ListItemFieldTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.item == variableId) {
            setItem((com.zenvavo.calcreader.data.domain.library.DomainField.Text) variable);
        }
        else if (BR.webViewClient == variableId) {
            setWebViewClient((android.webkit.WebViewClient) variable);
        }
        else if (BR.javascriptInterface == variableId) {
            setJavascriptInterface((com.zenvavo.calcreader.ui.adapter.TopicAdapter.TextFieldJavascriptInterface) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.Text Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setWebViewClient(@Nullable android.webkit.WebViewClient WebViewClient) {
        this.mWebViewClient = WebViewClient;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.webViewClient);
        super.requestRebind();
    }
    public void setJavascriptInterface(@Nullable com.zenvavo.calcreader.ui.adapter.TopicAdapter.TextFieldJavascriptInterface JavascriptInterface) {
        this.mJavascriptInterface = JavascriptInterface;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.javascriptInterface);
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
        java.lang.String itemHtml = null;
        if ((dirtyFlags & 0x9L) != 0) {
            if (mItem != null) {
                itemHtml = mItem.getHtml();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.webView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new android.webkit.WebViewClient());
        }
        if ((dirtyFlags & 0xcL) != 0 && mJavascriptInterface != null) {
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setJavascriptInterface(this.webView, mJavascriptInterface);
        }
        if ((dirtyFlags & 0x9L) != 0 && itemHtml != null) {
            com.zenvavo.calcreader.ui.DataBindingAdaptersKt.setHtml(this.webView, itemHtml);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
