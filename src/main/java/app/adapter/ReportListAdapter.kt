/*
 * Shows a list of weekly, monthly or yearly reports, where the reportType set through updateList
 * chooses the row layout and the title suffix. Row heights follow a two-part handshake. A one-shot
 * pre-draw listener on the first bound row records its natural height, and setRecyclerHeight
 * supplies the parent height. Whichever arrives later computes itemHeight and rebinds every row.
 * Amount fields are normalised for display, either keeping a ten-thousand unit with one decimal or
 * rounding plain numbers to integers.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.recive.Report

/**
 * The layout is chosen from reportType when a holder is created. getItemViewType follows
 * reportType, so holders made for another report type are not reused.
 */
class ReportListAdapter(private val reportList: ArrayList<Report>,) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tag = "ReportAdapter"

    // 上下文
    lateinit var context: Context

    // 是否已测量初始高度
    private var heightMeasured = false

    // 初始条目高度
    private var originalHeight = 0

    // 已设置的父级高度
    private var recyclerHeight = 0

    // recyclerHeight是否已经获取
    private var recyclerHeightSet = false

    // 周月年报标识
    private var reportType = "1"

    // 调整后的item高度
    private var itemHeight = -1 // 初始值，小于0表示未计算好

    // 提供外部设置recyclerHeight的方法，并重新尝试计算
    fun setRecyclerHeight(height: Int) {
        // Runs on the first call and on any later change. A rebind happens only when the row
        // height has already been measured and the new height differs from the stored one.
        if (!recyclerHeightSet || this.recyclerHeight != height) {
            val oldHeight = this.recyclerHeight
            this.recyclerHeight = height
            recyclerHeightSet = true
            Log.d(tag, "RecyclerView height obtained/updated: ${this.recyclerHeight}")

            if (heightMeasured) {
                computeItemHeight()
                if (itemHeight > 0 && oldHeight != recyclerHeight) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    // 计算itemHeight的辅助方法
    private fun computeItemHeight() {
        // Both sizes must be positive. Example: a 900 px parent gives 300 px rows. No lower bound
        // applies, so with a 450 px parent a 200 px measured row shrinks to 150 px.
        if (originalHeight > 0 && recyclerHeight > 0) {
            // 尺寸为父级高度的三分之一
            itemHeight = recyclerHeight / 3
            Log.d(tag, "Calculated item height: $itemHeight")
        } else {
            // With originalHeight still 0 this yields 0, and the > 0 check in onBindViewHolder
            // then leaves row heights alone.
            itemHeight = originalHeight // fallback
            Log.d(tag, "Cannot calculate, using original height: $itemHeight")
        }
    }

    // 周月年型报表
    class ReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ResourceIds.reportTitle) // 标题
        val buildingView: TextView = itemView.findViewById(ResourceIds.reportBuildingProjects) // 建设项目
        val profitView: TextView = itemView.findViewById(ResourceIds.reportActualProfit) // 利润
        val totalPriceView: TextView = itemView.findViewById(ResourceIds.reportTotalPrice) // 总价
        val weekAveragePriceView: TextView = itemView.findViewById(ResourceIds.reportWeekAveragePrice) // 周平均价格
        val periodView: TextView = itemView.findViewById(ResourceIds.reportPeriod) // 时间段
    }

    override fun getItemCount(): Int {
        // Every item is a report row; there is no extra add position.
        return reportList.size
    }

    override fun getItemViewType(position: Int): Int {
        return reportType.hashCode()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReportViewHolder -> {
                val report = reportList[position]

                // 设置标题文字，根据报表类型确定后缀
                val titleText = when (reportType) {
                    "1" -> "${report.report_name}\n周报"
                    "2" -> "${report.report_name}\n月报"
                    "3" -> "${report.report_name}\n年报"
                    else -> report.report_name // fallback，如果类型无效只显示表名
                }
                // The title has two lines: the report name, then a suffix for type 1, 2 or 3. Any
                // other type shows the name alone.
                holder.titleView.text = titleText

                // 设置建设项目
                holder.buildingView.text = report.report_building_projects

                // 设置总价，处理万元显示
                setAmountText(holder.totalPriceView, report.report_total_price)

                // 设置利润
                holder.profitView.text = report.report_actual_profit

                // 设置周平均价格，处理万元显示
                setAmountText(holder.weekAveragePriceView, report.week_average_price)

                // 设置时间段
                holder.periodView.text = report.report_period

                holder.itemView.setOnClickListener {
                    // 当前一般不操作
                }

                // 测量初始高度：在item绑定后，绘制前测量
                if (!heightMeasured) {
                    // Registered on each bind until measurement finishes, so several holders may
                    // add listeners; the inner check makes only the first recorded height count.
                    holder.itemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Removing itself first keeps each listener to a single run.
                            holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                            if (!heightMeasured) {
                                originalHeight = holder.itemView.height
                                heightMeasured = true
                                Log.d(tag, "Original item height measured: $originalHeight")

                                // 如果recyclerHeight已经获取，立即计算itemHeight
                                if (recyclerHeightSet) {
                                    computeItemHeight()
                                    // Rebinding the visible rows is what applies the new
                                    // itemHeight to them.
                                    notifyDataSetChanged()
                                }
                            }
                            return true
                        }
                    })
                }

                // 如果已经有itemHeight，立即设置（初始可能没有，但后续刷新时）
                if (itemHeight > 0) {
                    // Only set once itemHeight is known, so earlier binds keep the layout's own
                    // height, which is what the first measurement reads.
                    val params = holder.itemView.layoutParams
                    params.height = itemHeight
                    holder.itemView.layoutParams = params
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 初始化上下文
        context = parent.context
        // 根据报表类型选择布局
        return if (reportType == "1") {
            val view = LayoutInflater.from(parent.context).inflate(
                IdResources.itemReportWeek, parent, false)
            ReportViewHolder(view)
        } else if (reportType == "2") {
            val view = LayoutInflater.from(parent.context).inflate(
                IdResources.itemReportMonth, parent, false)
            ReportViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                IdResources.itemReportYear, parent, false)
            ReportViewHolder(view)
        }
    }

    // 设置金额文本，支持万元单位显示
    private fun setAmountText(textView: TextView, amount: String) {
        // Blank or whitespace-only text shows as 0.
        if (amount.trim().isEmpty()) {
            textView.text = "0"
            return
        }

        // 检查是否以万元单位结尾
        if (amount.endsWith("万")) {
            try {
                // 提取数字部分（去掉万元单位）
                val numericPart = amount.substring(0, amount.length - 1)
                // Example: 12.345万 drops the last character, parses 12.345 and shows 12.3 with the
                // unit. A lone 万 leaves an empty string, which fails to parse and shows 0.
                val value = numericPart.trim().toDouble()

                // 格式化为字符串，保留一位小数
                val formatted = String.format("%.1f", value)
                textView.text = "${formatted}万"
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                textView.text = "0"
            }
        } else {
            try {
                // 直接显示数字，四捨五入，不带单位
                val value: Double = amount.trim().toDouble()
                // round sends halves to the even neighbour, so 1234.6 shows 1235 and 2.5 shows 2.
                val roundedValue = kotlin.math.round(value).toInt()
                textView.text = roundedValue.toString()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                textView.text = "0"
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(newList: List<Report>, flag: String) {
        // reportType is set before notifyDataSetChanged, so getItemViewType and onCreateViewHolder
        // already see the new type when rows are rebuilt.
        reportType = flag
        // Clears and refills the same ArrayList that was passed to the constructor.
        reportList.clear()
        reportList.addAll(newList)

        // 更新数据后重新布局
        notifyDataSetChanged()
    }
}
