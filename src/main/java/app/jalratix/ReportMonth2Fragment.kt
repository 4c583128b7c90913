package app.jalratix

/** The month tab of the reports: ReportYearFragment's list with report type "2" (月报). */
class ReportMonth2Fragment : ReportYearFragment("2") {
    companion object {
        fun create(): ReportMonth2Fragment = ReportMonth2Fragment()
    }
}
