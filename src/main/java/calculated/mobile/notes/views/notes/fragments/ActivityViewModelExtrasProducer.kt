/*
 * Returns extras from the optional producer, falling back to the host activity's default creation
 * extras when the producer is absent or yields null; requireActivity throws if the fragment is
 * detached.
 */
package calculated.mobile.notes.views.notes.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(val extrasProducer: (()->CreationExtras)?, val fragment:Fragment):Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras:CreationExtras = extrasProducer?.invoke()?:fragment.requireActivity().defaultViewModelCreationExtras
        return extras
    }
}
