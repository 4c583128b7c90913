/*
 * Shows a full-screen, landscape-style dialog for picking one date from a strip of years, a
 * 6-column month grid and a 7-column day grid, and reports the choice through DateSelectListener.
 * setSelection must run before the dialog is first shown, because onCreate splits startDate into
 * year, month and day to set the first highlighted cells. Picking a year or a month resets the day
 * to 1 and rebuilds the day grid through refreshDays. Clicking a day builds a yyyy-MM-dd string in
 * getDate and, for type 2, checks it against endDate before calling back and dismissing.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.DayPickerAdapter
import app.adapter.MonthAdapter
import app.adapter.YearAdapter
import app.common.ToastHelper
import com.quadato.costcontroll.R
import com.quadato.costcontroll.databinding.DialogDateSelectLandBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 日期选择器(年月日)对话框实现类
 * 可以双日期选择，必须提供两个日期，可设置初始选中日期
 */
class DateSelectDialog2(context: Context) : Dialog(context) {

    /**
     * Recreated on every buildDayGrid call, so it always points at the adapter for the month
     * currently shown.
     */
    private var dayAdapter: DayPickerAdapter? = null
    /**
     * Any value other than 1 or 2 leaves the title at its layout default and skips the order
     * check.
     */
    private var dateType = 0  // 1:开始时间；2:结束时间
    /**
     * Both dates are expected as yyyy-MM-dd; startDate seeds the selection and endDate is the
     * bound for type 2.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * Assigned in onCreate, so any access before the dialog is created throws.
     */
    lateinit var binding: DialogDateSelectLandBinding

    // 协程作用域
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // 用于回调返回日期数据
    private var dateSelectListener: DateSelectListener? = null

    // 当前选中的年、月、日
    private var currentYear = "2022"
    /**
     * Month keeps the "月" suffix as shown in the grid, and day is unpadded; getDate strips and
     * pads them.
     */
    private var currentMonth = "1月"
    private var currentDay = "1"

