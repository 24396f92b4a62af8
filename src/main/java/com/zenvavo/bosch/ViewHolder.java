package com.zenvavo.bosch;

import android.widget.TextView;

/**
 * The views of a device row, kept as the row's tag by {@link GLMDeviceArrayAdapter}.
 */
class ViewHolder {
    TextView nameView;
    TextView statusView;
}
