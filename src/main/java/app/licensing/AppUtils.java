/*
 * Static helpers for the licensing and billing screens. They build alert and error dialogs through
 * one AlertDialog builder, give a consent-gated vibration and run a Play licensing check tied to
 * the device's ANDROID_ID. The billing catalog comes from the LocalStore copy, with lists built
 * from string resources as the fallback. Version and launch-mode checks decide whether an upgrade
 * is required, and the licence and first-install queries turn failures into false. The class holds
 * no state; shared state lives in the LocalStore and ConsentManager singletons.
 */
package app.licensing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.billing.AuthApi;
import app.billing.PostcodeRequirement;
import app.billing.ProductType;
import app.support.AndroidUtils;

import billing.model.Catalog;
import billing.model.Country;
import billing.model.LocalStore;
import billing.model.Product;

import com.zenvavo.data.Version;
import com.zenvavo.laurene.AppTypes;
import com.zenvavo.laurene.ui.view.LaureneLayout;
import com.zenvavo.laurene4050.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import data.ConsentManager;

import text.CollationUtil;


public final class AppUtils {
  /**
   * Builds through buildAlertDialog and shows the dialog at once; a null onOk leaves the OK button
   * only dismissing it.
   */
  public static void showDialog(Context context, String title, String body, boolean cancelable, DialogInterface.OnClickListener onOk) {
    buildAlertDialog(context, title, body, cancelable, onOk).show();
  }
  public static void showExceptionDialog(Context context, Exception exception) {
    showErrorDialog(context, exception.getMessage());
  }
  public static void showErrorDialog(Context context, String message) {
    showDialog(context, context.getString(R.string.general_alert_title_error), message, true, null);
  }
  /**
   * Does nothing unless ConsentManager allows vibration. API 26 and later get a 60 ms one-shot
   * effect at default amplitude, and older releases get the plain 60 ms call.
   */
  public static void vibrate(Context context) {
    if (ConsentManager.getInstance().isVibrationEnabled(context)) {
      int version = Build.VERSION.SDK_INT;
      Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      if (version >= 26) {
        vibrator.vibrate(VibrationEffect.createOneShot(60, VibrationEffect.DEFAULT_AMPLITUDE));
      } else {
        vibrator.vibrate(60);
      }
    }
  }
  public static LicenseChecker createLicenseChecker(Context context, LicenseCheckerCallback onValidationResult) {
    String deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    AESObfuscator policy = new AESObfuscator(AppTypes.keyData, context.getPackageName(), deviceId);
    ServerManagedPolicy appLicensePolicy = new ServerManagedPolicy(context, policy);
    LicenseChecker checker = new LicenseChecker(context, appLicensePolicy, "LICENSE_PUBLIC_KEY_PLACEHOLDER");
    checker.verify(onValidationResult);
    return checker;
  }

