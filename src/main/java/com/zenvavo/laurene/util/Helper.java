/*
 * Shared static helpers for the app: they build and show alert dialogs, turn tape action codes
 * into HTML headings and colours for the expanded tape page, run the licence check, and read app
 * settings, purchase state and device state. expandedTape is the largest flow: it calls
 * GetTableAttribute twice for each tape entry, once for the row's CSS class and once for its
 * heading. It steps through the CalcCore tape between SettingsActivity.saveContext and
 * restoreContext. The subscription and notification methods combine Settings with
 * InAppPurchaseHelper; getAppException and getInAppPurchaseManagerConfiguration fall back to local
 * resources when online or stored data is not usable.
 */
package com.zenvavo.laurene.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvavo.data.Version;
import com.zenvavo.inapppurchasemanager.InAppPurchaseHelper;
import com.zenvavo.inapppurchasemanager.Const.PostcodeType;
import com.zenvavo.inapppurchasemanager.Const.PurchaseType;
import com.zenvavo.inapppurchasemanager.data.Configuration;
import com.zenvavo.inapppurchasemanager.data.Country;
import com.zenvavo.inapppurchasemanager.data.Product;
import com.zenvavo.laurene.Const;
import com.zenvavo.laurene.Const.SubscriptionMigrationPhase;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.data.Settings;
import com.zenvavo.laurene.data.UnitModel;
import com.zenvavo.laurene.external.LicensePolicy;
import com.zenvavo.laurene.ui.activity.SettingsActivity;
import com.zenvavo.laurene.ui.view.LaureneLayout;
import com.zenvavo.util.Util;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

import utils.DisplayUtils;

public final class Helper {

    /**
     * Convenience overload that always makes the dialog cancelable and gives the OK button no
     * listener, so tapping OK only dismisses it.
     */
    @NonNull
    public static AlertDialog getAlert(@NonNull Context context, @Nullable String title, @Nullable String message, boolean setScreenInsets) {
        return getAlert(context, title, message, true, null, setScreenInsets);
    }

    /**
     * Uses the exception's message as the body. A null message leaves the dialog with only the
     * error title.
     */
    @NonNull
    public static AlertDialog getErrorAlert(@NonNull Context context, @NonNull Exception e, boolean setScreenInsets) {
        return getErrorAlert(context, e.getMessage(), setScreenInsets);
    }

    /**
     * Builds the same cancelable dialog as getAlert and shows it at once, so the caller gets no
     * handle to dismiss it later.
     */
    public static void showAlert(@NonNull Context context, @Nullable String title, @Nullable String message, boolean setScreenInsets) {
        showAlert(context, title, message, true, null, setScreenInsets);
    }

    public static void showErrorAlert(@NonNull Context context, @NonNull Exception e, boolean setScreenInsets) {
        showErrorAlert(context, e.getMessage(), setScreenInsets);
    }

    @NonNull
    public static AlertDialog getAlert(
            @NonNull Context context,
            @Nullable String title,
            @Nullable String message,
            boolean isCancelable,
            @Nullable DialogInterface.OnClickListener positiveButtonClickListener,
            boolean setScreenInsets
    ) {
        // Every alert has exactly one button, the OK button. The caller's listener runs on that
        // button before the dialog closes.
        AlertDialog alertDialog =
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.general_alert_button_ok, positiveButtonClickListener)
                        .setCancelable(isCancelable)
                        .create();

        // The window is only ready once create() has run, which is why insets are applied after
        // building and not inside the builder chain.
        if (setScreenInsets) setScreenInsets(alertDialog.getWindow());

