/*
 * Runs the shared main calculator screen: key buttons send codes to the CalcCore engine and the
 * screen view is redrawn, while a side drawer opens help, settings, saved tapes and store pages.
 * On creation it sets up the engine, applies first-run defaults and registers itself as the
 * measurement handler's delegate, then either starts a Play licensing check or calls verifyLicense
 * directly. verifyLicense watches the application's transaction state, and each change runs
 * onReceiptValidated, which may fetch the remote welcome configuration and show the welcome pages.
 * After that, checkSubscriptionStatus warns about expiry or opens the subscription screen. A
 * prompt appears only when resumed, licenseFailed and receiptValidated are all true and
 * subscriptionPending is false.
 */
package com.zenvavo.laurene.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.zenvavo.laurene.AppTypes;
import com.zenvavo.laurene.LaureneApplication;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.activity.general.BaseActivity;
import com.zenvavo.laurene.ui.view.ScreenView;
import com.zenvavo.laurene.util.BoschMeasurementHandler;
import com.zenvavo.laurene4050.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.zenvavo.laurene.ui.view.CalculatorKeyButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.licensing.AppUtils;
import app.licensing.ButtonLabels;
import utils.DisplayUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import app.billing.AuthApi;

import billing.model.LocalStore;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import app.network.JsonResponseHandler;
import app.network.NetworkQueue;

import data.ConsentManager;
import com.zenvavo.laurene.data.UnitModel;

import analytics.Analytics;
import logging.Logger;
import app.support.AndroidUtils;

public abstract class BaseMainActivity extends BaseActivity implements BoschMeasurementHandler.MeasurementDelegate {

    protected DrawerLayout drawerLayout;
    protected ScreenView screenView;
    /**
     * Maps a key view's id to its button. onKeyClicked and onKeyLongClicked read the key code from
     * the entry for the pressed view's id.
     */
    protected final Map<Integer, CalculatorKeyButton> keyButtons = new HashMap<>();
    protected final Handler handler = new Handler();
    protected final CalcCore calcCore = new CalcCore();
    /**
     * Set false in onPause and true in onResume, so checkSubscriptionStatus shows nothing while
     * the screen is not in front.
     */
    protected boolean resumed = true;
    /**
     * True from openSubscription until request 9002 returns, so checkSubscriptionStatus does not
     * open a second subscription screen over the first.
     */
    private boolean subscriptionPending = false;
    /**
     * Created only by startLicenseCheck and released in onDestroy; it stays null when onCreate
     * takes the verifyLicense path.
     */
    private LicenseChecker billingClient = null;
    /**
     * Despite its name, this is raised by markLicenseFailed once the welcome step has finished,
     * failed or been skipped. It is one of the gates checkSubscriptionStatus needs.
     */
    protected boolean licenseFailed = false;
    /**
     * Holds the last value reported by the application's transaction state through
     * onReceiptValidated.
     */
    protected boolean receiptValidated = false;
    /**
     * Null until fetchWelcomeConfig succeeds. It is cleared again after the subscription screen
     * returns, so the next fetch filters pages by the new subscription state.
     */
    private WelcomeData welcomeInfo;
    /**
     * Built when the field is initialised, so the same listener instances can be attached to every
     * key.
     */
    protected final View.OnTouchListener keyTouchListener = createTouchListener();
    protected final View.OnClickListener keyClickListener = createClickListener();
    protected final View.OnLongClickListener keyLongClickListener = createLongClickListener();
    /** The one pending redraw after a one-second message, so a later message replaces it. */
    private final Runnable refreshTask = this::refreshDisplay;

    private interface WelcomeLoadCallback {
        void onResult(WelcomeData info, Exception e);
    }

    /**
     * Opens the help screen on a web address. IS_VIDEO is true when the address contains
     * "app/video".
     */
    private void openWebHelp(String URL) {
        Intent intent = new Intent(getBaseContext(), HelpActivity.class);
        intent.putExtra("URL", URL);
        intent.putExtra("IS_VIDEO", URL.contains("app/video"));
        startActivity(intent);
        closeDrawer();
    }

    /**
     * The result arrives later on LicenseCallback. onLicensed leads to verifyLicense, and a
     * failure or error shows the unlicensed dialog.
     */
    private void startLicenseCheck() {
        billingClient = AppUtils.createLicenseChecker(this, new LicenseCallback());
    }

