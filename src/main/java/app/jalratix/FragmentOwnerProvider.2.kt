/*
 * Function0 that returns the fragment it was constructed with on every call.
 */
package app.jalratix

import androidx.fragment.app.Fragment

/**
 * 返回Fragment自身
 */
class FragmentOwnerProvider(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
