/*
 * Function that always returns the Fragment passed to its constructor.
 */
package app.jalratix

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment): Function0<Fragment> {
    override fun invoke() = fragment
}