    /**
     * Formats the expiry date in the device's default date style inside the grace-period warning
     * text.
     */
    private String getGracePeriodMessage(Date expiry) {
        return getString(R.string.warning_subscription_in_grace_period_format, new Object[]{SimpleDateFormat.getDateInstance().format(expiry)});
    }

    private View.OnClickListener createClickListener() {
        return (v) -> {
            this.onKeyClicked(v);
        };
    }

    private View.OnLongClickListener createLongClickListener() {
        return (v) -> {
            return this.onKeyLongClicked(v);
        };
    }

    private View.OnTouchListener createTouchListener() {
        return (v, event) -> {
            return this.onKeyTouched(v, event);
        };
    }

    /**
     * The engine refreshes its display state first, then the view is invalidated so it repaints
     * from that state.
     */
    private void refreshDisplay() {
        CalcCore.updateDisplay();
        this.screenView.invalidate();
    }

    /**
     * Handles a normal key tap. The key code goes to the engine, and the engine's state then picks
     * one of three outcomes: open preferences, show the tape, or redraw the screen.
     */
    private void onKeyClicked(View v) {
        this.screenView.setIsCopying(false);
        CalculatorKeyButton keyBtnObj = this.keyButtons.get(v.getId());
        int checkKey = keyBtnObj.getKeyCode();
        this.logKeyPress(checkKey);
        CalcCore.KeyPress(checkKey, true);
        // Removing the pending redraw before posting it restarts the one-second timer. Presses at
        // 0 s and 0.5 s give a single redraw at 1.5 s.
        if (CalcCore.is1sMessage()) {
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.postDelayed(this.refreshTask, 1000L);
        }

        if (CalcCore.isPreferences()) {
            this.openPreferences();
        } else if (CalcCore.isTape()) {
            // Builds an HTML page with a two-column table of steps and values for the tape screen,
            // which is opened with request 1.
            StringBuilder htmlBuffer = new StringBuilder();
            htmlBuffer.append("<html><head>");
            htmlBuffer.append("<title>").append(this.getString(R.string.app_name)).append(" Tape</title>");
            htmlBuffer.append("<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">");
            htmlBuffer.append("<style>table, td, th {border-collapse:separate;border-spacing: 0px} tr:nth-child(even) {");
            htmlBuffer.append("background: #CCC}tr:nth-child(odd) {background: #FFF} th{background-color:#000000;color:#ffffff;font-weight:bold} table{");
            htmlBuffer.append("width:100%} body { font-family: Arial,Helvetica,sans-serif; } td{vertical-align:bottom;");
            htmlBuffer.append("width:50%;height:40px;border-left:1px solid #000000;border-bottom:1px solid #000000}td:nth-child(even){border-right:1px solid #000000;}</style></head><body><table>");
            htmlBuffer.append("<tr><th style='text-align:left'>Step</th><th style='text-align:right'>Value</th></tr>");

            // The loop stops at the entry count or at the first entry readTape fails to read,
            // whichever comes first.
            for(int i = 0; i < CalcCore.numEntriesTape() && CalcCore.readTape(i); ++i) {
                UnitModel tapeCell = new UnitModel(true);
                int annunciator = CalcCore.tapeUAnnunc(i);
                String uAnnuncSt = this.calcCore.format(annunciator);
                htmlBuffer.append("<tr>");
                htmlBuffer.append("<td>");
                htmlBuffer.append(uAnnuncSt);
                htmlBuffer.append("</td>");
                // The value cell comes from a fresh UnitModel after readTape has loaded entry i,
                // while the step cell comes from the entry's annunciator code.
                String displayString = tapeCell.numberWithUnitString(0);
                htmlBuffer.append("<td align=right>");
                htmlBuffer.append(displayString);
                htmlBuffer.append("</td>");
                htmlBuffer.append("</tr>");
            }

            htmlBuffer.append("</table></body></html>");
            Intent tapeIntent = new Intent(this, TapeActivity.class);
            tapeIntent.putExtra("HTML", htmlBuffer.toString());
            tapeIntent.putExtra("TITLE", "tape");
            this.startActivityForResult(tapeIntent, 1);
        } else {
            this.screenView.invalidate();
            // Either clear key, current or legacy, also refreshes the display utilities.
            if (checkKey == this.getResources().getInteger(R.integer.calculator_key_clear) || checkKey == this.getResources().getInteger(R.integer.calculator_key_legacy_clear)) {
                DisplayUtils.refresh(this);
            }
        }

    }

    /**
     * A long press on a key code from 0 to the configured maximum opens that key's help page,
     * named by its label, with request 4. Any other code returns false, so the long press is not
     * consumed.
     */
    private boolean onKeyLongClicked(View v) {
        int id = v.getId();
        CalculatorKeyButton keyBtnObj = this.keyButtons.get(id);
        int checkKey = keyBtnObj.getKeyCode();
        if (checkKey >= 0 && checkKey <= this.getResources().getInteger(R.integer.calculator_max_key_id)) {
            String label = ButtonLabels.getButtonLabel(this, checkKey);
            Intent helpIntent = new Intent(this, HelpActivity.class);
            helpIntent.putExtra("FILE_NAME", label);
            this.startActivityForResult(helpIntent, 4);
            return true;
        } else {
            return false;
        }
    }

    private boolean onKeyTouched(View v, MotionEvent event) {
        // The device vibrates once per press. Returning false lets the click and long-click
        // listeners still run.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            AppUtils.vibrate(this.getBaseContext());
        }

        return false;
    }

