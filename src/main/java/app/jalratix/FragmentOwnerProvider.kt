/*
 * A function object that returns the Fragment it was constructed with.
 */
package app.jalratix

import androidx.fragment.app.Fragment

/**
 * 获取Fragment所有者的辅助类
 */
class FragmentOwnerProvider(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
