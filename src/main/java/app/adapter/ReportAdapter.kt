/*
 * Shows report cards whose layout and title suffix depend on the current period type, which
 * updateReports sets together with the data. Every row shares one view type derived from
 * periodType, so changing the period makes RecyclerView create holders again from the matching
 * week, month or year layout. Amount fields pass through formatAmount, which turns raw strings
 * into either a rounded whole number or a one-decimal figure ending in 万.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.recive.Report
import kotlin.math.round

class ReportAdapter(
    private val reports: ArrayList<Report>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = "ReportAdapter"
    private var context: Context? = null
    private var periodType:String =  "1" // 1表示周 2表示月 3表示年
    fun setContext(context: Context){
        this.context = context
    }
    @SuppressLint("NotifyDataSetChanged")
    fun updateReports(newList: List<Report>,flag: String) {
        periodType = flag
        // The list passed to the constructor is cleared and refilled in place, so the caller's
        // list and the adapter share the same contents.
        reports.clear()
        reports.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = reports.size
    override fun getItemViewType(position: Int) = when (periodType) { "1" -> 1; "2" -> 2; else -> 3 }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReportViewHolder) {
            val item = reports[position]
            // The suffix follows periodType. A value outside "1" to "3" shows the bare name, while
            // the year layout is still used.
            holder.nameText.text = when(periodType){
                "1"->{
                    item.report_name + "\n周报"
                }
                "2"->{
                    item.report_name + "\n月报"
                }
                "3"->{
                    item.report_name + "\n年报"
                }
                else->item.report_name
            }
            holder.buildingText.text = item.report_building_projects
            formatAmount(holder.totalPriceText,item.report_total_price)
            holder.profitText.text = item.report_actual_profit
            formatAmount(holder.weekAveragePriceText,item.week_average_price)
            holder.periodText.text = item.report_period
            holder.itemView.setOnClickListener {  onReportClick(it) }
        }
    }
    // 格式化金额数字
    private fun formatAmount(textView: TextView, amount: String) {
        // Blank input shows "0". Text containing 万 is shown to one decimal with 万 appended. Any
        // other text is rounded to a whole number, and kotlin.math.round sends halves to the even
        // neighbor, so "1234.6" shows 1235 and "2.5" shows 2. Non-numeric text shows "0".
        if (amount.trim().isEmpty()) {
            textView.text = "0"
            return
        }
        // 如果包含"万"字，并且去掉"万"后是数字，就在后面加"万"
        if (amount.contains("万")) {
            // The last character is dropped on the expectation that it is 万. So "12.34万" becomes
            // 12.34 and is shown as "12.3万", while "万5" leaves "万", fails to parse and ends in the
            // catch below.
            try {
                // 去掉"万"字并转成数字
                val numericValue = amount.substring(0, amount.length - 1).trim().toDouble()
                // 保留一位小数
                val formatted = String.format("%.1f", numericValue)
                // formatted comes from String.format with the default locale, so the decimal
                // separator can vary from device to device.
                textView.text = "${formatted}万"
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                textView.text = "0"
            }
        } else {
            // 将字符串转换为数字并取整
            textView.text = amount.trim().toDoubleOrNull()?.let { round(it).toInt().toString() } ?: "0"
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.setContext(parent.context)
        // The view type follows periodType, so periodType picks the layout when a view is created. Any
        // value other than "1" or "2" gets the year layout.
        if (this.periodType == "1"){
            return ReportViewHolder(LayoutInflater.from(parent.context).inflate(IdResources.reportWeekItem, parent, false))
        }
        else if (this.periodType == "2"){
            return ReportViewHolder(LayoutInflater.from(parent.context).inflate(IdResources.reportMonthItem, parent, false))
        }else{
            return ReportViewHolder(LayoutInflater.from(parent.context).inflate(IdResources.reportYearItem, parent, false))
        }

    }

    class ReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText = itemView.findViewById<TextView>(ResourceIds.reportName)
        val buildingText = itemView.findViewById<TextView>(ResourceIds.reportBuildingProjects)
        val totalPriceText = itemView.findViewById<TextView>(ResourceIds.reportTotalPrice)
        val profitText = itemView.findViewById<TextView>(ResourceIds.reportActualProfit)
        val weekAveragePriceText = itemView.findViewById<TextView>(ResourceIds.reportWeekAveragePrice)
        val periodText = itemView.findViewById<TextView>(ResourceIds.reportPeriod)
    }

    private fun onReportClick(view: View){
        // 报告点击事件
    }

}