    /**
     * Any failure, or a configuration that shows no welcome pages, moves straight on to the
     * subscription check through markLicenseFailed. When pages are shown, the check waits for
     * request 9001 to return.
     */
    private void onWelcomeLoaded(WelcomeData info, Exception e) {
        if (e != null) {
            e.printStackTrace();
            this.markLicenseFailed();
        } else {
            this.welcomeInfo = info;
            if (!this.maybeShowWelcome()) {
                this.markLicenseFailed();
            }
        }

    }

    /**
     * Called for each change of the transaction state. The welcome configuration is fetched at
     * most once while welcomeInfo is held, and only when the receipt is validated or no upgrade is
     * required.
     */
    private void onReceiptValidated(Boolean isComplete) {
        Logger.log("isReceiptValidationComplete == %s", new Object[]{isComplete});
        this.receiptValidated = isComplete;
        if (this.receiptValidated || !AppUtils.isUpgradeRequired(this)) {
            if (this.welcomeInfo == null) {
                this.fetchWelcomeConfig((info, e) -> {
                    this.onWelcomeLoaded(info, e);
                });
            }
        }

        // Called on every change. It does nothing until licenseFailed is also true, that is, until
        // the welcome step has ended.
        this.checkSubscriptionStatus();
        if (this.receiptValidated) {
            this.updateSubscriptionButton();
        }

    }

    /**
     * Used when the welcome entry is pressed in the drawer. When the device is offline, the error
     * is replaced by the offline message before the dialog shows it.
     */
    private void onWelcomePressLoaded(Context context, WelcomeData info, Exception e) {
        if (e != null) {
            if (!AndroidUtils.isNetworkConnected(context)) {
                String msg = this.getString(R.string.alert_message_network_offline_base);
                e = new Exception(msg);
            }

            AppUtils.showExceptionDialog(this, e);
        } else {
            this.welcomeInfo = info;
            this.openWelcomeScreen();
        }

    }

    private void onSubscribeClicked(DialogInterface dialog, int which) {
        this.openSubscription();
    }

    /**
     * Key codes with no catalogue item are neither logged nor sent to analytics.
     */
    private void logKeyPress(int checkKey) {
        AppTypes.RoofMeasure item = ButtonLabels.getCalculatorItem(this, checkKey);
        if (item != null) {
            Logger.log("Pressed %d (%s)", new Object[]{checkKey, item.toString()});
            Analytics.logEvent(this, item);
        }

    }

