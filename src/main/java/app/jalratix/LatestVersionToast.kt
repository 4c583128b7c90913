/*
 * Posts a fixed latest-version toast directly on the calling thread, with no dispatcher switch.
 */
package app.jalratix

import app.common.ToastHelper

class LatestVersionToast(private val fragment: MeFragment) {

    operator fun invoke() {
        ToastHelper().postShortToast(fragment.requireContext(), "已是最新版本")
    }

}