    private val TAG = "DateSelectDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化布局
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_date_select_land, null, false)
        setContentView(binding.root)

        // 设置全屏
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        // 系统UI隐藏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.hide(WindowInsets.Type.statusBars())
        }

        // 设置窗口大小
        window?.apply {
            // Width is 80% of the screen height and height is MATCH_PARENT, e.g. a 1080 px tall
            // screen gives an 864 px wide dialog.
            setLayout((80 * 0.01 * this@DateSelectDialog2.context.resources.displayMetrics.heightPixels).toInt(), -1)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // 初始化RecyclerView
        // 年列表及适配器
        val yearList = ArrayList<String>()
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The year list runs from the fixed first year through three years past the current year,
        // inclusive.
        for (year in 2022..currentYear + 3) yearList.add(year.toString())
        // An empty or malformed startDate fails here, since indexes 1 and 2 of the split must
        // exist.
        this@DateSelectDialog2.currentYear = startDate.split("-")[0]
        // toInt drops leading zeros, so a month part "05" becomes "5月" and a day part "07" becomes
        // "7", matching the grid labels.
        currentMonth = startDate.split("-")[1].toInt().toString() + "月"
        currentDay = startDate.split("-")[2].toInt().toString()
        val rvYear = binding.rvYear
        val yearLayoutManager = LinearLayoutManager(context)
        yearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvYear.layoutManager = yearLayoutManager
        val monthList = listOf("1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月")
        val rvMonth = binding.rvMonth
        val monthLayoutManager = GridLayoutManager(context, 6, GridLayoutManager.VERTICAL,false)
        rvMonth.layoutManager = monthLayoutManager
        val monthAdapter = MonthAdapter(context, monthList, 0)
        binding.rvMonth.adapter = monthAdapter
        // Highlights the starting month before the year grid exists, since the year grid is built
        // only after layout.
        monthAdapter.selectMonth(currentMonth)

        // Posted so rvYear has a measured width; buildYearGrid returns without an adapter if the
        // width is still 0.
        binding.rvYear.post {
            buildYearGrid(yearList, monthAdapter)
        }

        monthAdapter.setOnMonthSelectedListener(object :MonthAdapter.MonthSelectListener{
            override fun onYearChosen(month: String) {
                currentMonth = month
                // A new month always starts at day 1, which exists in every month.
                currentDay = "1"
                refreshDays()
            }

        })


        val rvDay = binding.rvDay
        // 创建GridLayoutManager
        val dayLayoutManager: GridLayoutManager = GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false)
        rvDay.layoutManager = dayLayoutManager

        // Builds the first day grid for the month parsed from startDate.
        refreshDays()




        // 根据对话框模式设置标题
        if (dateType == 1) {
            binding.tvDialogTitle.text = "开始日期"
        } else if (dateType == 2) {
            binding.tvDialogTitle.text = "结束日期"
        }

        // 标题点击事件
        binding.llTitle.setOnClickListener { onTitleClick(it) }
    }

    /**
     * 设置日期选择监听器
     */
    fun setListener(listener: DateSelectListener) {
        this.dateSelectListener = listener
    }

    /**
     * 设置选择参数
     * @param type 1:开始时间；2:结束时间
     * @param start 初始选中的日期（格式：yyyy-MM-dd）
     * @param end 类型为2时用于比较的日期（格式：yyyy-MM-dd）
     */
    fun setSelection(type: Int, start: String, end: String) {
        dateType = type
        startDate = start
        endDate = end
    }

    /**
     * 刷新日历显示
     * 等待UI布局完成后构建网格视图
     */
    private fun refreshDays() {

        // Deferred until rvDay is laid out, because buildDayGrid sizes cells from the measured
        // width.
        binding.rvDay.post {
            buildDayGrid()
        }
    }

    /**
     * 构建年选择网格
     * @param yearList 年份列表
     * @param monthAdapter 月份适配器
     */
    private fun buildYearGrid(yearList: List<String>,monthAdapter: MonthAdapter) {
        val gridWidth = binding.rvYear.width
        if (gridWidth <= 0) return

        // 每个年格子的宽度为总宽度的六分之一
        val cellWidthPx = (gridWidth / 6).toInt()
        // 设置年适配器
        val yearAdapter = YearAdapter(context, yearList,cellWidthPx)
        binding.rvYear.adapter = yearAdapter

        // Marks the year parsed from startDate, or the last one picked.
        yearAdapter.selectYear(currentYear)
        // 选中年份后重置为该年1月1日
        yearAdapter.setOnYearSelectedListener(object :YearAdapter.OnYearSelectedListener{
            override fun onYearSelected(year: String) {
                // 更新选中日期
                currentYear = year
                // Choosing a year resets to January 1 and moves the month highlight to match, then
                // redraws the days.
                currentMonth = "1月"
                currentDay = "1"

                // 更新适配器的选中月份并刷新日历
                monthAdapter.selectMonth(currentMonth)
                refreshDays()

            }

        })

    }

    /**
     * 标题点击事件
     * 关闭对话框
     */
    private fun onTitleClick(v: View) {
        dismiss()
    }

    /**
     * 构建日历网格
     * 根据当前选中日期生成日历视图
     */
    private fun buildDayGrid() {
        // 计算网格总宽度
        val gridWidth = binding.rvDay.width
        if (gridWidth <= 0) return

        // 每个格子的宽度为总宽度的七分之一
        val cellWidthPx = gridWidth/7

        // 获取日历数据
        val dataList = getCalendarData(currentYear, currentMonth)

        // 设置日适配器
        dayAdapter = DayPickerAdapter(context, dataList, cellWidthPx)
        binding.rvDay.adapter = dayAdapter

        // Re-applies the remembered day after each rebuild, so a reset to "1" highlights day 1.
        dayAdapter?.selectDay(currentDay)

        // 设置日期点击监听器
        dayAdapter?.setOnDayClickListener(
            object : DayPickerAdapter.OnDayClickListener{
                override fun onYearChosen(day: String) {
                    // Blank entries are the padding cells before day 1 and are ignored.
                    if (!day.isBlank()) {
                        // 更新选中日期为点击的日期
                        currentDay = day
                        val selectedDate = getDate()
                        // 结束日期类型需要验证日期顺序
                        if (dateType == 2) {
                            // The stored endDate is passed as the first argument, so the pick is
                            // rejected when it is earlier than endDate; the dialog then stays open
                            // with a toast.
                            if (isDateOrderInvalid(endDate, selectedDate)) {
                                ToastHelper().postShortToast(context, "结束日期不得比开始日期早")

                            } else {
                                // 更新选中日期并回调监听器
                                dateSelectListener?.onDateSelected(dateType, selectedDate)
                                // Listener is notified before dismiss, and only when the order
                                // check passes.
                                dismiss()
                            }
                        } else {
                            // 更新选中日期并回调监听器
                            dateSelectListener?.onDateSelected(dateType, selectedDate)
                            dismiss()
                        }
                    }
                }

            })


    }

    /**
     * 获取日历数据
     * @param yearStr 年份字符串
     * @param monthStr 月份字符串
     * @return 日历数据列表
     */
    private fun getCalendarData(yearStr: String, monthStr: String): ArrayList<String> {
        // The list is 7 weekday headers, then blank cells for the weekdays before the 1st, then
        // the day numbers.
        val dataList = ArrayList<String>()
        // 星期标题
        val weekList = listOf("日", "一", "二", "三", "四", "五", "六")

        // 解析年月
        val year = yearStr.toInt()
        // Drops the last character, "月", so "10月" becomes 10.
        val month = monthStr.substring(0, monthStr.length - 1).toInt() // 去除"月"
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1) // 月份从0开始
        // All three fields are set before any get, so the calendar resolves to the first of the
        // chosen month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        // 获取一个月前需要空出的空格数
        val fristWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // 获取这个月有多少天
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // 空格子
        val kongDataList = ArrayList<String>()
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gets 3 blanks; with 30
        // days the list holds 7+3+30=40 entries.
        repeat (fristWeek - 1) {
            kongDataList.add("")
        }
        // 日期数据
        for (i in 1..days) {
            kongDataList.add(i.toString())
        }

        dataList.addAll(weekList)
        dataList.addAll(kongDataList)

        return dataList
    }

    /**
     * 获取当前选中的日期
     * @return 格式化的日期字符串（yyyy-MM-dd）
     */
    private fun getDate(): String {
        // E.g. year "2024", month "5月" and day "7" become "2024-05-07".
        val monthStr = currentMonth.substring(0, currentMonth.length - 1) // 去除"月"
        val monthPadded = monthStr.toInt().toString().padStart(2, '0')
        val dayPadded = currentDay.padStart(2, '0')
        return "$currentYear-$monthPadded-$dayPadded"
    }

    /**
     * 验证结束日期是否比开始日期早
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @return true:结束日期早于开始日期;false:结束日期晚于或等于开始日期
     */
    fun isDateOrderInvalid(startDate: String, endDate: String): Boolean {
        // Parsed in the default locale; only the calendar day matters because the pattern carries
        // no time.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            val start = dateFormat.parse(startDate)
            val end = dateFormat.parse(endDate)
            end.time < start.time // 若结束时间在开始时间之前为true（非法）
        } catch (e: Exception) {
            // A date that cannot be parsed counts as out of order, so the dialog shows the toast
            // and stays open.
            true // 解析失败视为非法
        }
    }

    /**
     * 日期选择监听器接口
     */
    interface DateSelectListener {
        /**
         * 日期选择回调方法
         * @param type 日期类型（1:开始时间；2:结束时间）
         * @param date 选中的日期（格式：yyyy-MM-dd）
         */
        fun onDateSelected(type: Int, date: String)
    }
}