    /**
     * Reached directly from onCreate or from a successful licensing check. When the trial is
     * disabled, it returns before observing anything, so onReceiptValidated never runs.
     */
    private void verifyLicense() {
        Logger.log("onLicenseCheckPassed()");
        if (AppUtils.isTrialDisabled()) {
            return;
        }

        if (!AppUtils.isUpgradeRequired(this)) {
            try {
                // Marks the local store as enabled when no upgrade is required. A failure is
                // recorded and does not stop the observer registration below.
                LocalStore.getInstance().setEnabled(this, true);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }

        ((LaureneApplication)this.getApplicationContext()).getTransactionPending().observe(this, (isComplete) -> {
            onReceiptValidated(isComplete);
        });
    }

    private void markLicenseFailed() {
        this.licenseFailed = true;
        this.checkSubscriptionStatus();
    }

    /**
     * Sends key codes 14 and 46 to the engine, the second being the code simulateClearKeyPress
     * also uses, before opening settings with request 2.
     */
    private void openPreferences() {
        CalcCore.KeyPress(14, false);
        CalcCore.KeyPress(46, false);
        Intent prefIntent = new Intent(this.getBaseContext(), SettingsActivity.class);
        startActivityForResult(prefIntent, 2);
        closeDrawer();
    }

    private void fetchWelcomeConfig(WelcomeLoadCallback callback) {
        // The endpoint is the base-address resource formatted with the settings-page resource.
        String endpoint = String.format(this.getString(R.string.welcome_base_url), new Object[]{this.getString(R.string.welcome_settings_page)});
        JsonResponseHandler<JSONObject> listener = new JsonResponseHandler<JSONObject>() {
            @Override
            public void onResponse(JSONObject response, VolleyError error) {
                if (error != null) {
                    callback.onResult(null, error);
                } else {
                    try {
                        LocalStore store = LocalStore.getInstance();
                        boolean subscriptionRequired = AppUtils.isUpgradeRequired(BaseMainActivity.this.getApplicationContext());
                        boolean subscriptionValid = store.isEnabled(BaseMainActivity.this.getApplicationContext());
                        boolean paidVersionInstalled = AppUtils.isLicensed(BaseMainActivity.this.getApplicationContext());
                        int frequency = response.getInt(BaseMainActivity.this.getString(R.string.welcome_screen_frequency_key));
                        JSONArray jsonArray = response.getJSONArray(BaseMainActivity.this.getString(R.string.welcome_screen_pages_key));
                        ArrayList<String> pages = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject pageObj = jsonArray.getJSONObject(i);
                            String url = pageObj.getString(BaseMainActivity.this.getString(R.string.welcome_screen_page_url_key));
                            int type = pageObj.getInt(BaseMainActivity.this.getString(R.string.welcome_screen_page_type_key));
                            // Type 0 pages are always shown; types 1-3 only when a subscription is required, depending on its state.
                            if (type == 0 || subscriptionRequired && (type == 1 && subscriptionValid || type == 2 && !subscriptionValid || type == 3 && !paidVersionInstalled && !subscriptionValid)) {
                                pages.add(url);
                            }
                        }

                        WelcomeData info = BaseMainActivity.this.new WelcomeData(frequency, pages);
                        callback.onResult(info, null);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        callback.onResult(null, e);
                    }

                }
            }
        };
        // Method 0 is a Volley GET with no body. The same handler is passed as both the success
        // and the error listener, so onResponse receives either a response or an error.
        JsonObjectRequest request = new JsonObjectRequest(0, endpoint, (JSONObject) null, listener, listener);
        NetworkQueue.getInstance(this).add(request);
    }

    /**
     * Resets the engine and preferences to factory state, saves the contexts, and tells the user
     * with a message naming the app.
     */
    private void resetFactory() {
        CalcCore.Init(this.getResources().getInteger(R.integer.calculator_model));
        CalcCore.TotalReset();
        SettingsActivity.resetPreferences(this, false);
        SettingsActivity.saveContexts(this);
        AppUtils.showMessage(this, this.getString(R.string.factory_reset_message_title), this.getString(R.string.factory_reset_message_text, new Object[]{this.getString(R.string.app_name)}));

    }

    /**
     * Resets the engine for the configured calculator model and pushes a calculator onto the
     * application, which onDestroy pops. The second loadContexts runs after the preference reset,
     * so the stored contexts are the last ones applied.
     */
    private void initCalculator() {
        CalcCore.Init(this.getResources().getInteger(R.integer.calculator_model));
        CalcCore.TotalReset();
        ((LaureneApplication)this.getApplicationContext()).pushCalc().initialize();
        SettingsActivity.loadContexts(this.getBaseContext());
        SettingsActivity.resetPreferences(this.getBaseContext(), false);
        SettingsActivity.loadContexts(this.getBaseContext());
        CalcCore.clearConvert();
        CalcCore.clearRecall();
        CalcCore.clearStore();
    }

