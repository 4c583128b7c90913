/*
 * Shows the seconds left on the get-code button, greys it and blocks clicks; like the reset, it
 * must run on the main thread.
 */
package com.quadato.costcontroll.activities.login

import com.quadato.costcontroll.ColorResources as AppColors

//--- 5. 计时更新协程
internal suspend fun ForgetActivity.CountdownTickUpdate(seconds : Int){
    // The value is shown unchecked, so 42 displays "42 秒后重新获取".
    binding.tvGetVerifyNo.text = "${seconds} 秒后重新获取"
    binding.tvGetVerifyNo.setTextColor(resources.getColor(
        AppColors.disabledText))
    binding.tvGetVerifyNo.isClickable = false
}
