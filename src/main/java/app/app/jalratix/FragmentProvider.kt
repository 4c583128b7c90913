/*
 * Wraps a fragment as a no-argument function that always returns it.
 */
package app.jalratix

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) :
    Function0<Fragment> by { fragment }