    /**
     * Sets subscriptionPending before starting the screen with request 9002. The flag is cleared
     * only when that result returns.
     */
    private void openSubscription() {
        this.subscriptionPending = true;
        Intent subscribeIntent = new Intent(this, SubscriptionActivity.class);
        this.startActivityForResult(subscribeIntent, 9002);
    }

    @SuppressLint({"MissingPermission"})
    private void checkSubscriptionStatus() {
        if (this.resumed && this.licenseFailed && this.receiptValidated && AppUtils.isUpgradeRequired(this) && !AppUtils.isTrialDisabled()) {
            if (this.subscriptionPending) {
                return;
            }

            ConsentManager consentManager = ConsentManager.getInstance();
            boolean subscriptionValid = AuthApi.isSubscribed(this);
            boolean inTrialPeriod = AppUtils.isWithinTrialPeriod(this);
            // Neither subscribed nor in trial. A warning is shown at most once per expiry date,
            // because the stored warning date is moved up to that expiry. If the warning was
            // already shown, or reading the dates throws, the subscription screen opens instead.
            if (!subscriptionValid && !inTrialPeriod) {
                try {
                    Date grace = consentManager.getExpirationWarningDate(this);
                    Date expiry = AuthApi.getExpirationDate(this);
                    // Example: with a stored warning date earlier than the expiry, the expiry is
                    // stored and the dialog is shown. On a later call the dates are equal, so
                    // before() is false and the screen opens directly.
                    if (grace.before(expiry)) {
                        consentManager.setExpirationWarningDate(this, expiry);
                        // The dialog's button leads to openSubscription.
                        DialogInterface.OnClickListener listener = (dialog, which) -> {
                            this.onSubscribeClicked(dialog, which);
                        };
                        AppUtils.showDialog(this, this.getString(R.string.general_alert_title_warning), this.getString(R.string.alert_message_network_offline, new Object[]{this.getString(R.string.warning_subscription_expired)}), false, listener);
                        return;
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

                this.openSubscription();
            } else if (inTrialPeriod) {
                try {
                    Date grace = consentManager.getGracePeriodWarningDate(this);
                    Date expiry = AuthApi.getExpirationDate(this);
                    if (grace.before(expiry) && !AndroidUtils.isNetworkConnected(this)) {
                        consentManager.setGracePeriodWarningDate(this, expiry);
                        AppUtils.showDialog(this, this.getString(R.string.general_alert_title_warning), this.getGracePeriodMessage(expiry), true, (DialogInterface.OnClickListener)null);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * With no welcome data, an empty page list is sent, so the welcome screen always gets a
     * non-null list.
     */
    protected void openWelcomeScreen() {
        ArrayList<String> pages = null;
        if (this.welcomeInfo != null) {
            pages = this.welcomeInfo.pages;
        }

        if (pages == null) {
            pages = new ArrayList<>();
        }

        Intent welcomeIntent = new Intent(this, NotificationActivity.class);
        welcomeIntent.putStringArrayListExtra("WELCOME_PAGES", pages);
        this.startActivityForResult(welcomeIntent, 9001);
    }

    /**
     * Expects welcomeInfo to be set, since it reads frequency without a null check. When pages are
     * shown, it records that the welcome was shown before opening them.
     */
    protected boolean maybeShowWelcome() {
        boolean show = false;
        ConsentManager consentManager = ConsentManager.getInstance();
        boolean consentAccepted = consentManager.isWelcomeShown(this);
        int frequency = this.welcomeInfo.frequency;
        // Frequency 2 always shows the welcome pages, frequency 1 only while the flag is not yet set.
        if (frequency != 2 && (frequency != 1 || consentAccepted)) {
            show = false;
        } else {
            show = true;
        }

        if (!show) {
            return false;
        } else {
            consentManager.setWelcomeShown(this, true);
            this.openWelcomeScreen();
            return true;
        }
    }

    /**
     * Sets up the layout, the display and the keys; run again when the settings change them.
     */
    protected abstract void updateCalculator();

    /**
     * Empty hook, called after settings may have changed. Subclasses override it to react.
     */
    protected void onSettingsAccessed() {
    }

    /**
     * The subscription menu entry is shown only when the store is not enabled. If reading the
     * store throws, the state is taken as enabled, so the entry is hidden.
     */
    protected void updateSubscriptionButton() {
        LocalStore store = LocalStore.getInstance();

        boolean subscriptionValid;
        try {
            subscriptionValid = store.isEnabled(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            subscriptionValid = true;
        }

        this.findViewById(R.id.mysubscription).setVisibility(subscriptionValid ? View.GONE : View.VISIBLE);
    }

    public void closeDrawer() {
        // The drawer attached to the left edge is closed.
        this.drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1, 2 and 3 all clear the engine's tape or preference state. Request 1, the
        // tape, only redraws, while the others reload and apply the calculator settings.
        switch(requestCode) {
            case 1:
            case 2:
            case 3:
                CalcCore.resetTapeorPref();
                if (requestCode != 1) {
                    ((LaureneApplication)this.getApplicationContext()).getBaseCalc().loadSettings();
                    ((LaureneApplication)this.getApplicationContext()).getBaseCalc().applySettings();
                    this.onSettingsAccessed();
                    this.updateSubscriptionButton();
                } else {
                    CalcCore.updateDisplay();
                    DisplayUtils.refresh(this);
                }
                break;
            case 4:
                DisplayUtils.refresh(this);
                break;
            // Acts only when the AccessedPrefs flag is set, and clears the flag first so the same
            // change is not handled twice.
            case 7:
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
                if (prefs.getBoolean("AccessedPrefs", false)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("AccessedPrefs", false);
                    editor.apply();
                    this.onSettingsAccessed();
                    this.updateSubscriptionButton();
                }
                break;
            // Returning from the welcome screen moves on to the subscription check.
            case 9001:
                this.markLicenseFailed();
                break;
            // Clearing welcomeInfo makes the next welcome request fetch again under the new
            // subscription state.
            case 9002:
                this.subscriptionPending = false;
                this.updateSubscriptionButton();
                this.welcomeInfo = null;
                break;
            default:
                break;
        }

        // Every result ends with a repaint of the screen view, whatever the request code.
        this.screenView.invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initCalculator();
        this.initFirstRun();
        BoschMeasurementHandler.getInstance().setDelegate(this);
        DisplayUtils.init(this.getBaseContext());
        // The Play licensing check runs only when no upgrade is required and the trial is not
        // disabled. In every other case verifyLicense runs at once.
        if (!AppUtils.isUpgradeRequired(this) && !AppUtils.isTrialDisabled()) {
            this.startLicenseCheck();
        } else {
            this.verifyLicense();
        }

    }

    @Override
    protected void onDestroy() {
        // Saves the contexts and pops the calculator pushed in initCalculator. Then the licensing
        // client is released, if one was created.
        SettingsActivity.saveContexts(this.getBaseContext());
        ((LaureneApplication)this.getApplicationContext()).popCalc();
        if (this.billingClient != null) {
            this.billingClient.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.resumed = false;
        SettingsActivity.saveContexts(this.getBaseContext());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        // Re-checks on every return to the foreground, so a prompt skipped while paused can appear
        // now.
        this.checkSubscriptionStatus();
    }

    public void pressedAbout(View v) {
        Intent aboutIntent = new Intent(this.getBaseContext(), AboutActivity.class);
        this.startActivity(aboutIntent);
        this.closeDrawer();
    }

    public void pressedCalculatedCom(View v) {
        this.openWebHelp("https://www.vendor.example");
        this.closeDrawer();
    }

    public void pressedContactUs(View v) {
        this.openWebHelp("https://www.vendor.example/contactus.asp");
        this.closeDrawer();
    }

    public void pressedDemoVideos(View v) {
        this.openWebHelp(this.getString(R.string.youtube_playlist_link));
        this.closeDrawer();
    }

    public void pressedHelp(View v) {
        Analytics.logScreen(this, "help_main");
        Intent helpMainIntent = new Intent(this.getBaseContext(), HelpActivity.class);
        this.startActivityForResult(helpMainIntent, 4);
        this.closeDrawer();
    }

    /**
     * Tries the store app's market scheme first. If no activity handles it, the store's web page
     * is opened instead.
     */
    public void pressedLikeUs(View v) {
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
        } catch (ActivityNotFoundException e) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }

    }

    public void pressedMySubscriptions(View v) {
        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.play_store_subscriptions_url))));
        this.closeDrawer();
    }

    public void pressedOtherCIApps(View v) {
        this.openWebHelp("https://www.vendor.example/apps");
        this.closeDrawer();
    }

    public void pressedPreferences(View v) {
        this.openPreferences();
        this.closeDrawer();
    }

    public void pressedSavedFiles(View v) {
        Intent saveLoadIntent = new Intent(this.getBaseContext(), TapeListActivity.class);
        this.startActivity(saveLoadIntent);
        this.closeDrawer();
    }

    /**
     * Uses cached welcome data if present. Otherwise it fetches the configuration and opens the
     * pages when it arrives, and the drawer closes without waiting for the fetch.
     */
    @SuppressLint({"MissingPermission"})
    public void pressedWelcome(View v) {
        if (this.welcomeInfo != null) {
            this.openWelcomeScreen();
        } else {
            Context context = v.getContext();
            this.fetchWelcomeConfig((info, e) -> {
                this.onWelcomePressLoaded(context, info, e);
            });
        }

        this.closeDrawer();
    }

    public void openDrawer() {
        this.drawerLayout.openDrawer(Gravity.LEFT);
    }

    protected void pressBackspace() {
        CalcCore.KeyPress(this.getResources().getInteger(R.integer.calculator_key_backspace), false);
        this.screenView.invalidate();
    }

    /**
     * Runs the factory reset and writes the haptic, trig and legacy defaults only when this is not
     * a first install and no settings are stored yet.
     */
    protected void initFirstRun() {
        ConsentManager manager = ConsentManager.getInstance();
        if (!AppUtils.isFirstInstall(this) && !manager.hasSettingsStored(this)) {
            this.resetFactory();
            manager.setHaptic(this, this.getResources().getBoolean(R.bool.pref_haptic_feedback_default));
            manager.setTrig(this, this.getResources().getBoolean(R.bool.pref_trig_mode_default));
            manager.setLegacy(this, this.getResources().getBoolean(R.bool.pref_legacy_mode_default));
            manager.setFirstRun(this, true);
        }

    }

    /**
     * Holds how often to show the welcome pages, a value that maybeShowWelcome reads, and the page
     * addresses kept after filtering.
     */
    private class WelcomeData {
        public int frequency;
        public ArrayList<String> pages;

        public WelcomeData(int freq, ArrayList<String> p) {
            this.frequency = freq;
            this.pages = p;
        }
    }

    /**
     * Receives the Play licensing result, which may come on another thread, so both outcomes
     * switch to the UI thread.
     */
    private class LicenseCallback implements LicenseCheckerCallback {
        private LicenseCallback() {
        }

        @Override
        public void onLicensed(int responseCode) {
            BaseMainActivity activity = BaseMainActivity.this;
            activity.runOnUiThread(() -> callVerifyLicense(activity));
        }

        @Override
        public void onError(int responseCode) {
            this.onFailure(responseCode);
        }

        /**
         * Errors are handled the same way as failures. Nothing is shown once the activity is
         * finishing.
         */
        @Override
        public void onFailure(int responseCode) {
            if (BaseMainActivity.this.isFinishing()) {
                return;
            }

            this.showDialog();
        }

        private void showDialog() {
            BaseMainActivity.this.runOnUiThread(() -> AppUtils.createUnlicensedDialog(BaseMainActivity.this).show());
        }

        private static void callVerifyLicense(BaseMainActivity activity) {
            activity.verifyLicense();
        }
    }

    // A laser-meter measurement arrives as key presses: its digits (12 is the decimal point), then
    // its unit keys. The engine's first Feet (Inch) press shows feet-inch (fractional inches), so
    // the handler's second press for decimal units is wanted: never "blue mode".
    @Override public void simulateKeyPressWithValue(int keyCode, boolean isRepeated) { CalcCore.KeyPress(keyCode, false); }
    /**
     * Example: "12.5" becomes key presses 1, 2, 12 and 5.
     */
    @Override public void simulateMeasurementDigits(String digits) { for (char c : digits.toCharArray()) CalcCore.KeyPress(c == '.' ? 12 : c - '0', false); }
    /**
     * Sends the same code 46 that openPreferences sends first.
     */
    @Override public void simulateClearKeyPress() { CalcCore.KeyPress(46, false); }
    @Override public boolean shouldAllowKeyPressSimulation() { return false; }
    /**
     * Redraws the same way as the one-second refresh task does.
     */
    @Override public void updateUI() { refreshDisplay(); }
}
