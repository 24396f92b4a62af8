/*
 * Holds the constants the purchase manager shares: two API host addresses, and the action names
 * and extra keys used by local broadcasts. It also holds enums that map the string names used by
 * the server to Java values, in both directions.
 */
package com.zenvavo.inapppurchasemanager;

import androidx.annotation.NonNull;

public class Const
{
    static final String URL_API_HOST_DEBUG = "https://api-dev.service.example";
    static final String URL_API_HOST_PRODUCTION = "https://api.service.example";



    /**
     * Action strings for intents sent through LocalBroadcastManager. Key names the extras under
     * which the configuration, receipt and error travel with those intents.
     */
    public static final class Broadcast
    {
        public static final class Key
        {
            public static final String CONFIGURATION = "CONFIGURATION";
            public static final String RECEIPT = "RECEIPT";
            public static final String ERROR = "ERROR";
        }



        public static final String CONFIGURATION_UPDATED = "CONFIGURATION_UPDATED";
        public static final String TRANSACTION_COMPLETE = "TRANSACTION_COMPLETE";
        public static final String TRANSACTION_PENDING = "TRANSACTION_PENDING";
    }



    public enum Environment
    {
        Development,
        Production
    }

    public enum PostcodeType
    {
        None ("none"),
        Optional ("optional"),
        Required ("required");

        //<editor-fold desc="Members">
        public final String apiName;
        //</editor-fold>



        PostcodeType(String apiName)
        {
            this.apiName = apiName;
        }



        /**
         * Matches the exact, case-sensitive API name, so "optional" gives Optional. An unknown
         * name throws IllegalArgumentException rather than returning null, so code that parses
         * server values must expect the exception.
         */
        public static PostcodeType withApiName(@NonNull String apiName)
        {
            for (PostcodeType postcodeType : values())
            {
                if (postcodeType.apiName.equals(apiName)) return postcodeType;
            }

            throw new IllegalArgumentException();
        }
    }

    public enum PurchaseType
    {
        OneTime ("oneTime", "inapp"),
        Subscription ("subscription", "subs");

        //<editor-fold desc="Members">
        public final String apiName;
        /**
         * Each purchase kind carries a second fixed string: "inapp" for OneTime and "subs" for
         * Subscription.
         */
        public final String skuType;
        //</editor-fold>



        PurchaseType(String apiName, String skuType)
        {
            this.apiName = apiName;
            this.skuType = skuType;
        }



        /**
         * Uses the same exact-match rule as PostcodeType.withApiName: "subscription" gives
         * Subscription, and any other name throws IllegalArgumentException.
         */
        public static PurchaseType withApiName(@NonNull String apiName)
        {
            for (PurchaseType purchaseType : values())
            {
                if (purchaseType.apiName.equals(apiName)) return purchaseType;
            }

            throw new IllegalArgumentException();
        }
    }
}
