/*
 * Shows a date picker made of three grids (year, month and day) and reports the tapped day as a
 * "yyyy-MM-dd" string. configure must run before the dialog is shown, because onCreate splits
 * initialDate into the year, month and day fields that every grid reads and writes. Changing the
 * year or month resets the lower fields and calls updateDayGrid, which rebuilds the day adapter.
 * Tapping a day formats the date. When selectType is 2, the date is first checked against
 * startDate; otherwise it goes straight to the listener and the dialog closes.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DayPickerAdapter
import app.adapter.MonthAdapter
import app.adapter.YearAdapter
import app.common.ToastHelper
import com.quadato.costcontroll.R
import com.quadato.costcontroll.databinding.DialogDateSelectBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class DateSelectDialog(context: Context) : Dialog(context) {

    private lateinit var binding: DialogDateSelectBinding
    /**
     * Receives the type and the formatted date; if it is null, a valid tap only dismisses the
     * dialog.
     */
    private var listener: OnDateSelectListener? = null

    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    var initialDate: String = "" //初始传值的日期时间


    /**
     * Only type 2 triggers the startDate comparison, and the title is set only for 1 or 2.
     */
    var selectType: Int = 0 //操作类型: 1是 选择开始日期， 2 是 选择结束日期
    /**
     * Parsed as "yyyy-MM-dd" and compared only when selectType is 2.
     */
    var startDate = ""

    /**
     * The current selection is held as display strings: month keeps its trailing "月" (e.g. "3月")
     * and day is unpadded. onCreate overwrites all three from initialDate.
     */
    var year = "2022"
    var month = "1月"
    var day = "1"

    val tag = "DateSelectDialog"

    /**
     * Replaced with a new adapter on every updateDayGrid call.
     */
    var dayAdapter: DayPickerAdapter? = null

    interface OnDateSelectListener {
        fun onDateSelected(selectType: Int, date: String)
    }

    fun setListener(listener: OnDateSelectListener) {
        this.listener = listener
    }

    // 调用者可用此方法传入选择类型
    fun configure(type: Int, date: String, date2: String) {
        selectType = type
        initialDate = date
        startDate = date2
    }

    /**
     * Drops the trailing month character and zero-pads: year "2024", month "3月", day "5" gives
     * "2024-03-05".
     */
    fun formatSelectedDate(): String {
        val selectMonth = month.substring(0, month.length - 1)
        return "${year}-${selectMonth.toInt().toString().padStart(2, '0')}-${day.padStart(2, '0')}"
    }

    /**
     * Returns true only when end is strictly earlier than start, so the same day gives false. Any
     * parse failure also returns true, which blocks the selection.
     */
    fun isBefore(start: String, end: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            val s = sdf.parse(start)
            val e = sdf.parse(end)
            if(e.time < s.time) true else false  // true 表示结束日期早于开始日期
        } catch (ex: Exception) {
            true  // 转换错误处理
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_date_select, null, false)
        setContentView(binding.root)

        // 统一设置尺寸为宽度80%
        window?.apply {
            // For example, a 1080px-wide screen gives 864px.
            val width = (this@DateSelectDialog.context.resources.displayMetrics.widthPixels * 0.8).toInt() // 80%屏幕宽度
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // 年份列表：2022 至当前年份后3年
        val yearList = mutableListOf<String>()
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The end bound is excluded, so the last year is currentYear + 3: in 2025 this lists 2022
        // to 2028, seven entries.
        for (year in 2022 until currentYear + 4) {
            yearList.add(year.toString())
        }

        // 设置数据 现在是根据初始时间然定
        year = initialDate.split("-")[0]
        month = "${initialDate.split("-")[1].toInt()}月"
        day = "${initialDate.split("-")[2].toInt()}"

        // 设置年份 RecyclerView
        val context = context
        binding.rvYear.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        val months = listOf("1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月")
        // Six columns lay the twelve months out in two rows.
        binding.rvMonth.layoutManager = GridLayoutManager(context, 6, RecyclerView.VERTICAL, false)
        // 月份 rv
        val monthAdapter = MonthAdapter(context, months, 0)
        binding.rvMonth.adapter = monthAdapter
        // 默认选中当前月份
        monthAdapter.selectMonth(month)

        // 通过 post 延迟获取rv宽度，确保 width > 0
        binding.rvYear.post {
            val rvWidth = binding.rvYear.width
            if (rvWidth > 0) {
                // Six year boxes fit across the visible width, e.g. 720px gives 120px each.
                val boxWidth = rvWidth / 6

                val yearAdapter = YearAdapter(context,  yearList, boxWidth)
                binding.rvYear.adapter = yearAdapter
                yearAdapter.selectYear(year)

                yearAdapter.setOnYearSelectedListener(object : YearAdapter.OnYearSelectedListener{
                    override fun onYearSelected(optYear: String) {
                        // Picking a year moves the selection to January 1, and both grids are
                        // refreshed to match.
                        year = optYear
                        month = "1月"  // 切换年份时重置为1月
                        day = "1"
                        // 同步更新月份和日期选择器
                        monthAdapter.selectMonth(month)
                        updateDayGrid()
                    }
                })
            }

        }

        // 监听月份点击事件
        monthAdapter.setOnMonthSelectedListener(object : MonthAdapter.MonthSelectListener {
            // A month change keeps the year but resets the day to 1 before rebuilding the grid.
            override fun onYearChosen(selectMonth: String) {
                month = selectMonth
                day = "1" // 切换月份时重置选中日期
                updateDayGrid() // 刷新日期网格
            }
        })


        // One column per weekday, so the seven header cells form the first row.
        binding.rvDay.layoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false)

        // 根据初始年月生成日期网格
        updateDayGrid()

        // 设置标题
        if(selectType == 1){
            binding.tvDialogTitle.text = "开始日期"
        }else if(selectType == 2){
            binding.tvDialogTitle.text = "结束日期"
        }
        // 关闭逻辑
        binding.ivClose.setOnClickListener { dismiss() }
    }

    /**
     * Rebuilds the day grid for the current year and month: seven weekday headers, then blank
     * cells up to the first weekday, then the day numbers. It runs after layout so the cell width
     * can come from the RecyclerView width.
     */
    private fun updateDayGrid() {

        binding.rvDay.post {
            val rvWidth = binding.rvDay.width
            if (rvWidth > 0) {
                val boxWidth = rvWidth / 7

                // 显示日数据（周日+该月数量）
                val weekdays = listOf("日", "一", "二", "三", "四", "五", "六")
                val selectedYear = year.toInt()
                val selectedMonth = month.substring(0, month.length - 1).toInt()
                // Calendar.MONTH is zero-based, hence the minus one; the day is pinned to the 1st
                // so DAY_OF_WEEK gives the weekday of the first day.
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.YEAR, selectedYear)
                    set(Calendar.MONTH, selectedMonth - 1)
                    set(Calendar.DAY_OF_MONTH, 1)
                }
                val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) // 周日=1, 周一=2...
                val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                val weekDaysArr = mutableListOf<String>()

                // 前面填充空字符串
                repeat(firstDayOfWeek - 1) { weekDaysArr.add("") }
                for (i in 1..daysInMonth) { weekDaysArr.add(i.toString()) }

                // 合并星期标题和日期数据
                val dayNumbers = mutableListOf<String>().apply {
                    addAll(weekdays)
                    addAll(weekDaysArr)
                }

                // 更新日期网格适配器
                dayAdapter = DayPickerAdapter(context, dayNumbers, boxWidth)
                binding.rvDay.adapter = dayAdapter

                // 默认选中日期
                dayAdapter?.selectDay(day)
                dayAdapter?.setOnDayClickListener(object : DayPickerAdapter.OnDayClickListener {
                    override fun onYearChosen(selectDay: String) {
                        // 空元素日期不处理
                        if(selectDay.isNotBlank()){
                            day = selectDay

                            val value = formatSelectedDate()

                            //  结束日期是否符合规则判断
                            if(selectType == 2){
                                val isCheck = isBefore(startDate, value)
                                if(isCheck){
                                    ToastHelper().postShortToast(context,"结束日期不得比开始日期早")
                                }else{
                                    listener?.onDateSelected(selectType, value)  // 给 选中类型 + 选中数据
                                    dismiss()
                                }
                            }else{
                                listener?.onDateSelected(selectType, value)  // 给 选中类型 + 选中数据
                                dismiss()
                            }
                        }
                    }
                })

            }

        }


    }

}
