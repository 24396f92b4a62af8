/*
 * Bare base holder that keeps one item view for adapter subclasses.
 */
package com.zenvavo.calcreader.ui.adapter.general

import android.view.View

open class ViewHolder(val itemView: View)
