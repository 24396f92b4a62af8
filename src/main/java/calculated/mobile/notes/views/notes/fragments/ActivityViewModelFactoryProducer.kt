/*
 * Supplies the host activity's default ViewModelProvider factory on demand; requireActivity throws
 * if the fragment is not attached when invoked.
 */
package calculated.mobile.notes.views.notes.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(val fragment:Fragment):Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val fact = fragment.requireActivity().defaultViewModelProviderFactory
        return fact
    }
}
