/*
 * Wraps a Fragment as a no-argument function that returns that same instance.
 */
package app.jalratix

import androidx.fragment.app.Fragment

/**
 * 获取Fragment所有者的辅助类
 */
class FragmentOwnerSupplier(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
