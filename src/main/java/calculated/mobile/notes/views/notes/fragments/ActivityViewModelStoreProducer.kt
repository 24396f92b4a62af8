/*
 * Supplies the host activity's ViewModelStore on demand; requireActivity throws if the fragment is
 * not attached when invoked.
 */
package calculated.mobile.notes.views.notes.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(val fragment:Fragment):Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val vStore = fragment.requireActivity().viewModelStore
        return vStore
    }
}
