/*
 * Calls the activity's team check, then reads the user phone and two team rows from Realm. It then
 * either starts the member project check or, with no team phone, shows a not-in-team toast. Either
 * way it shows the home fragment and posts retry event 1.
 */
package com.quadato.costcontroll.activities

import app.common.ToastHelper
import app.jalratix.HomeFragment
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import org.greenrobot.eventbus.EventBus

class RetryFirstTeamCheck(private val activity: MainActivity) {
    suspend fun run() {
        activity.checkTeam()
        val userToken = activity.getRealm().where(UserToken::class.java).findFirst()
        val token = userToken?.token
        val userPhone = activity.getRealm().where(UserPhone::class.java).findFirst()
        // A missing user phone is passed on as an empty string.
        val phone = userPhone?.phone.orEmpty()
        val teamTargetPhone = activity.getRealm().where(TeamTargetPhone::class.java)
            .findAll().getOrNull(1)
        val teamPhone = teamTargetPhone?.target_phone
        val teamTargetPhone1 = activity.getRealm().where(TeamTargetPhone::class.java)
            .findAll().getOrNull(3)
        val teamId = teamTargetPhone1?.target_phone.toString()
        if (teamPhone.isNullOrEmpty()) {
            ToastHelper.showShortToast(activity.getContext(), "您还未加入团队")
        } else {
            activity.checkProjectsForMember(teamPhone, teamId.toInt(), phone)
        }
        MainActivity.showFragment(activity, HomeFragment())
        EventBus.getDefault().post(RetryEvent(1, "success"))
    }
}
