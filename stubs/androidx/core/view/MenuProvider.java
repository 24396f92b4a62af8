/*
 * Stand-in for androidx.core.view.MenuProvider (core 1.7+, which aapt v1 cannot link here): a
 * screen's part of the options menu. The reader's fragments add theirs to the activity through
 * addMenuProvider (com.zenvavo.calcreader.ui.fragment.MenuHost.kt).
 */
package androidx.core.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuProvider {
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    default void onPrepareMenu(Menu menu) {
    }

    boolean onMenuItemSelected(MenuItem menuItem);

    default void onMenuClosed(Menu menu) {
    }
}
