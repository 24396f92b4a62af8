/*
 * Passes only the first connection event, setup finished or disconnected, to the wrapped billing
 * listener and then drops it, so the one-shot callback from BillingManager.whenConnected runs at
 * most once.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class ListenerWrapper implements BillingClientStateListener

//----------------------------------------------------------------
// This class wraps the connection state listener, and clears it
// immediately after one-time use.
{
    // Member Data
    //----------------------
    private BillingClientStateListener listener;

    // Constructor
    //----------------------
    ListenerWrapper(BillingClientStateListener listener)
    //---------------------------------------------------------
    {
        this.listener = listener;
    }

    // BillingClientStateListener Methods
    //----------------------
    @Override
    public void onBillingServiceDisconnected()
    //------------------------------------------------------------------
    {
        if (listener != null)
        {
            listener.onBillingServiceDisconnected();
            // Clearing after the first event means that any later setup result or disconnect is
            // ignored.
            this.listener = null;
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult)
    //------------------------------------------------------------
    {
        if (listener != null)
        {
            listener.onBillingSetupFinished(billingResult);
            // Cleared for the same reason; a repeated setup result will not run the wrapped
            // callback again.
            this.listener = null;
        }
    }
}
