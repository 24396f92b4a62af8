package app.billing;

class ListenerWrapper implements com.android.billingclient.api.e_2

//----------------------------------------------------------------
// This class wraps the connection state listener, and clears it
// immediately after one-time use.
{
    // Member Data
    //----------------------
    private com.android.billingclient.api.e_2 listener;

    // Constructor
    //----------------------
    ListenerWrapper(com.android.billingclient.api.e_2 listener)
    //---------------------------------------------------------
    {
        this.listener = listener;
    }

    // e_2 Methods
    //----------------------
    @Override
    public void h()
    //------------------------------------------------------------------
    {
        if (listener != null)
        {
            listener.h();
            this.listener = null;
        }
    }

    @Override
    public void d(com.android.billingclient.api.h_2 billingResult)
    //------------------------------------------------------------
    {
        if (listener != null)
        {
            listener.d(billingResult);
            this.listener = null;
        }
    }
}
