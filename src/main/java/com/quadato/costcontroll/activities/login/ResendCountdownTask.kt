package com.quadato.costcontroll.activities.login

/**
 * No dispatcher switch here, so countdownInvoke runs in the caller's coroutine context.
 */
suspend fun ResendCountdownTask(activity: ForgetActivity){
    // Starts the 60-second resend countdown
    activity.countdown(60)
}
