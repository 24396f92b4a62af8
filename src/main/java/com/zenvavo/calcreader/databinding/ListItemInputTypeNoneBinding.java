/*
 * Wraps the inflated list_item_input_type_none layout, exposing only its root view and holding no
 * variables or bound children. inflate builds the view and passes it through bind, which only
 * checks for null and stores the root for getRoot.
 */
package com.zenvavo.calcreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvavo.calcreader.R;

public final class ListItemInputTypeNoneBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    public ListItemInputTypeNoneBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ListItemInputTypeNoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemInputTypeNoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout parameters; attaching is done by
        // hand afterward, so bind always receives the inflated root itself.
        View root = inflater.inflate(R.layout.list_item_input_type_none, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemInputTypeNoneBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ListItemInputTypeNoneBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
