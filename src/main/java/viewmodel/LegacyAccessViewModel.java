package viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import billing.model.Country;

import data.ConsentManager;

/**
 * State of the legacy-access sign-up form: the signed-in e-mail and token, the chosen country, the
 * error to show and the time-out, which fires once the sign-up time-out setting (seconds; 0 for
 * none) has passed since the form was opened.
 */
public class LegacyAccessViewModel extends ViewModel {
    private final String email;
    private final String token;
    private Country selectedCountry;
    private final MutableLiveData<Boolean> timedOut = new MutableLiveData<>(false);
    private final MutableLiveData<Exception> error = new MutableLiveData<>(null);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LegacyAccessViewModel(Context context, String email, String token) {
        this.email = email;
        this.token = token;
        long seconds = ConsentManager.getInstance().getZendaLixSignUpTimeout(context);
        if (seconds > 0) {
            handler.postDelayed(() -> timedOut.setValue(true), seconds * 1000L);
        }
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public Country getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(Country country) {
        selectedCountry = country;
    }

    public LiveData<Boolean> getTimedOut() {
        return timedOut;
    }

    public void setTimedOut(boolean value) {
        timedOut.setValue(value);
    }

    public LiveData<Exception> getError() {
        return error;
    }

    public void setError(Exception value) {
        error.setValue(value);
    }

    @Override
    protected void onCleared() {
        handler.removeCallbacksAndMessages(null);
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final Context context;
        private final String email;
        private final String token;

        public Factory(Context context, String email, String token) {
            this.context = context.getApplicationContext();
            this.email = email;
            this.token = token;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new LegacyAccessViewModel(context, email, token);
        }
    }
}
