/*
 * Concrete binding for fragment_add_note. A static table maps each view ID to a slot index, and
 * mapBindings walks the inflated tree and fills an array by those slots. The private constructor
 * then hands the slots to the superclass as typed fields. Dirty-flag state, guarded by
 * synchronized(this), drives rebinding, but the binding declares no expressions, so executing
 * bindings only clears the flags.
 */
package calculated.mobile.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import calculated.mobile.notes.R;

public class FragmentAddNoteBindingImpl extends FragmentAddNoteBinding {

    /**
     * Maps view IDs to slots 1 to 22 of the bindings array; slot 0 is left for the root. For
     * example, R.id.editor maps to 10, so bindings[10] becomes the RichEditor field.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.ic_back, 2);
        sViewsWithIds.put(R.id.ic_back_text, 3);
        sViewsWithIds.put(R.id.page_title, 4);
        sViewsWithIds.put(R.id.ic_more, 5);
        sViewsWithIds.put(R.id.ic_delete, 6);
        sViewsWithIds.put(R.id.scroll_nested_web, 7);
        sViewsWithIds.put(R.id.editor_container, 8);
        sViewsWithIds.put(R.id.note_title_edit, 9);
        sViewsWithIds.put(R.id.editor, 10);
        sViewsWithIds.put(R.id.toolsLayout, 11);
        sViewsWithIds.put(R.id.tools, 12);
        sViewsWithIds.put(R.id.bold, 13);
        sViewsWithIds.put(R.id.italic, 14);
        sViewsWithIds.put(R.id.underline, 15);
        sViewsWithIds.put(R.id.link, 16);
        sViewsWithIds.put(R.id.order_number, 17);
        sViewsWithIds.put(R.id.bullet, 18);
        sViewsWithIds.put(R.id.alignment_left, 19);
        sViewsWithIds.put(R.id.alignment_center, 20);
        sViewsWithIds.put(R.id.alignment_end, 21);
        sViewsWithIds.put(R.id.all_window, 22);
    }

    public FragmentAddNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 23 covers the root slot plus the 22 mapped IDs; null means no included
        // layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    /**
     * Each cast picks a slot from the array; bindings[0], the root, becomes notePage, and the
     * indices must match the table above.
     */
    private FragmentAddNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (calculated.mobile.notes.shared.utils.RichEditor) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.HorizontalScrollView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            );
        // Clears the root's tag, which carried layout information needed only during mapping.
        this.notePage.setTag(null);
        // Records this binding on the root view so the data binding library can find it later from
        // that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind as soon as it is constructed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit that marks the binding as dirty.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which then clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored; every call returns true regardless of the ID or value.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to the superclass, no observable field changes ever
        // request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist to evaluate, so executing just marks the binding clean, making
            // hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones initial value is replaced by 0x1 in the constructor's invalidateAll call, which
     * runs after this initializer.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
