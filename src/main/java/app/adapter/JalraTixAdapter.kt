/*
 * Lays out cost rows side by side, each given an equal share of a total width, with an optional
 * footer after the last cost row. When showFooter is true, position costList.size is the footer,
 * and getItemViewType, getItemCount and onCreateViewHolder all agree on that split. Rows only get
 * a nonzero size once setTotalWidth has supplied a real width. Every change to the list, the
 * footer flag or the width triggers a full rebind.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.recive.OneYearData

class JalraTixAdapter(
    private var costList: List<OneYearData>,
    private var showFooter: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = "RvJalraTixListAdapter"
    private val normalViewType = 0
    private val footerViewType = 1
    /**
     * Stays zero until setTotalWidth is called, so rows bound before then get a width of zero.
     */
    private var totalWidth: Int = 0
    private var context: Context? = null
    fun setContext(context: Context){
        this.context = context
    }
    fun setShowFooter(show: Boolean) {
        showFooter = show
        notifyDataSetChanged()
    }
    fun updateList(newList: List<OneYearData>, showFooter: Boolean) {
        // Copied so that later changes to the caller's list don't reach the adapter without a
        // rebind.
        costList =   newList.toList()
        setShowFooter(showFooter)
        notifyDataSetChanged()
    }

    /**
     * Adds one extra slot for the footer when it is shown, so 12 rows plus a footer give 13.
     */
    override fun getItemCount() = costList.size + if (showFooter) 1 else 0
    override fun getItemViewType(position: Int): Int {
        return if (position == costList.size && showFooter) footerViewType else normalViewType
    }
    fun setTotalWidth(width: Int) {
        totalWidth = width  // 设置总宽度
        notifyDataSetChanged()  // 重新绑定数据
    }
    /**
     * 根据位置设置背景色
     */
    private fun setBackgroundColorByPosition(colorBar: LinearLayout, position: Int) {
        // Positions 0 to 11 each get a fixed color. Any higher position keeps whatever background
        // the layout or the recycled view already had.
        when (position) {
            0 -> colorBar.setBackgroundColor(Color.parseColor("#FAC858"))
            1 -> colorBar.setBackgroundColor(Color.parseColor("#93BEFF"))
            2 -> colorBar.setBackgroundColor(Color.parseColor("#507AFC"))
            3 -> colorBar.setBackgroundColor(Color.parseColor("#283E81"))
            4 -> colorBar.setBackgroundColor(Color.parseColor("#91CC75"))
            5 -> colorBar.setBackgroundColor(Color.parseColor("#097C38"))
            6 -> colorBar.setBackgroundColor(Color.parseColor("#68A400"))
            7 -> colorBar.setBackgroundColor(Color.parseColor("#EA8533"))
            8 -> colorBar.setBackgroundColor(Color.parseColor("#D599FD"))
            9 -> colorBar.setBackgroundColor(Color.parseColor("#8A33C4"))
            10 -> colorBar.setBackgroundColor(Color.parseColor("#2563EB"))
            11 -> colorBar.setBackgroundColor(Color.parseColor("#67ADED"))
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CostItemViewHolder) {
            // itemCount includes the footer slot, so the width is split among the rows and the
            // footer alike. Integer division drops the remainder: 1000 px over 12 rows plus a
            // footer gives 1000 / 13 = 76 px each, with 12 px left over. itemCount is at least 1
            // while a row is being bound, so this never divides by zero.
            val itemWidth = totalWidth / itemCount
            val layoutParams = holder.itemView.layoutParams
            layoutParams.width = itemWidth  // 设置每个 itemView 的宽度
            holder.itemView.layoutParams = layoutParams
            val item = costList[position]
            holder.monthText.text = item.month
            holder.percentText.text = item.percent
            holder.numText.text = item.num
            // 设置颜色背景等
            setBackgroundColorByPosition(holder.colorBar, position)
            holder.itemView.setOnClickListener { onCostItemClick(it) }
        } else if (holder is FooterViewHolder) {
            holder.container.setOnClickListener { onFooterClick(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.setContext(parent.context)
        return if (viewType == footerViewType) {
            FooterViewHolder(LayoutInflater.from(parent.context).inflate(IdResources.jalraTixFooter, parent, false))
        } else {
            CostItemViewHolder(LayoutInflater.from(parent.context).inflate(IdResources.jalraTixItem, parent, false))
        }
    }

    class CostItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorBar = itemView.findViewById<LinearLayout>(ResourceIds.costColorBar)
        val monthText = itemView.findViewById<TextView>(ResourceIds.costMonth)
        val percentText = itemView.findViewById<TextView>(ResourceIds.costPercent)
        val numText = itemView.findViewById<TextView>(ResourceIds.costNum)
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container = view.findViewById<LinearLayout>(ResourceIds.footerContainer)
    }
    private fun onCostItemClick(view: View){

    }
    private fun onFooterClick(view: View){

    }
}
