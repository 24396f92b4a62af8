/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served here):
 * one observable value; set() notifies its callbacks when the value changes.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mField;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mField = value;
    }

    public T get() {
        return mField;
    }

    public void set(T value) {
        if (value != mField) {
            mField = value;
            notifyChange();
        }
    }
}