        return alertDialog;
    }

    @NonNull
    public static AlertDialog getErrorAlert(@NonNull Context context, @Nullable String message, boolean setScreenInsets) {
        // Each error variant shares this localized error title, so only the body text changes
        // between error alerts.
        return getAlert(context, context.getString(R.string.general_alert_title_error), message, true, null, setScreenInsets);
    }

    public static void showAlert(@NonNull Context context, @Nullable String title, @Nullable String message, boolean isCancelable, @Nullable DialogInterface.OnClickListener positiveButtonClickListener, boolean setScreenInsets) {
        getAlert(context, title, message, isCancelable, positiveButtonClickListener, setScreenInsets).show();
    }

    public static void showErrorAlert(@NonNull Context context, String message, boolean setScreenInsets) {
        showAlert(context, context.getString(R.string.general_alert_title_error), message, true, null, setScreenInsets);
    }

    public static void setScreenInsets(Window window) {
    }

    /**
     * Maps a tape action code to either a CSS block (type 0) or a localized section heading (any
     * other type). The ranges do not overlap, so each code matches at most one branch, and codes
     * below 99 or above 400 return an empty string. For example, action 100 falls in 99 to 113 and
     * gets the stairs heading, while 175 is pulled out of the miter-adjacent numbers into the
     * compound miter group.
     */
    public static String GetTableAttribute(int action, int type, Context c) {
        String comment = "";
        String backClass = "";

        if (action >= 99 && action <= 113) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_stairs);
            backClass = "{background:#aacccc}";
        }

        if (action == 229) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_rise);
            backClass = "{background:#c993a2}";
        }

        // Jack rafter takes 174, 176 and 177 one by one because 175 belongs to the compound miter
        // group below.
        if ((action >= 114 && action <= 121) || action == 174 || action == 176 || action == 177) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_jack_rafter);
            backClass = "{background:#fffa93}";
        }

        if (action >= 122 && action <= 129) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_hip_valley_rafter);
            backClass = "{background:#9bcd9b}";
        }

        if (action >= 130 && action <= 135) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_diagonal);
            backClass = "{background:#e2f2bf}";
        }

        if ((action >= 136 && action <= 138) || action == 175) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_compound_miter);
            backClass = "{background:#b3ffcc}";
        }

        if (action >= 139 && action <= 145) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_roof);
            backClass = "{background:#ffbbcc}";
        }

        if (action >= 146 && action <= 151) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_drywall);
            backClass = "{background:#ffeebb}";
        }

        if (action >= 152 && action <= 155) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_rake_wall);
            backClass = "{background:#e3a869}";
        }

        if (action >= 156 && action <= 158) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_footing);
            backClass = "{background:#cdb5cd}";
        }

        if (action >= 159 && action <= 163) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_blocks);
            backClass = "{background:#9C999F}";
        }

        if (action >= 164 && action <= 168) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_pitch);
            backClass = "{background:#a4d3ee}";
        }

        // Codes 169 and 170 get no heading but still get a style, so they appear under an empty
        // header row.
        if (action == 169 || action == 170) {
            comment = "";
            backClass = "{background:#ffffff}";
        }

        if (action >= 171 && action <= 173) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_circle);
            backClass = "{background:#ddff99}";
        }

        if (action >= 178 && action <= 184) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_polygon);
            backClass = "{background:#b3ffff}";
        }

        if (action >= 185 && action <= 189) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_width);
            backClass = "{background:#a3a375}";
        }

        if (action >= 190 && action <= 195) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_height);
            backClass = "{background:#6fb7b6}";
        }

        if (action >= 196 && action <= 199) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_column_cone);
            backClass = "{background:#e4d8ff}";
        }

        if (action >= 200 && action <= 202) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_studs);
            backClass = "{background:#faa884}";
        }

        if (action >= 203 && action <= 211) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_arc);
            backClass = "{background:#9a9fbf}";
        }

        if (action == 212) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_radius);
            backClass = "{background:#bbbbbb}";
        }

        if (action >= 213 && action <= 226) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_riser_limited);
            backClass = "{background:#ffd27d}";
        }

        if (action == 230) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_weight);
            backClass = "{background:#ad8d8f}";
        }

        // A wide catch-all: any code from 231 up to 400 counts as a plain input row.
        if (action >= 231 && action <= 400) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_input);
            backClass = "{background:#ffffff}";
        }

        // Codes 227 to 230 sit between the ranges above and are each handled one by one.
        if (action == 228) {
            comment = c.getResources().getString(R.string.advanced_tape_heading_run);
            backClass = "{background:#dddddd}";
        }
        if (action == 227) {
            comment = "";
            backClass = "{background:#ffffff}";
        }

        // Any type other than 0 returns the heading text, so callers must pass 0 exactly to get
        // the CSS.
        if (type == 0) return backClass;
        else return comment;
    }

    @NonNull
    public static LicenseChecker checkLicense(@NonNull Context context, @NonNull LicenseCheckerCallback licenseCheckerCallback) {
        String deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        AESObfuscator obfuscator = new AESObfuscator(Const.SALT, context.getPackageName(), deviceId);
        LicensePolicy licensePolicy = new LicensePolicy(context, obfuscator);
        LicenseChecker licenseChecker = new LicenseChecker(context, licensePolicy, "YOUR_BASE64_PUBLIC_KEY");
        // checkAccess starts the check and reports through the callback. The checker is returned
        // so the caller keeps a reference to it.
        licenseChecker.checkAccess(licenseCheckerCallback);
        return licenseChecker;
    }


    @NonNull
    public static Dialog createLicenseFailureDialog(@NonNull Activity activity) {
        // The dialog cannot be cancelled, so the user has to press a button. Either button
        // dismisses it, and the dismiss listener then calls finishAffinity, so the app's
        // activities close even after Buy opens the store page.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.unlicensed_dialog_title)
                .setMessage(R.string.unlicensed_dialog_body)
                .setPositiveButton(R.string.buy_button, (dialog, which) -> {
                    // The store page is built from this app's own package name, so the link
                    // matches whichever package is running.
                    String url = "http://market.android.com/details?id=" + activity.getPackageName();
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(marketIntent);
                })
                .setNegativeButton(R.string.quit_button, null)
                .setCancelable(false)
                .setOnDismissListener(dialog -> activity.finishAffinity())
                .create();
    }

    /**
     * Despite the name, it opens whatever URI it is given through ACTION_VIEW with the browsable
     * category. It does not check first whether any app can handle the intent.
     */
    public static void emailTechSupport(Context c, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        c.startActivity(intent);
    }

    /**
     * Builds a full HTML page for the expanded tape: one table row per tape entry, grouped into
     * tables under a heading each time the heading changes. Row colours come from style classes
     * built in advance. Calculator state is saved around the walk and restored afterwards.
     */
    public static String expandedTape(Context c) {

        String tableStyles =
                ".tapeSymbol{background-color:#000000;color:#ffffff;font-size:10px}";

        // Defines one CSS class for each action code from 99 to 299, for example
        // ".style100{background:…}", which the rows later reference as class=styleN.
        for (int k = 99; k < 300; k++) {
            tableStyles += ".style" + k + GetTableAttribute(k, 0, c);
        }


        String html = "<html><head><title>Advanced Tape</title><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\"><style>" + tableStyles + "</style>"
                + "<style>table, td, th {border-collapse:separate;border-spacing: 0px} th{background-color:#000000;color:#ffffff;font-weight:bold} table{width:100%} body { font-family: Arial,Helvetica,sans-serif; } td{vertical-align:bottom;width:50%;height:40px;border-left:1px solid #000000;border-bottom:1px solid #000000}td:nth-child(even){border-right:1px solid #000000;}</style>" + "</head><body><table>";

        String stored;

        // Recall, store and convert state are cleared before the loop, so each entry is read
        // without leftovers from the live calculator.
        CalcCore.clearRecall();
        CalcCore.clearStore();
        CalcCore.clearConvert();

        // Paired with restoreContext after the loop. readExpandedTape and
        // applyAreaVolumePreferenceAT change the calculator state, which this brackets.
        SettingsActivity.saveContext(c);
        int i = 0;
        while (i < CalcCore.numEntriesExpandedTape()) {
            // A failed read ends the walk early; the page is still closed and the context restored
            // after the loop.
            if (!CalcCore.readExpandedTape(i)) {
                break;
            }

            CalcCore.applyAreaVolumePreferenceAT(i);

            // The UnitModel is built after the entry is read, so numberWithUnitString(0) formats
            // the value of the entry just loaded.
            UnitModel unitModel = new UnitModel(true);

            LanguageStrings ls = LanguageStrings.LANGUAGE_STRINGS;
            String lookup = ls.getMessage(CalcCore.GetUpper(CalcCore.tapeAction(i)));

            // pos counts the leading non-digit characters. For "RISE12" the regex leaves "12", so
            // pos is 4. If the text has no digits it is stripped entirely, so pos equals the full
            // length.
            int pos = lookup.length() - lookup.replaceAll("^[^\\d]*", "").length();

            if (pos > 0) {
                String sub = lookup.substring(pos);
                // Looks up the prefix with a "#" placeholder and swaps the digits back in:
                // "RISE12" becomes getMessage("RISE#") with "#" replaced by "12". With no digits,
                // sub is empty and the lookup is the whole text plus "#". A text that starts with
                // a digit gives pos 0 and is left as it is.
                lookup = ls.getMessage(lookup.substring(0, pos) + "#").replaceAll("#", sub);
            }

            // Symbol code 1 adds a warning sign and 2 adds a highlighted "stored" label; any other
            // code adds nothing.
            if (CalcCore.tapeSymbols(i) == 1) {
                stored = " \u26A0";
            } else if (CalcCore.tapeSymbols(i) == 2) {
                stored = " <span class=\"tapeSymbol\">" + ls.getMessage("STORED") + "</span>";
            } else {
                stored = "";
            }
            String heading = GetTableAttribute(CalcCore.tapeAction(i), 1, c);
            // A new table with its own header starts at the first entry and each time the heading
            // differs from the previous entry's. For the first entry this closes the empty table
            // opened in the page header.
            if (i > 0) {
                if (!heading.equals(GetTableAttribute(CalcCore.tapeAction(i - 1), 1, c))) {
                    html += "</table><table><th align=left colspan=2>" + heading + "</th>";
                }
            } else {
                html += "</table><table><th align=left colspan=2>" + heading + "</th>";
            }
            // The row's class is the raw action code, which links the row to the .styleN colour
            // defined above.
            html += "<tr class=style" + CalcCore.tapeAction(i) + "><td>" + lookup + "</td><td align=right>" + DisplayUtils.commaFormattedDisplay(unitModel.numberWithUnitString(0), c) + stored + "</td></tr>";

            i++;
        }

        html += "</table>";
        SettingsActivity.restoreContext(c);

        return html;
    }

    /**
     * Returns the nearest enclosing LaureneLayout, or the view itself if it is one. If there is
     * none, it returns the hierarchy root.
     */
    public static View findRootView(View view) {
        View rootView= view.getRootView();
        // Walk up the hierarchy until the root or the first LaureneLayout
        while (view != rootView && !(view instanceof LaureneLayout)) {
            view= (View) view.getParent();
        }
        return view;
    }

    /**
     * The running app's version is a fixed literal here. hasSubscriptions compares it with the
     * resource value.
     */
    public static Version getCurrentVersion() {
        return Version.newVersion("10.20.12");
    }

    @Nullable
    public static Version getFirstSubscriptionVersion(@NonNull Context context) {
        // Whatever Version.newVersion does with an unparseable resource string passes straight
        // through; hasSubscriptions treats null as "no subscriptions".
        String firstSubscriptionVersion = context.getString(R.string.first_subscription_version);
        return Version.newVersion(firstSubscriptionVersion);
    }

    @Nullable
    public static Product getZendaLixProduct(@NonNull Context context) {
        String productId = context.getString(R.string.legacy_access_product_id);
        // An empty or missing resource string means the app defines no such product, and the
        // method returns null.
        if (!Util.nullOrEmpty(productId)) {
            return new Product(productId, PurchaseType.OneTime);
        } else {
            return null;
        }
    }

    /**
     * An explicit migration phase wins. Only in the Default phase is the answer derived from the
     * versions: for example, if the running version is at or above the first subscription version,
     * it returns true.
     */
    public static boolean hasSubscriptions(@NonNull Context context) {
        SubscriptionMigrationPhase phase = Settings.getInstance().getSubscriptionMigrationPhase(context);
        if (phase == SubscriptionMigrationPhase.Default) {
            Version firstSubscriptionVersion = getFirstSubscriptionVersion(context);
            if (firstSubscriptionVersion != null) {
                return getCurrentVersion().compareTo(firstSubscriptionVersion) >= 0;
            } else {
                return false;
            }
        } else {
            return phase == SubscriptionMigrationPhase.AfterSubscriptions;
        }
    }

    public static boolean hasValidSubscription(Context context) {
        // The forced flag in Settings grants subscription status even when the purchase helper
        // reports none.
        return InAppPurchaseHelper.hasValidSubscription(context) || Settings.getInstance().getIsForcedSubscription(context);
    }

    public static boolean isBuildAutomationTesting() {
        return false;
    }

    /**
     * Treats "installed but never updated" as first install, since both timestamps are equal until
     * the first update. Any failure reading the package info gives false.
     */
    public static boolean isFirstInstall(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            return firstInstallTime == lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isInGracePeriod(@NonNull Context context) {
        // Five days
        final long GRACE_PERIOD_SECONDS = 432000L;
        return InAppPurchaseHelper.isInGracePeriod(context, GRACE_PERIOD_SECONDS);
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

        // Null capabilities mean there is no active network. Both flags are required, so a network
        // the system has not validated, such as one stuck behind a sign-in page, counts as
        // offline.
        return networkCapabilities != null
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and decodes the bytes with the platform
     * default charset. The caller still owns the stream and must close it.
     */
    public static String readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = inputStream.read(buffer);
        // The loop ends on -1 at end of stream, and also on a read of 0 bytes.
        while (length > 0) {
            result.write(buffer, 0, length);
            length = inputStream.read(buffer);
        }
        return result.toString();
    }

    @NonNull
    public static Configuration getInAppPurchaseManagerConfiguration(@NonNull Context context) {
        // A stored configuration is preferred. A null result or any exception falls through to the
        // resource-built configuration, so the method never returns null; exceptions are also sent
        // to Crashlytics.
        Configuration configuration = null;
        try {
            configuration = com.zenvavo.inapppurchasemanager.data.Settings.getInstance().getConfiguration(context);
            if (configuration != null) return configuration;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return getInAppPurchaseManagerConfigurationFromResources(context);
    }

    @NonNull
    public static Configuration getInAppPurchaseManagerConfigurationFromResources(@NonNull Context context) {
        // Four resource arrays feed the configuration: the one-time and subscription arrays form
        // the full product list, and the two listing arrays form the per-type listings.
        String[] singleArray = context.getResources().getStringArray(R.array.one_time_product_ids);
        String[] subscriptionArray = context.getResources().getStringArray(R.array.subscription_product_ids);
        String[] singleListingArray = context.getResources().getStringArray(R.array.one_time_product_listing_product_ids);
        String[] subscriptionListingArray = context.getResources().getStringArray(R.array.subscription_product_listing_product_ids);
        Set<String> countryCodes = new TreeSet<>();
        // Locales without a country give an empty code, which isAlpha rejects. The TreeSet removes
        // duplicates and sorts the codes, so en_US and es_US give a single "US".
        for (Locale locale : Locale.getAvailableLocales()) {
            String countryCode = locale.getCountry();
            if (StringUtils.isAlpha(countryCode)) {
                countryCodes.add(countryCode);
            }
        }
        List<Country> countries = new ArrayList<>();
        for (String countryCode : countryCodes) {
            // Every country gets an optional postcode.
            countries.add(new Country(countryCode, PostcodeType.Optional));
        }
        List<Product> products = new ArrayList<>();
        for (String id : singleArray) {
            products.add(new Product(id, PurchaseType.OneTime));
        }
        for (String id : subscriptionArray) {
            products.add(new Product(id, PurchaseType.Subscription));
        }
        List<Product> singleProducts = new ArrayList<>();
        for (String id : singleListingArray) {
            singleProducts.add(new Product(id, PurchaseType.OneTime));
        }
        List<Product> subscriptionProducts = new ArrayList<>();
        for (String id : subscriptionListingArray) {
            subscriptionProducts.add(new Product(id, PurchaseType.Subscription));
        }
        Map<String, List<Product>> productListings = new TreeMap<>();
        // Listings are keyed by each purchase type's apiName, so callers look them up with the
        // same string.
        productListings.put(PurchaseType.OneTime.apiName, singleProducts);
        productListings.put(PurchaseType.Subscription.apiName, subscriptionProducts);
        Configuration configuration = new Configuration(countries, products, productListings);
        return configuration;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the system has no such dimension, so the method then
        // returns 0 pixels instead of failing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void vibrateIfNeeded(@NonNull Context context) {
        Settings settings = Settings.getInstance();
        // Only vibrates when the user has haptic feedback turned on in the app settings.
        if (settings.hasHapticFeedback(context)) {
            // Get instance of Vibrator from current Context
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 60 milliseconds
            v.vibrate(VibrationEffect.createOneShot(60, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    @NonNull
    public static Exception getApiForcedError(@NonNull Context context) {
        String errorMessage = context.getString(R.string.alert_message_api_forced_error);
        Exception error = new Exception(errorMessage);
        return error;
    }

    @NonNull
    public static AppException getAppException(@NonNull Context context, @NonNull Exception e) {
        if (e instanceof AppException) {
            return (AppException) e;
        } else {
            String errorTitle = context.getString(R.string.general_alert_title_error);
            if (!Helper.isInternetAvailable(context)) {
                String errorMessage = context.getString(R.string.alert_message_network_offline_base);
                return new AppException(errorTitle, errorMessage);
            } else {
                return new AppException(errorTitle, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Always returns four tags in this order: "any", legacy or notLegacy, the legacy-specific
     * status, and the general status. A valid subscription outranks a past one. For example, a
     * non-legacy user whose subscription lapsed gets ["any", "notLegacy",
     * "notLegacyNotSubscribed", "notSubscribed"].
     */
    public static ArrayList<String> getNotificationGroups(Context context) {
        boolean isLegacyUser = InAppPurchaseHelper.isLegacyUser(context);
        boolean hasSubscribed = InAppPurchaseHelper.hasSubscribed(context);
        boolean hasValidSubscription = Helper.hasValidSubscription(context);
        ArrayList<String> notificationGroupsList = new ArrayList<String>();
        notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupAny));
        if (isLegacyUser) {
            notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupLegacy));
            if (hasValidSubscription) {
                notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupLegacySubscribed));
            } else if (hasSubscribed) {
                notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupLegacyNotSubscribed));
            } else {
                notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupLegacyNeverSubscribed));
            }

        } else {
            notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupNotLegacy));
            if (hasValidSubscription) {
                notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupNotLegacySubscribed));
            } else if (hasSubscribed) {
                notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupNotLegacyNotSubscribed));
            } else {
                notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupNotLegacyNeverSubscribed));
            }
        }
        // The general status repeats the same three-way check without the legacy prefix, so every
        // user gets both a combined tag and a plain one.
        if (hasValidSubscription) {
            notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupSubscribed));

        } else if (hasSubscribed) {
            notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupNotSubscribed));
        } else {
            notificationGroupsList.add(Helper.getNotificationUserTypeString(Const.NotificationUserType.NotificationGroupNeverSubscribed));
        }
        return notificationGroupsList;
    }

    /**
     * Converts each group to the string tag used by getNotificationGroups; a value with no
     * matching case yields an empty string.
     */
    public static String getNotificationUserTypeString(Const.NotificationUserType type) {
        String typeName = "";
        switch (type) {
            case NotificationGroupAny:
                typeName = "any";
                break;
            case NotificationGroupLegacy:
                typeName = "legacy";
                break;
            case NotificationGroupLegacySubscribed:
                typeName = "legacySubscribed";
                break;
            case NotificationGroupLegacyNotSubscribed:
                typeName = "legacyNotSubscribed";
                break;
            case NotificationGroupLegacyNeverSubscribed:
                typeName = "legacyNeverSubscribed";
                break;
            case NotificationGroupNotLegacy:
                typeName = "notLegacy";
                break;
            case NotificationGroupNotLegacySubscribed:
                typeName = "notLegacySubscribed";
                break;
            case NotificationGroupNotLegacyNotSubscribed:
                typeName = "notLegacyNotSubscribed";
                break;
            case NotificationGroupNotLegacyNeverSubscribed:
                typeName = "notLegacyNeverSubscribed";
                break;
            case NotificationGroupSubscribed:
                typeName = "subscribed";
                break;
            case NotificationGroupNotSubscribed:
                typeName = "notSubscribed";
                break;
            case NotificationGroupNeverSubscribed:
                typeName = "neverSubscribed";
                break;
        }
        return typeName;
    }
}
