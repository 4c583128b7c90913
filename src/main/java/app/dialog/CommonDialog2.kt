/*
 * A loading dialog that inflates its layout once, in onCreate. setContent must therefore be called
 * before the first show, and the stored text is applied only when the type is 1.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.quadato.costcontroll.databinding.DialogLoadingBinding

/**
 * 等待提示框：type 1 显示提交中的文字，直到 dismiss。
 */
class CommonDialog2(context: Context) : Dialog(context) {
    private var dialogType = 0
    private var content = ""

    fun setContent(type: Int, text: String) {
        dialogType = type
        content = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (dialogType == 1) {
            binding.tvLoading.text = content
        }
    }
}