  /**
   * The dialog cannot be cancelled. Both buttons also dismiss it, so the dismiss listener finishes
   * the activity after Buy has opened the store listing as well as after Quit.
   */
  public static Dialog createUnlicensedDialog(final Activity activity) {
    AlertDialog dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog).setTitle(R.string.unlicensed_dialog_title).setMessage(R.string.unlicensed_dialog_body).setPositiveButton(R.string.buy_button, (dialog1, which) -> openMarketListing(activity, dialog1, which)).setNegativeButton(R.string.quit_button, null).setCancelable(false).setOnDismissListener(dialog2 -> finishActivity(activity, dialog2)).create();
    // The buttons exist only once the dialog is shown, so their layout is set in the show
    // listener.
    dialog.setOnShowListener(dialog3 -> styleDialogButtons(dialog, dialog3));
    return dialog;
  }

  /**
   * Climbs the parents, the view itself included, until it meets a LaureneLayout or the root; the
   * root is returned when no LaureneLayout is found.
   */
  public static View findLaureneLayout(View view) {
    View root = view.getRootView();
    View view2 = view;
    while (view2 != root && !(view2 instanceof LaureneLayout)) {
      view2 = (View)view2.getParent();
    }
    return view2;
  }

  public static AlertDialog createAlertDialog(Context context, String title, String message) {
    return buildAlertDialog(context, title, message, true, null);
  }

  public static AlertDialog buildAlertDialog(Context context, String title, String message, boolean cancelable, DialogInterface.OnClickListener onOk) {
    AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.general_alert_button_ok, onOk).setCancelable(cancelable).create();
    return dialog;
  }

  /**
   * Wraps the localized forced-error message in a plain Exception without throwing it.
   */
  public static Exception createApiForcedError(Context context) {
    String error = context.getString(R.string.alert_message_api_forced_error);
    return new Exception(error);
  }

  /**
   * isUpgradeRequired compares this fixed version with the first subscription version from
   * resources.
   */
  public static Version getBaseVersion() {
    Version version = Version.newVersion("10.10.19");
    return version;
  }

  public static AlertDialog createErrorDialog(Context context, Exception exception) {
    return createErrorDialog(context, exception.getMessage());
  }

  public static AlertDialog createErrorDialog(Context context, String message) {
    String title = context.getString(R.string.general_alert_title_error);
    return buildAlertDialog(context, title, message, true, null);
  }

  public static Version getFirstSubscriptionVersion(Context context) {
    String firstSubscriptionVersion = context.getString(R.string.first_subscription_version);
    return Version.newVersion(firstSubscriptionVersion);
  }

  /**
   * A null catalog or any exception from LocalStore falls back to the resource defaults;
   * exceptions are logged to Crashlytics, not rethrown.
   */
  public static Catalog getBillingProducts(Context context) {
    try {
      Catalog localStore = LocalStore.getInstance().getCatalog(context);
      if (localStore != null) {
        return localStore;
      }
    } catch (Exception exception) {
      FirebaseCrashlytics.getInstance().recordException(exception);
      exception.printStackTrace();
    }
    return loadDefaultProducts(context);
  }

  public static Catalog loadDefaultProducts(Context context) {
    String[] productIds = context.getResources().getStringArray(R.array.one_time_product_ids);
    String[] productIds2 = context.getResources().getStringArray(R.array.subscription_product_ids);
    String[] listingProductIds = context.getResources().getStringArray(R.array.one_time_product_listing_product_ids);
    String[] listingProductIds2 = context.getResources().getStringArray(R.array.subscription_product_listing_product_ids);
    // The TreeSet drops duplicate country codes and sorts them, so locales for US, FR and US give
    // FR, US.
    Set<String> countryCodeSet = new TreeSet<>();
    for (Locale locale : Locale.getAvailableLocales()) {
      String country = locale.getCountry();
      if (CollationUtil.isNotBlank(country)) {
        countryCodeSet.add(country);
      }
    }
    List<Country> countries = new ArrayList<>();
    for (String code : countryCodeSet) {
      countries.add(new Country(code, PostcodeRequirement.Optional));
    }
    // The product list holds every one-time id, then every subscription id, while listing ids go
    // into a map keyed by product type key.
    List<Product> vector = new ArrayList<>();
    for (String productId : productIds) {
      vector.add(new Product(productId, ProductType.OneTime));
    }
    for (String str : productIds2) {
      vector.add(new Product(str, ProductType.Subscription));
    }
    List<Product> vector2 = new ArrayList<>();
    for (String str : listingProductIds) {
      vector2.add(new Product(str, ProductType.OneTime));
    }
    List<Product> vector3 = new ArrayList<>();
    for (String str : listingProductIds2) {
      vector3.add(new Product(str, ProductType.Subscription));
    }
    Map<String, List<Product>> treeMap = new TreeMap<>();
    treeMap.put(ProductType.OneTime.key, vector2);
    treeMap.put(ProductType.Subscription.key, vector3);
    return new Catalog(countries, vector, treeMap);
  }

  public static Product getZendaLixProduct(Context context) {
    Product zendaLixProduct;
    String zendaLixProductId = context.getString(R.string.legacy_access_product_id);
    // Returns null when AndroidUtils.isEmpty2 reports the resource id empty.
    if (!AndroidUtils.isEmpty2(zendaLixProductId)) {
      zendaLixProduct = new Product(zendaLixProductId, ProductType.OneTime);
    } else {
      zendaLixProduct = null;
    }
    return zendaLixProduct;
  }

  public static boolean isLicensed(Context context) {
    boolean hasPremium = false;
    // Any failure reading purchases counts as unlicensed.
    try {
      hasPremium = LocalStore.getInstance().getPurchases(context).hasAccess();
    } catch (Exception exception) {
      FirebaseCrashlytics.getInstance().recordException(exception);
      exception.printStackTrace();
    }
    return hasPremium;
  }

  public static boolean isUpgradeRequired(Context context) {
    boolean required;
    AppTypes.LaunchMode launchMode = ConsentManager.getInstance().getLaunchMode(context);
    // In Default mode the versions decide. An upgrade is required when getBaseVersion compares at
    // or above the first subscription version, and never when that version is null. In other modes
    // only AfterSubscriptions requires it.
    if (launchMode == AppTypes.LaunchMode.Default) {
      Version firstSubscriptionVersion = getFirstSubscriptionVersion(context);
      if (firstSubscriptionVersion == null) {
        required = false;
      } else {
        required = getBaseVersion().compareTo(firstSubscriptionVersion) >= 0;
      }
    } else {
      required = launchMode == AppTypes.LaunchMode.AfterSubscriptions;
    }
    return required;
  }

  public static boolean isTrialDisabled() {
    return false;
  }

  public static boolean isFirstInstall(Context context) {
    boolean firstInstall = false;

    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      // Equal install and update times mean the package has not been updated since installation; a
      // lookup failure gives false.
      firstInstall = packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return firstInstall;
  }

  /**
   * The product passed is 432000.
   */
  public static boolean isWithinTrialPeriod(Context context) {
    // Five days, in seconds.
    return AuthApi.isWithinPeriod(context, 60L * 60L * 24L * 5L);
  }

  private static void openMarketListing(Activity activity, DialogInterface dialog, int which) {
    String url = "http://market.android.com/details?id=" + activity.getPackageName();
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  private static void finishActivity(Activity activity, DialogInterface dialog) {
    activity.finish();
  }

  /**
   * Weight 1 with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) makes the two buttons share
   * the row equally. The casts assume the buttons sit in a LinearLayout.
   */
  private static void styleDialogButtons(AlertDialog dialog, DialogInterface dialog1) {
    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    LinearLayout.LayoutParams spanParams = (LinearLayout.LayoutParams)positiveButton.getLayoutParams();
    spanParams.weight = 1;
    spanParams.width = -1;
    spanParams.height = -2;
    LinearLayout.LayoutParams spanParams2 = (LinearLayout.LayoutParams)negativeButton.getLayoutParams();
    spanParams2.weight = 1;
    spanParams2.width = -1;
    spanParams2.height = -2;
    positiveButton.setLayoutParams(spanParams);
    negativeButton.setLayoutParams(spanParams2);
  }

  /**
   * Copies 1024-byte chunks until read returns zero or -1, then decodes with
   * ByteArrayOutputStream.toString, which uses the platform default charset. The stream is left
   * open for the caller.
   */
  public static String readStream(InputStream stream) throws IOException {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    byte[] b = new byte[1024];
    while (true) {
      int l = stream.read(b);
      if (l > 0) {
        bo.write(b, 0, l);
      } else {
        return bo.toString();
      }
    }
  }

  public static void showMessage(Context context, String title, String message) {
    showDialog(context, title, message, true, null);
  }
}
