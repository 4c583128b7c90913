package app.jalratix

import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserName
import org.json.JSONObject

object DeleteResponseCoroutine {

    suspend fun run(
        f: ProjectFragment,
        responseJson: JSONObject,
        dateFrom: String,
        dateTo: String,
        pageSize: Int?
    ) {
        f.deleteProjectSuccessDispatch(responseJson)

        val username: String
        val phone: String?
        val realm1 = f.realm
        val nameResults1 = realm1.where(UserName::class.java).findFirst()
        // With no stored UserName row, this yields the string "null", not null.
        username = nameResults1?.name.toString()
        val realm2 = f.realm
        // With fewer than four stored TeamTargetPhone rows, the refresh is skipped.
        val nameResults2 = realm2.where(TeamTargetPhone::class.java).findAll()
        if (nameResults2.size < 4) return
        // the fourth stored target phone is used as the number passed on
        phone = nameResults2[3]?.target_phone

        // Throws on a null pageSize or phone, or a non-numeric phone.
        f.checkProjects(
            dateFrom, dateTo,
            pageSize!!,
            phone!!.toInt(),
            username
        )
    }
}
