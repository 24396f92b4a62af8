/*
 * Binding of list_item_field_text: a text field's HTML in a web view.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvavo.calcreader.R;

public abstract class ListItemFieldTextBinding extends ViewDataBinding {
  @NonNull
  public final android.webkit.WebView webView;

  @Bindable
  protected com.zenvavo.calcreader.data.domain.library.DomainField.Text mItem;

  @Bindable
  protected android.webkit.WebViewClient mWebViewClient;

  @Bindable
  protected com.zenvavo.calcreader.ui.adapter.TopicAdapter.TextFieldJavascriptInterface mJavascriptInterface;

  public ListItemFieldTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setItem(@Nullable com.zenvavo.calcreader.data.domain.library.DomainField.Text item);

  @Nullable
  public com.zenvavo.calcreader.data.domain.library.DomainField.Text getItem() {
    return mItem;
  }

  public abstract void setWebViewClient(@Nullable android.webkit.WebViewClient webViewClient);

  @Nullable
  public android.webkit.WebViewClient getWebViewClient() {
    return mWebViewClient;
  }

  public abstract void setJavascriptInterface(@Nullable com.zenvavo.calcreader.ui.adapter.TopicAdapter.TextFieldJavascriptInterface javascriptInterface);

  @Nullable
  public com.zenvavo.calcreader.ui.adapter.TopicAdapter.TextFieldJavascriptInterface getJavascriptInterface() {
    return mJavascriptInterface;
  }

  @NonNull
  public static ListItemFieldTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemFieldTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemFieldTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ListItemFieldTextBinding)inflateInternal(inflater, R.layout.list_item_field_text, root, attachToRoot, component);
  }

  public static ListItemFieldTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFieldTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemFieldTextBinding)bind(component, view, R.layout.list_item_field_text);
  }
}
