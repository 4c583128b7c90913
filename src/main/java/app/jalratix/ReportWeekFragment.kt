package app.jalratix

/** The week tab of the reports: ReportYearFragment's list with report type "1" (周报). */
class ReportWeekFragment : ReportYearFragment("1") {
    companion object {
        fun create(): ReportWeekFragment = ReportWeekFragment()
    }
}
