/*
 * Gives fragments one error channel. setError can be called from any thread and stores an
 * exception in a LiveData. Once the view exists, an observer tied to the view's lifecycle passes
 * each non-null value to handleError, which shows it as an alert. A value set before onViewCreated
 * is kept and delivered when the observer becomes active.
 */
package com.zenvavo.laurene.ui.fragment.general;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.licensing.AppUtils;
import app.support.AndroidUtils;

public class BaseFragment extends Fragment {
    /**
     * Raw-typed, so the observer's cast to Exception is what fixes the type. It starts as null,
     * and the observer ignores null.
     */
    public final MutableLiveData error = new MutableLiveData<>(null);
    //--------------------------------------------------------------------------------
    //Handles errors
    public void handleError(@NonNull Exception e) {
        Context context = requireContext();

        AppUtils.showExceptionDialog(context, e);
    }

    //--------------------------------------------------------------------------------
    //Called immediately after onCreateView()
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();

        Observer observer = o -> {
            if (o!=null) {
                handleError((Exception) o);
                error.setValue(null);
            }
        };

        // The view lifecycle ends this observer with the view. A recreated view registers again
        // and is sent the current value, which is reset to null once handled.
        error.observe(lifecycleOwner, observer);
    }

    //--------------------------------------------------------------------------------
    //Sets the error
    public void setError(@NonNull String message) {
        setError(new Exception(message));
    }

    //--------------------------------------------------------------------------------
    //Sets the error
    public void setError(@NonNull Exception e) {
        if (AndroidUtils.isMainThread()) {
            error.setValue(e);
        } else {
            // Off the main thread the value is posted, so it is set later on the main thread.
            error.postValue(e);
        }
    }

}
