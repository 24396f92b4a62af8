/*
 * Wraps the Superwall SDK for the app. configure builds options and sets up the SDK with the
 * Application and API key, and the other methods then act on Superwall.instance. register presents
 * paywalls for events, setAttributes and setDebugAttributes send a userType attribute, and
 * setSubscribed turns a boolean into Superwall's subscription status. The env prefix is shared by
 * attribute values and event names.
 */
package com.zenvavo.laurene.util

import android.app.Application
import com.zenvavo.laurene.R
import com.superwall.sdk.Superwall
import com.superwall.sdk.config.options.SuperwallOptions
import com.superwall.sdk.identity.setUserAttributes
import com.superwall.sdk.models.entitlements.Entitlement
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import com.superwall.sdk.paywall.presentation.PaywallPresentationHandler
import com.superwall.sdk.paywall.presentation.register as registerPresentation

class SuperwallMethods {
    companion object {
        val userTypeKey = "userType"
        val userTypeString = "regular"
        val env = ""
        /**
         * Built once, when the companion is first used, from env followed by userTypeString;
         * setAttributes sends this same map.
         */
        val attrs: Map<String, String> = mapOf(userTypeKey to (env + userTypeString))

        fun configure(context: Application, apiKey: String) {
            // Restore-failure alert text comes from string resources, and the SDK's
            // purchase-failure alert is turned off.
            val options = SuperwallOptions().apply {
                paywalls.restoreFailed.title = context.getString(R.string.general_alert_title_error)
                paywalls.restoreFailed.message = context.getString(R.string.screen_subscription_error_no_subscription_superwall)
                paywalls.restoreFailed.closeButtonTitle = context.getString(R.string.general_alert_button_ok)
                paywalls.shouldShowPurchaseFailureAlert = false
            }

            Superwall.configure(
                applicationContext = context,
                apiKey = apiKey,
                options = options
            )
        }

        fun register(event: String, handler: PaywallPresentationHandler) {
            // While a paywall is shown, the event is dropped rather than registered.
            if (!Superwall.instance.isPaywallPresented)
                // The event name gets the prefix "ai." followed by env, so "launch" becomes "ai."
                // + env + "launch".
                Superwall.instance.registerPresentation(
                    "ai.$env$event",
                    handler = handler,
                )
        }

        fun setAttributes() {
            Superwall.instance.setUserAttributes(attrs)
        }

        /**
         * Sets the user type attribute to [env] followed by [attrValue].
         */
        fun setDebugAttributes(attrValue: String) {
            // This local map shadows the companion attrs, so only this call's value is sent.
            val attrs = mapOf(userTypeKey to (env + attrValue))
            Superwall.instance.setUserAttributes(attrs)
        }

        fun setSubscribed(isSubscribed: Boolean) {
            // True sets Active with a single "pro" SERVICE_LEVEL entitlement; false sets Inactive.
            if (isSubscribed)
                Superwall.instance.run {
                    val proEntitlement = Entitlement(
                        id = "pro",
                        type = Entitlement.Type.SERVICE_LEVEL,
                    )
                    val activeData = SubscriptionStatus.Active(entitlements = HashSet<Entitlement>().apply { add(proEntitlement) })
                    val status = activeData
                    subscriptionStatus = status
                }
            else
                Superwall.instance.subscriptionStatus = SubscriptionStatus.Inactive
        }
    }
}
