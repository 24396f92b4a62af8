/*
 * Describes a remote service connection to its superclass
 * com.google.android.gms.common.internal.c_2. It supplies an extras Bundle, an interface
 * descriptor and a start action, and turns the returned IBinder into an AuthService. The
 * constructor fixes the extras once, so every later call to A() returns that same Bundle.
 */
package auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import l2.h_2;

public final class AuthClient extends com.google.android.gms.common.internal.c_2 {
    private final Bundle extras;
    public AuthClient(Context context, Looper looper, n2.c_2 settings, c2.c_2 connectionOptions, l2.c_2 connectedListener, h_2 failedListener){
        super(context, looper, 16, settings, connectedListener, failedListener);
        // A null options object yields a fresh empty Bundle, so A() never returns null.
        extras = connectionOptions == null ? new Bundle() : connectionOptions.a();
    }

    @Override
    protected final Bundle A() {
        return extras;
    }

    @Override
    protected final String E() {
        // Must match the descriptor queried in s(), since both name the same interface.
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final String F() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final boolean S() {
        return true;
    }

    @Override
    public final int h() {
        return 12451000;
    }

    @Override
    public final boolean o() {
        n2.c_2 settings = j0();
        // TextUtils.isEmpty treats null and "" alike. Either one returns false without calling
        // e(). Otherwise the result is true only when e(c2.b_2.a) returns a non-empty collection.
        if(!TextUtils.isEmpty(settings.b())) {
            return !settings.e(c2.b_2.a).isEmpty();
        }else {
            return false;
        }

    }

    @Override
    protected final IInterface s(IBinder service) {
        if (service == null) {
            return null;
        }
        // An in-process binder answers queryLocalInterface with its own implementation. If that is
        // already an AuthService it is returned as is; any other result, including null, gets a
        // new AuthService wrapping the binder.
        IInterface localInterface = service.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        return localInterface instanceof AuthService ? (AuthService) localInterface : new AuthService(service);
    }
}
