/*
 * Resets the get-code button to clickable with the enabled colour; it writes views without
 * switching dispatcher, so call it on the main thread.
 */
package com.quadato.costcontroll.activities.login

import com.quadato.costcontroll.ColorResources as AppColors

//--- 6. 计时重置协程
internal suspend fun ForgetActivity.CountdownReset(){
    binding.tvGetVerifyNo.text = "获取验证码"
    binding.tvGetVerifyNo.setTextColor(resources.getColor(
        AppColors.enabledText))
    binding.tvGetVerifyNo.isClickable = true
}
