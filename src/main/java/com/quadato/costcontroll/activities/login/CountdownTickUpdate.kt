package com.quadato.costcontroll.activities.login

import com.quadato.costcontroll.AppColors
import kotlin.jvm.internal.A_2

//--- 5. 计时更新协程
internal suspend fun ForgetActivity.CountdownTickUpdate(seconds : A_2){
    // Touches views with no dispatcher switch, so callers must already be on the main thread.
    binding.tvGetVerifyNo.text = "${seconds.a} 秒后重新获取"
    binding.tvGetVerifyNo.setTextColor(resources.getColor(
        AppColors.disabledText))
    binding.tvGetVerifyNo.isClickable = false
}
