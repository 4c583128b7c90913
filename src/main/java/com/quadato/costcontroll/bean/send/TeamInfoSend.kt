/*
 * Bundles phone, token, target phone and team id as one value.
 */
package com.quadato.costcontroll.bean.send

data class TeamInfoSend(val phone:String,val token :String,val target_phone:String,val team_id:Int);
