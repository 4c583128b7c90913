/*
 * Returns the fragment it was built with on every call.
 */
package app.fragments.team

import androidx.fragment.app.Fragment

class ParentFragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
