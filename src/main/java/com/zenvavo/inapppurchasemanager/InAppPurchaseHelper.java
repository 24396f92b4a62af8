/*
 * Answers access questions from the receipt, legacy data and configuration stored by Settings. It
 * also wraps InAppPurchaseManager requests so that their results are written to Settings before
 * the caller's listener runs. Every read catches any exception from Settings, prints it and falls
 * back to false, null or the epoch, so callers never receive an exception. A user has access when
 * they are a legacy user or when their latest subscription has not expired. Legacy status combines
 * the legacy-install flag, a stored legacy in-app purchase and a stored legacy access grant.
 */
package com.zenvavo.inapppurchasemanager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvavo.inapppurchasemanager.data.ApplicationZendaLix;
import com.zenvavo.inapppurchasemanager.data.ApplicationZendaLixClaim;
import com.zenvavo.inapppurchasemanager.data.Configuration;
import com.zenvavo.inapppurchasemanager.data.Purchase;
import com.zenvavo.inapppurchasemanager.data.Receipt;
import com.zenvavo.inapppurchasemanager.data.Settings;
import com.zenvavo.inapppurchasemanager.data.SubscriptionPurchase;

import java.util.Date;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
public class InAppPurchaseHelper
{
    //<editor-fold desc="Private">

    /**
     * Returns the latest SubscriptionPurchase from the supplied Receipt.
     *
     * @param receipt Receipt to return latest SubscriptionPurchase from.
     *
     * @return Latest SubscriptionPurchase or null if none exists.
     */
    public static SubscriptionPurchase getLatestSubscription(Receipt receipt)
    {
        // Starting from the epoch means any subscription that expires after it can win. Because
        // after() is strict, the first subscription iterated is kept when two share an expiration.
        // Null is returned when no subscription expires after the epoch, including when the
        // receipt has none.
        SubscriptionPurchase latestSubscription = null;
        Date latestExpirationDate = new Date(0);

        for (SubscriptionPurchase subscriptionPurchase : receipt.getPurchases(Const.PurchaseType.Subscription))
        {
            Date expirationDate = subscriptionPurchase.getExpirationDate();

            if (expirationDate.after(latestExpirationDate))
            {
                latestSubscription = subscriptionPurchase;
                latestExpirationDate = expirationDate;
            }
        }

        return latestSubscription;
    }

    /**
     * Handles the result of an ApplicationZendaLix request by storing it in the settings.
     * @param context - Context.
     * @param type - Request type.
     * @param applicationZendaLix - ApplicationZendaLix.
     * @param e - Exception result.
     * @param listener - Request completion listener.
     */
    public static void handleZendaLixResult(
        Context context,
        ApplicationZendaLixClaim.Type type,
        ApplicationZendaLix applicationZendaLix,
        Exception e,
        InAppPurchaseManager.ApplicationZendaLixRequestCompletionListener listener)
    {
        // A request error is passed straight to the listener and nothing is written to Settings.
        if (e != null)
        {
            listener.onComplete(null, e);
            return;
        }

        try
        {
            // Sign-in passes a null type, which leaves the stored legacy-install flag unchanged.
            // Sign-up passes the claim's type, and any type other than LegacyInstall writes false.
            if (type != null)
            {
                boolean legacyInstall = (type == ApplicationZendaLixClaim.Type.LegacyInstall);
                Settings.getInstance().setIsLegacyInstall(context, legacyInstall);
            }

            // The flag is written before the access. If this write throws, the flag may already be
            // updated while the listener reports only the settings exception.
            Settings.getInstance().setApplicationZendaLix(context, applicationZendaLix);
            // The listener receives the access only after both writes have succeeded.
            listener.onComplete(applicationZendaLix, null);
        }
        catch (Exception settingsException)
        {
            listener.onComplete(null, settingsException);
        }
    }
    //</editor-fold>



    //<editor-fold desc="Helpers">

