/*
 * Returns the same Fragment instance on every call, so it can serve as a () -> Fragment producer.
 */
package app.jalratix

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
