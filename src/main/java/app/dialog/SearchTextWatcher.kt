/*
 * Filters a SelectPopup while the user types: after each edit it keeps the entries whose name part
 * contains the trimmed text.
 */
package app.dialog

import app.adapter.SelectPopup
import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

// 每次输入时读取引用中当前的列表
class SearchTextWatcher(private val items: Ref.ObjectRef<List<String>>, private val popup : SelectPopup) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        val content = s.toString().trim()
        // items.element is read on every call, so a list swapped into the Ref later is used. An
        // empty query matches every entry.
        val filter = items.element.filter {
            it.split(":")[1].contains(content)
        }.toMutableList()

        popup.updateData(filter,8)

    }
}
