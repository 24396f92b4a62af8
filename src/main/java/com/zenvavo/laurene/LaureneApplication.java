/*
 * Application subclass that holds process-wide state: typefaces, a stack of calculator sessions
 * and the billing listener. onCreate configures the service locator, registers a local receiver
 * for TRANSACTION_COMPLETE and a process lifecycle observer, then loads fonts. When the process
 * comes to the foreground and an upgrade is required, it rechecks the license. verifyLicense gets
 * a catalog or a forced error, completeSetup installs a CatalogPurchaseListener on BillingManager,
 * and retryCheck then reloads purchases. Broadcast results only flip transactionPending, which
 * observers watch.
 */
package com.zenvavo.laurene;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.billing.AuthApi;
import app.billing.BillingManager;
import app.billing.CatalogPurchaseListener;
import app.billing.Environment;

import app.licensing.AppUtils;

import data.ConsentManager;

import billing.model.Catalog;
import billing.model.Product;
import billing.model.Purchases;

import com.zenvavo.laurene.calccore.CalcCore;

import logging.Logger;

import java.util.Vector;

public class LaureneApplication extends Application {
  /**
   * The last element is the active session and the first is the base. Vector.firstElement and
   * lastElement throw NoSuchElementException when the stack is empty, so getTopCalc and
   * getBaseCalc need at least one push first.
   */
  private final Vector<CalcCore.CalcSession> _calcStack = new Vector<>();

  /**
   * Stays null until completeSetup runs, and retryCheck dereferences it, which is why retryCheck
   * is only passed as the callback that completeSetup invokes.
   */
  private BillingManager.PurchaseListener licenseState;
  private Typeface arialFont;
  private Typeface arialBoldItalicFont;
  private Typeface arialBoldFont;
  private Typeface arialBoldItalicFallback;
  private Typeface arialFallbackFont;
  /**
   * Starts false, is reset to false before each foreground recheck and is set true when a
   * transaction broadcast arrives. LiveData.setValue must run on the main thread.
   */
  private final MutableLiveData<Boolean> transactionPending = new MutableLiveData<>(false);

  private void verifyLicense(Callback callback) {
    BillingManager.getInstance(this).setEnvironment(Environment.Production);

    // With scope All no network call is made, so completeSetup gets a null catalog and falls back
    // to the default products.
    if (ConsentManager.getInstance().getScope(this) == AppTypes.ScopeLevel.All) {
      completeSetup(null, AppUtils.createApiForcedError(this), callback);
    } else {
      // The license check is asynchronous; setup and the callback run from its result lambda.
      AuthApi.checkLicense(this, (catalog, ex) -> onVerifyResult(callback, catalog, ex));
    }
  }

  private void onVerifyResult(Callback callback, Catalog catalog, Exception ex) {
    completeSetup(catalog, ex, callback);
  }

  private void onAppBackground() {
    Logger.debug("onAppEnteredBackground()");
  }

  private void onAppForeground() {
    Logger.debug("onAppEnteredForeground()");
    // Both conditions must hold: an upgrade is required and the trial is not disabled, otherwise
    // foregrounding only logs.
    if (AppUtils.isUpgradeRequired(this) && !AppUtils.isTrialDisabled()) {
      transactionPending.setValue(false);
      verifyLicense(this::retryCheck);
    }
  }

  private void completeSetup(Catalog products, Exception ex, Callback callback) {
    if (ex != null) ex.printStackTrace();
    // A null catalog from an error or from the forced path is replaced by defaults, so a listener
    // is always built.
    if (products == null) {
      products = AppUtils.loadDefaultProducts(this);
    }

    Product product = AppUtils.getZendaLixProduct(this);
    licenseState = new CatalogPurchaseListener(products, product);
    // Each call replaces the previous listener, so the latest catalog wins.
    BillingManager.getInstance(this).setListener(licenseState);

    // The callback runs only after licenseState is set.
    callback.run();
  }

  private void retryCheck() {
    if (ConsentManager.getInstance().getScope(this) == AppTypes.ScopeLevel.All) {
      Exception exception = AppUtils.createApiForcedError(this);
      // Under scope All the forced error is passed straight to the listener instead of querying
      // purchases.
      licenseState.onResult(this, null, exception);
    } else {
      BillingManager.getInstance(this).loadPurchases();
    }
  }

  private void onTransactionComplete(Purchases purchases, Exception ex) {
    // The purchases and the error are ignored; only the flag changes.
    transactionPending.setValue(true);
  }

  private void registerReceiver() {
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // A missing extra yields null; an extra of another type makes the cast throw
        // ClassCastException.
        Purchases purchases = (Purchases) intent.getSerializableExtra("RECEIPT");
        final Exception ex = (Exception) intent.getSerializableExtra("ERROR");
        onTransactionComplete(purchases, ex);
      }
    };

    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("TRANSACTION_COMPLETE"));
  }

  public Typeface getArialBoldFont() {
    return arialBoldFont;
  }

  public Typeface getArialBoldItalicFont() {
    return arialBoldItalicFont;
  }

  public CalcCore.CalcSession getTopCalc() {
    return _calcStack.lastElement();
  }

  public Typeface getArialFont() {
    return arialFont;
  }

  public LiveData<Boolean> getTransactionPending() {
    return transactionPending;
  }

  public Typeface getArialBoldItalicFallback() {
    return arialBoldItalicFallback;
  }

  public CalcCore.CalcSession getBaseCalc() {
    return _calcStack.firstElement();
  }

  public Typeface getArialFallbackFont() {
    return arialFallbackFont;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    com.zenvavo.calcreader.service.ServiceLocator.INSTANCE.configure(com.zenvavo.calcreader.util.UtilKt.versionCode(this));
    registerReceiver();
    ProcessLifecycleOwner.get().getLifecycle().addObserver(createLifecycleObserver());

    // Each createFromAsset call throws if its asset is missing, which would fail onCreate at
    // startup.
    arialFont = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
    arialBoldItalicFont = Typeface.createFromAsset(getAssets(), "fonts/ArialBoldItalic.ttf");
    arialBoldFont = Typeface.createFromAsset(getAssets(), "fonts/ArialBold.ttf");
    arialBoldItalicFallback = Typeface.createFromAsset(getAssets(), "fonts/ArialBoldItalic.ttf");
    arialFallbackFont = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");

  }

  private LifecycleObserver createLifecycleObserver() {
    // onStart leads to the license recheck and onStop only logs; the other callbacks just delegate.
    return new DefaultLifecycleObserver() {
      @Override
      public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
      }

      @Override
      public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
      }

      @Override
      public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
      }

      @Override
      public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
      }

      @Override
      public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // ProcessLifecycleOwner sends onStart when the app's first activity starts, so the recheck
        // runs on each return to the foreground.
        onAppForeground();
      }

      @Override
      public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        onAppBackground();
      }
    };
  }

  public CalcCore.CalcSession pushCalc() {
    // The current top is paused before a new session is pushed, so only the newest session is
    // active.
    if (_calcStack.size() > 0)
      getTopCalc().pause();
    _calcStack.add(new CalcCore.CalcSession());
    return getTopCalc();
  }

  public CalcCore.CalcSession popCalc() {
    // On an empty stack nothing is closed and null is returned.
    if (_calcStack.size() > 0) {
      getTopCalc().close();
      _calcStack.remove(_calcStack.size() - 1);
    }
    // Returns the session now on top, or null once the last one is popped.
    return _calcStack.size() > 0 ? getTopCalc() : null;
  }

  interface Callback {
    void run();
  }
}
