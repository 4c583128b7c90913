/*
 * Binds team members into rows that show name, role label, phone and superior, and decides per row
 * which action buttons appear from the adapter's mode code and the member's role code. The mode,
 * the current phone and name, and the team id sit in mutable fields that updateMembers replaces
 * before a full refresh, and each bind wires click handlers that read them. Edit opens
 * AlloRoleDialog and transfer opens DeleteTeamMemberDialog, both through the supplied
 * FragmentManager. Delete is only forwarded to the listener registered with setActionListener.
 */
package app.adapter

import util.ListUtils
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AlloRoleDialog
import app.dialog.DeleteTeamMemberDialog
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.recive.TeamMember

/**
 * mode acts as the viewer's role code: it is passed as currentRole to DeleteTeamMemberDialog, and
 * the edit handler sends the matching "1" to "3" string to AlloRoleDialog.
 */
class TeamMemberAdapter(
    private var teamMemberList: List<TeamMember>,
    private var mode: Int,
    private var currentPhone: String,
    private var currentName: String,
    private var teamId: String,
    private val fragmentManager: FragmentManager
) : RecyclerView.Adapter<TeamMemberAdapter.TeamMemberViewHolder>() {

    /**
     * Fired by the delete button; role receives the adapter's mode, not the member's role, and
     * phone is the tapped member's phone.
     */
    interface OnPhoneSelectedListener {
        fun onPhoneSelected(role: Int, phone: String)
    }

    /**
     * Stays null until setActionListener is called, and the safe call then turns delete taps into
     * no-ops.
     */
    private var phoneSelectedListener: OnPhoneSelectedListener? = null

    class TeamMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvMemberName)
        val phoneView: TextView = itemView.findViewById(R.id.tvMemberPhone)
        val roleView: TextView = itemView.findViewById(R.id.tvMemberRole)
        val managerNameView: TextView = itemView.findViewById(R.id.managerName)
        val managerPhoneView: TextView = itemView.findViewById(R.id.managerPhone)
        /**
         * Captures the layout's original color lists when the holder is created, so binding can
         * restore them after a highlighted row is recycled for another member; otherwise a reused
         * holder would keep the highlight color.
         */
        val phoneDefaultColors = phoneView.textColors
        val managerPhoneDefaultColors = managerPhoneView.textColors

        val deleteButton: TextView = itemView.findViewById(R.id.deleteTeamMember)
        val transferButton: TextView = itemView.findViewById(R.id.transferTeamButton)
        val editButton: TextView = itemView.findViewById(R.id.editTeamMember)
    }

    fun setActionListener(listener: OnPhoneSelectedListener) {
        phoneSelectedListener = listener
    }

    /**
     * All four values are replaced together, and notifyDataSetChanged is needed because button
     * visibility and phone highlighting depend on mode and currentPhone, not only on the list
     * contents.
     */
    fun updateMembers(
        newList: List<TeamMember>,
        mode: Int,
        currentPhone: String,
        currentName: String
    ) {
        // Keeps the list returned by ListUtils.copyList rather than newList itself.
        this.teamMemberList = ListUtils.copyList(newList)
        this.mode = mode
        this.currentPhone = currentPhone
        this.currentName = currentName
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMemberViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_team_member, parent, false)

        return TeamMemberViewHolder(view)
    }

    override fun onBindViewHolder(holder: TeamMemberViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // position must be a valid index into teamMemberList, which changes only through
        // updateMembers, and that call notifies the whole list.
        val member = teamMemberList[position]

        // Default member prefix; role "1" overwrites it with the creator prefix below, and any
        // code outside "1" to "4" gets the unknown role label.
        holder.nameView.text = "成员:" + member.member_name
        when (member.member_role) {
            "1" -> {
                holder.roleView.text = "(项目负责人)"
                holder.nameView.text = "创建者:" + member.member_name
            }
            "2" -> holder.roleView.text = "(项目经理)"
            "3" -> holder.roleView.text = "(管理人员)"
            "4" -> holder.roleView.text = "(普通员工)"
            else -> holder.roleView.text = "(未知)"
        }
        holder.phoneView.text = member.member_phone
        // The member's phone and the superior's phone are compared to currentPhone separately, so
        // a row can highlight either, both or neither; the else branches reset colors because
        // holders are reused.
        if (member.member_phone == currentPhone) {
            holder.phoneView.setTextColor(Color.parseColor("#1952D3"))
        } else {
            holder.phoneView.setTextColor(holder.phoneDefaultColors)
        }
        if (member.manager_phone == currentPhone) {
            holder.managerPhoneView.setTextColor(Color.parseColor("#1952D3"))
        } else {
            holder.managerPhoneView.setTextColor(holder.managerPhoneDefaultColors)
        }
        // With a null or empty manager name, the name is shown without the superior prefix; the
        // manager phone is set the same way in both branches.
        if (member.manager_name.isNullOrEmpty()) {
            holder.managerNameView.text = member.manager_name
            holder.managerPhoneView.text = member.manager_phone
        } else {
            holder.managerNameView.text = "上级:" + member.manager_name
            holder.managerPhoneView.text = member.manager_phone
        }
        // Delete shows only in mode 1, and even then it is hidden on the role "1" row; every other
        // mode hides it on all rows.
        if (mode == 1) {

            if(member.member_role == "1") {
                if (holder.deleteButton.visibility==View.VISIBLE) {
                    holder.deleteButton.visibility = View.GONE
                }
            }else{
                if (holder.deleteButton.visibility!=View.VISIBLE) {
                    holder.deleteButton.visibility = View.VISIBLE
                }
            }

        } else {
            if (holder.deleteButton.visibility==View.VISIBLE) {
                holder.deleteButton.visibility = View.GONE
            }
        }

        // Edit and transfer appear only for members ranked below the viewer's mode, for example
        // mode 2 with a role "3" member shows both, while the same member under mode 3 hides them;
        // mode 4 hides them everywhere and modes outside 1 to 4 show them on every row.
        when (mode) {
            1 -> {
                if(member.member_role == "1"){
                    holder.editButton.visibility= View.GONE
                    holder.transferButton.visibility= View.GONE
                }else {
                    holder.editButton.visibility= View.VISIBLE
                    holder.transferButton.visibility= View.VISIBLE
                }
            }
            2 -> {
                if(member.member_role == "2"|| member.member_role == "1"){
                    holder.editButton.visibility= View.GONE
                    holder.transferButton.visibility= View.GONE
                }else {
                    holder.editButton.visibility= View.VISIBLE
                    holder.transferButton.visibility= View.VISIBLE
                }
            }
            3 -> {
                if(member.member_role == "3"
                    || member.member_role == "2"
                    || member.member_role == "1"){
                    holder.editButton.visibility= View.GONE
                    holder.transferButton.visibility= View.GONE
                }else {
                    holder.editButton.visibility= View.VISIBLE
                    holder.transferButton.visibility= View.VISIBLE
                }
            }
            4->{
                holder.editButton.visibility= View.GONE
                holder.transferButton.visibility= View.GONE
            }
            else -> {
                holder.editButton.visibility= View.VISIBLE
                holder.transferButton.visibility= View.VISIBLE
            }
        }

        // Sends the mode as a string for the acting role, plus the member's name, phone and
        // current role; a mode outside 1 to 3 matches no branch, so the tap opens no dialog.
        holder.editButton.setOnClickListener { view: View ->
            when (mode) {
                1 -> {
                    AlloRoleDialog.newInstance(
                        teamId,
                        currentPhone,
                        currentName,
                        "1",
                        member.member_name,
                        member.member_phone,
                        member.member_role
                    ).show(fragmentManager, "MyDialogFragment")
                }
                2 -> {
                    AlloRoleDialog.newInstance(
                        teamId,
                        currentPhone,
                        currentName,
                        "2",
                        member.member_name,
                        member.member_phone,
                        member.member_role
                    ).show(fragmentManager, "MyDialogFragment")
                }
                3 -> {
                    AlloRoleDialog.newInstance(
                        teamId,
                        currentPhone,
                        currentName,
                        "3",
                        member.member_name,
                        member.member_phone,
                        member.member_role
                    ).show(fragmentManager, "MyDialogFragment")
                }
            }
        }

        // Unlike the edit dialog, this one also receives the member's current superior name and
        // phone.
        holder.transferButton.setOnClickListener {
            DeleteTeamMemberDialog.newInstance(
                teamId = teamId,
                currentPhone = currentPhone,
                currentName = currentName,
                currentRole = mode.toString(),
                alloName = member.member_name,
                alloPhone = member.member_phone,
                alloRole = member.member_role,
                managerName = member.manager_name,
                managerPhone = member.manager_phone
            ).show(fragmentManager, "MyDialogFragment")
        }

        // Only reports the mode and the member's phone; removing the member is left to the
        // listener.
        holder.deleteButton.setOnClickListener {
            phoneSelectedListener?.onPhoneSelected(mode, member.member_phone)
        }

        // Setting an empty listener makes the row clickable while a tap on it does nothing.
        holder.itemView.setOnClickListener {  }
    }

    override fun getItemCount(): Int = teamMemberList.size
}
