/*
 * Shows a report screen with back and close buttons that finish the host activity, and three tabs
 * that swap a week, month or year report into the frameLayoutContent container. onCreateView finds
 * the views and keeps them in weak references, which onDestroyView clears. onViewCreated then
 * wires the listeners, so it relies on onCreateView having run first. Opening the view also
 * installs a back-press handler and shows the week report, which makes that tab the default.
 */
package app.jalratix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.activity.OnBackPressedCallback
import com.quadato.costcontroll.R
import java.lang.ref.WeakReference

class ReportMonthFragment : Fragment() {
    private val TAG = "ReportMonthFragment"

    private val viewModel: ReportViewModel by viewModels()
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * A null holder or a cleared view makes the null-safe calls in onViewCreated skip that
     * listener without error.
     */
    private var backButton: WeakReference<ImageView?>? = null
    private var closeButton: WeakReference<ImageView?>? = null
    private var firstTab: WeakReference<LinearLayout?>? = null
    private var secondTab: WeakReference<LinearLayout?>? = null
    private var thirdTab: WeakReference<LinearLayout?>? = null

    /**
     * 返回键点击
     */
    private fun onBackButtonClick(view: View) {
        activity?.finish()
    }

    /**
     * 关闭按钮点击
     */
    private fun onCloseButtonClick(view: View) {
        activity?.finish()
    }

    /**
     * 第1个tab点击
     */
    private fun onFirstTabClick(view: View) {
        showFragment(ReportWeekFragment.create())
    }

    /**
     * 第2个tab点击
     */
    private fun onSecondTabClick(view: View) {
        showFragment(ReportMonth2Fragment.create())
    }

    /**
     * 第3个tab点击
     */
    private fun onThirdTabClick(view: View) {
        showFragment(ReportYearFragment.newInstance())
    }

    /**
     * 显示指定的fragment
     */
    fun showFragment(fragment: Fragment) {
        // The class name is both the transaction tag and the back-stack name, so every
        // ReportWeekFragment shares one tag.
        val tag = fragment.javaClass.name
        // This uses the parent manager, so frameLayoutContent must be in the parent's layout.
        // Replace removes what the container holds, and each call adds a back-stack entry.
        parentFragmentManager.beginTransaction()
            .replace(R.id.frameLayoutContent, fragment, tag).addToBackStack(tag)
            .commit()
    }

    companion object {
        fun create(): ReportMonthFragment {
            return ReportMonthFragment()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_report_month, container, false)
        backButton = WeakReference(view.findViewById(R.id.backButton))
        closeButton = WeakReference(view.findViewById(R.id.closeButton))
        firstTab = WeakReference(view.findViewById(R.id.tabReportWeek))
        secondTab = WeakReference(view.findViewById(R.id.tabReportMonth))
        thirdTab = WeakReference(view.findViewById(R.id.tabReportYear))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backButton = null
        closeButton = null
        firstTab = null
        secondTab = null
        thirdTab = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler is enabled from the start and tied to viewLifecycleOwner, so it is removed
        // with the view. While the view exists, it finishes the activity.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, onBackPressedCallback
        )

        // Set up the click listeners for views
        backButton?.get()?.setOnClickListener { onBackButtonClick(it) }
        closeButton?.get()?.setOnClickListener { onCloseButtonClick(it) }
        // This runs each time the view is created, so recreating the view adds another week entry.
        showFragment(ReportWeekFragment.create())
        firstTab?.get()?.setOnClickListener { onFirstTabClick(it) }
        secondTab?.get()?.setOnClickListener { onSecondTabClick(it) }
        thirdTab?.get()?.setOnClickListener { onThirdTabClick(it) }
    }
}
