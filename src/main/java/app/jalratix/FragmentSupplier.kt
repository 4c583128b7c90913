/*
 * Zero-argument function that returns the fragment it was built with on every call.
 */
package app.jalratix

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class FragmentSupplier(private val fragment: Fragment) : Lambda<Fragment>(0),
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
