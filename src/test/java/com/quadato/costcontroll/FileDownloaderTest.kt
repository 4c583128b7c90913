package com.quadato.costcontroll

import androidx.core.content.FileProvider
import app.common.FileDownloader
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A downloaded template opens by its extension, whatever dots the folders on its path hold. */
@RunWith(RobolectricTestRunner::class)
class FileDownloaderTest {

    @Test
    fun aDownloadedTemplateOpensInAnExcelViewer() {
        val app = RuntimeEnvironment.getApplication()
        // FileProvider keeps the paths of the first app it served; each test's app has its own folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val file = File(app.getExternalFilesDir("detail_files"), "项目模板.v2.xlsx").apply { writeText("x") }
        assertEquals(true, file.path.substringBeforeLast("/").contains("."))

        val activity = Robolectric.buildActivity(CommonPortraitActivity::class.java).setup().get()  // the download dialog's host
        FileDownloader().openFile(activity, file)

        assertEquals("application/vnd.ms-excel", shadowOf(activity).nextStartedActivity.type)
    }
}
