/*
 * Data binding adapters that let layout attributes drive platform widgets: pickers take Date and
 * Time values and change listeners, images load from assets, and a WebView gets HTML plus a
 * TopicAdapter script bridge. Generated binding code calls each function whenever its bound value
 * changes, so each may run many times.
 */
package com.zenvavo.calcreader.ui

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import com.zenvavo.calcreader.Const
import com.zenvavo.calcreader.data.domain.util.Date
import com.zenvavo.calcreader.data.domain.util.Time
import com.zenvavo.calcreader.ui.adapter.TopicAdapter
import com.zenvavo.calcreader.util.getAssetPath
import com.zenvavo.calcreader.util.openAsset

@BindingAdapter("date")
fun set(datePicker: DatePicker, date: Date) {
    // DatePicker.updateDate takes a zero-based month, and date.month is passed to it without
    // adjustment.
    datePicker.updateDate(date.year, date.month, date.dayOfMonth)
}

@BindingAdapter("asset")
fun setAsset(imageView: AppCompatImageView, filePath: String) {
    // use closes the asset stream once decoding ends; if the data cannot be decoded, decodeStream
    // returns null and the image is cleared.
    imageView.context.openAsset(filePath).use {
        imageView.setImageBitmap(BitmapFactory.decodeStream(it))
    }
}

@BindingAdapter("html")
fun setHtml(webView: WebView, html: String) {
    // Relative references inside the HTML resolve against the path from getAssetPath.
    webView.loadDataWithBaseURL(getAssetPath(), html, "text/html", "utf-8", null)
}

@BindingAdapter("javascriptInterface")
@SuppressLint("SetJavaScriptEnabled")
fun setJavascriptInterface(webView: WebView, javascriptInterface: TopicAdapter.TextFieldJavascriptInterface) {
    // Script must be enabled for the bridge to be callable; the object appears to page scripts as
    // the global name android in pages loaded after this call.
    webView.settings.javaScriptEnabled = true
    webView.addJavascriptInterface(javascriptInterface, Const.JAVASCRIPT_INTERFACE)
}

@BindingAdapter("onDateChangedListener")
fun setOnDateChangedListener(datePicker: DatePicker, onDateChangedListener: DatePicker.OnDateChangedListener) {
    // init is given the picker's own current date, so only the listener changes.
    datePicker.init(datePicker.year, datePicker.month, datePicker.dayOfMonth, onDateChangedListener)
}

@BindingAdapter("onTimeChangedListener")
fun setOnTimeChangedListener(timePicker: TimePicker, onTimeChangedListener: TimePicker.OnTimeChangedListener) {
    timePicker.setOnTimeChangedListener(onTimeChangedListener)
}

@BindingAdapter("srcCompat")
fun setSrcCompat(imageView: AppCompatImageView, drawable: Drawable?) {
    imageView.setImageDrawable(drawable)
}

@BindingAdapter("android:text")
fun setText(textView: AppCompatTextView, text: CharSequence?) {
    textView.text = text
    // Posted so the toggle runs after the new text is applied, forcing the selected state to
    // change even when it was already true.
    textView.post {
        // Reset the selected state of the view
        textView.apply {
            isSelected = false
            isSelected = true
        }
    }
}

@BindingAdapter("time")
fun set(timePicker: TimePicker, time: Time) {
    timePicker.currentHour = time.hourOfDay
    timePicker.currentMinute = time.minute
}
