package com.zenvavo.bosch;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The link in the device list's help texts: target 0 opens the Bluetooth settings, target 1 the
 * app's settings page, where its permissions are granted.
 */
class LinkClickSpan extends ClickableSpan {
    private final BoschActivity activity;
    private final int target;

    LinkClickSpan(BoschActivity activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View widget) {
        if (target == 0) {
            activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        } else {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