    /**
     * Broadcasts the configuration updated event.
     * @param context - Context.
     */
    public static void broadcastConfigurationUpdated(@NonNull Context context, @NonNull Configuration configuration)
    {
        Intent intent = new Intent(Const.Broadcast.CONFIGURATION_UPDATED);
        // Receivers register for CONFIGURATION_UPDATED and read the new configuration under
        // Key.CONFIGURATION.
        intent.putExtra(Const.Broadcast.Key.CONFIGURATION, configuration);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Broadcasts the transaction complete event for the specified receipt and error.
     * @param context - Context.
     * @param receipt - Updated and refreshed receipt.
     * @param error - Error if it occurred, otherwise null.
     */
    public static void broadcastTransactionComplete(@NonNull Context context, @Nullable Receipt receipt, @Nullable Exception error)
    {
        Intent intent = new Intent(Const.Broadcast.TRANSACTION_COMPLETE);
        // Both extras are put even when null. Receivers must check ERROR to tell failure from
        // success and may find no receipt.
        intent.putExtra(Const.Broadcast.Key.RECEIPT, receipt);
        intent.putExtra(Const.Broadcast.Key.ERROR, error);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Broadcasts the transaction pending event.
     * @param context - Context.
     */
    public static void broadcastTransactionPending(@NonNull Context context)
    {
        // Carries no extras; the action alone is the signal.
        Intent intent = new Intent(Const.Broadcast.TRANSACTION_PENDING);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns the expiration date of the latest subscription. If there is no subscription or the
     * receipt can't be read, a date set to the epoch is returned, which is in the past.
     *
     * @param context Context.
     * @return Latest subscription expiration date, or the epoch if there is none.
     */
    @NonNull
    public static Date getExpirationDate(@NonNull Context context)
    {
        try
        {
            Receipt receipt = Settings.getInstance().getReceipt(context);

            if (receipt != null)
            {
                SubscriptionPurchase subscription = getLatestSubscription(receipt);
                // A receipt with no subscription gives the epoch, the same value as a missing or
                // unreadable receipt. Callers can treat every one of these cases as already
                // expired.
                return (subscription != null) ? subscription.getExpirationDate() : new Date(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return new Date(0);
    }

    /**
     * Returns the legacy in app purchase of the user if one is
     * available, otherwise returns null.
     *
     * @param context Context.
     * @return Single legacy in app purchase if one was available, otherwise null.
     */
    public static Purchase getLegacyInAppPurchase(@NonNull Context context)
    {
        try
        {
            // Any exception while reading Settings is treated as having no legacy purchase.
            return Settings.getInstance().getLegacyInAppPurchase(context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns whether or not the user has application access.
     * @param context Context.
     * @return true if user has application access, otherwise false.
     */
    public static boolean hasApplicationAccess(@NonNull Context context)
    {
        // The legacy checks run first and short-circuit, so the receipt is read only for users who
        // are not legacy users.
        return (isLegacyUser(context) || hasValidSubscription(context));
    }

    /**
     * Returns true if the user has redeemed an application access claim, otherwise false.
     * @param context - Context.
     * @return true if the user has redeemed an application access claim, otherwise false.
     */
    public static boolean hasApplicationZendaLix(@NonNull Context context)
    {
        try
        {
            ApplicationZendaLix applicationZendaLix = Settings.getInstance().getApplicationZendaLix(context);
            // Only the presence of a stored access counts; its contents are not inspected.
            if (applicationZendaLix != null) return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true if the user has made a legacy in app purchase, otherwise false.
     * @param context Context.
     * @return True if the user has made a legacy in app purchase, otherwise false.
     */
    public static boolean hasLegacyInAppPurchase(@NonNull Context context)
    {
        return (getLegacyInAppPurchase(context) != null);
    }

    /**
     * Returns true if the user has successfully purchased a subscription, otherwise false.
     *
     * @param context Context.
     *
     * @return true if the user has successfully purchased a subscription, otherwise false.
     */
    public static boolean hasSubscribed(@NonNull Context context)
    {
        try
        {
            Receipt receipt = Settings.getInstance().getReceipt(context);
            // Delegates to the stored receipt; a missing or unreadable receipt gives false.
            if (receipt != null) return receipt.hasSubscribed();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true if the user's subscription is valid, otherwise false. A subscription is valid
     * if the expiration date of the latest subscription has not yet passed.
     *
     * @param context Context.
     * @return true if the user's subscription is valid, otherwise false.
     */
    public static boolean hasValidSubscription(@NonNull Context context)
    {
        try
        {
            Receipt receipt = Settings.getInstance().getReceipt(context);

            if (receipt != null)
            {
                Date now = new Date();
                SubscriptionPurchase subscription = getLatestSubscription(receipt);
                Date expirationDate = (subscription != null) ? subscription.getExpirationDate() : new Date(0);

                // The check is strict, so the subscription is already invalid at the exact
                // expiration millisecond. With an expiration of 10:00:00.000, a time of
                // 09:59:59.999 gives true and 10:00:00.000 gives false. No subscription yields the
                // epoch, which always gives false.
                return now.before(expirationDate);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns whether or not the latest subscription's auto-renew status is true.
     * @param context Context.
     * @return true if the subscription is auto-renewing, otherwise false.
     */
    public static boolean isAutoRenew(@NonNull Context context)
    {
        try
        {
            Receipt receipt = Settings.getInstance().getReceipt(context);

            if (receipt != null)
            {
                SubscriptionPurchase subscription = getLatestSubscription(receipt);
                // Only the auto-renew flag of the subscription with the latest expiration counts;
                // auto-renewing earlier subscriptions are ignored.
                return (subscription != null && subscription.isAutoRenew());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true if the user is in a grace period, otherwise false. A grace period exists if the
     * subscription expirationDate has passed, but it has not yet passed the number of seconds
     * to be considered invalid. Additionally the subscription must be auto-renewing.
     * @param context Context.
     * @param seconds Number of seconds to be considered in grace period.
     * @return true if the user is in a grace period, otherwise false.
     */
    public static boolean isInGracePeriod(@NonNull Context context, long seconds)
    {
        try
        {
            Receipt receipt = Settings.getInstance().getReceipt(context);

            if (receipt != null)
            {
                SubscriptionPurchase subscription = getLatestSubscription(receipt);

                // A subscription that does not auto-renew never gets a grace period, however
                // recently it expired.
                if (subscription != null && subscription.isAutoRenew())
                {
                    Date now = new Date();
                    SubscriptionPurchase latestSubscription = getLatestSubscription(receipt);
                    Date expirationDate = (latestSubscription != null) ? latestSubscription.getExpirationDate() : new Date(0);
                    // With an expiration of 12:00:00 and seconds = 3600, the grace window ends at
                    // 13:00:00. At 12:30 the result is true, while at 11:59, when the subscription
                    // is still valid, or at 13:00 the result is false. Both bounds are strict, so
                    // seconds of zero or less leave the window empty.
                    long graceDateLong = expirationDate.getTime() + TimeUnit.SECONDS.toMillis(seconds);
                    Date graceDate = new Date(graceDateLong);

                    return (now.after(expirationDate) && now.before(graceDate));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Whether or not this installation comes from a legacy installation.
     * @param context Context.
     * @return true if this installation comes from a legacy installation,
     *         otherwise false.
     */
    public static boolean isLegacyInstall(@NonNull Context context)
    {
        try
        {
            // Any exception while reading Settings gives false instead of propagating.
            return Settings.getInstance().isLegacyInstall(context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Whether or not this user is a legacy user.
     * @param context Context.
     * @return true if this user is a legacy user, otherwise false.
     */
    public static boolean isLegacyUser(@NonNull Context context)
    {
        // The stored flag is checked first, and any true result skips the remaining Settings
        // reads.
        return (isLegacyInstall(context) || hasLegacyInAppPurchase(context) || hasApplicationZendaLix(context));
    }

    /**
     * Requests the deletion of an ApplicationZendaLix for the given application name from the server.
     *
     * @param context Context.
     * @param applicationName ApplicationZendaLix's name.
     * @param credential ApplicationZendaLix's credential.
     * @param listener Listener providing notification of request result.
     */
    public static void requestApplicationZendaLixDeletion(@NonNull Context context,
                                                              @NonNull String applicationName,
                                                              @NonNull String credential,
                                                              @NonNull InAppPurchaseManager.RequestCompletionListener listener)
    {
        // Only the manager is looked up with the application context. The Settings call in the
        // callback uses the original context, which the lambda holds until the request completes.
        Context applicationContext = context.getApplicationContext();

        InAppPurchaseManager.getInstance(applicationContext).requestApplicationZendaLixDeletion(
            applicationName, credential, (e) ->
            {
                if (e != null)
                {
                    // When the request fails, the stored access is left in place.
                    listener.onComplete(e);
                    return;
                }

                try
                {
                    // If the request completed successfully update our settings
                    // so that we no longer have an ApplicationZendaLix on disk.
                    Settings.getInstance().clearApplicationZendaLix(context);
                    // Success is reported only after the local access is cleared. If clearing
                    // fails, the listener gets that exception even though the server request
                    // succeeded.
                    listener.onComplete(null);
                }
                catch (Exception settingsException)
                {
                    listener.onComplete(settingsException);
                }
            });
    }

    /**
     * Requests the sign in through credential of an existing user for the given application name from the
     * server. If successful, the user's ApplicationZendaLix is stored and returned.
     *
     * @param context Context.
     * @param applicationName ApplicationZendaLix's name.
     * @param credential ApplicationZendaLix's credential.
     * @param listener Listener providing notification of request result.
     */
    public static void requestApplicationZendaLixSignIn(@NonNull Context context,
                                                            @NonNull String applicationName,
                                                            @NonNull String credential,
                                                            @NonNull InAppPurchaseManager.ApplicationZendaLixRequestCompletionListener listener)
    {
        Context applicationContext = context.getApplicationContext();

        InAppPurchaseManager.getInstance(applicationContext).requestApplicationZendaLixSignIn(
            applicationName, credential, (applicationZendaLix, e) ->
        {
            // The null type means sign-in stores only the returned access and never changes the
            // legacy-install flag.
            handleZendaLixResult(context, null, applicationZendaLix, e, listener);
        });
    }

    /**
     * Requests the linking of an ApplicationZendaLixClaim for the given application name and
     * credential to a new application access.
     *
     * @param context Context.
     * @param applicationName ApplicationZendaLix's name.
     * @param credential ApplicationZendaLix's credential.
     * @param applicationZendaLixClaim ApplicationZendaLix claim and response object.
     * @param listener Listener providing notification of request result.
     */
    public static void requestApplicationZendaLixSignUp(@NonNull Context context,
                                                            @NonNull String applicationName,
                                                            @NonNull String credential,
                                                            @NonNull ApplicationZendaLixClaim applicationZendaLixClaim,
                                                            @NonNull InAppPurchaseManager.ApplicationZendaLixRequestCompletionListener listener)
    {
        Context applicationContext = context.getApplicationContext();

        InAppPurchaseManager.getInstance(applicationContext).requestApplicationZendaLixSignUp(
            applicationName, credential, applicationZendaLixClaim,
            (applicationZendaLix, e) ->
        {
            // The claim's type decides the legacy-install flag that handleZendaLixResult
            // writes.
            handleZendaLixResult(context, applicationZendaLixClaim.type, applicationZendaLix, e, listener);
        });
    }

    /**
     * Requests the configuration for specified device and user. If the configuration changed a
     * broadcast will be sent with the new configuration.
     *
     * @param context Context.
     * @param listener Listener providing notification of the request result.
     */
    public static void requestConfiguration(@NonNull Context context, @NonNull InAppPurchaseManager.ConfigurationRequestCompletionListener listener)
    {
        Context applicationContext = context.getApplicationContext();

        // The stored configuration is read before the request so the response can be compared with
        // it. If the read fails, this stays null and any non-null response counts as changed.
        Configuration configuration = null;
        try
        {
            configuration = Settings.getInstance().getConfiguration(applicationContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The lambda can capture only an effectively final local, and configuration is assigned
        // twice, so a one-time copy is captured instead.
        Configuration temp_configuration = configuration;

        InAppPurchaseManager.getInstance(applicationContext).requestConfiguration((service, ex) ->
        {
            if (service != null)
            {
                // If it is the same, don't notify anybody
                if (!service.equals(temp_configuration))
                {
                    try
                    {
                        Settings.getInstance().setConfiguration(applicationContext, service);
                    }
                    catch (Exception settingsException)
                    {
                        settingsException.printStackTrace();
                    }

                    // The broadcast goes out even if saving failed, so receivers may get a
                    // configuration that the next Settings read will not return.
                    broadcastConfigurationUpdated(applicationContext, service);
                }
            }

            // The listener is always called with the response and error as received, whether or
            // not anything changed or was saved. A null response skips storage and the broadcast.
            listener.onComplete(service, ex);
        });
    }
    //</editor-fold>
}
