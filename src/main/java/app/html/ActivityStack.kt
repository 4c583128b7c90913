/*
 * Keeps a process-wide list of BaseActivity instances; add and remove synchronize on the
 * companion, so concurrent calls cannot interleave.
 */
package app.html

import java.util.ArrayList

/**
 * 活动列表
 * activityList
 */
class ActivityStack {

    companion object {
        /**
         * 添加活动
         */
        @Synchronized
        fun add(activity: BaseActivity) {
            activities.add(activity)
        }

        /**
         * 移除活动
         */
        @Synchronized
        fun remove(activity: BaseActivity) {
            // Removes only the first equal entry, and does nothing if the activity is absent.
            activities.remove(activity)
        }

        // 活動列表
        private val activities: MutableList<BaseActivity> = ArrayList()
    }

}
