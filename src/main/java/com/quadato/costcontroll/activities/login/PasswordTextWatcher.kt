/*
 * Filters the watched field after every edit, removing any character that is not a letter or
 * digit.
 */
package com.quadato.costcontroll.activities.login

import android.text.Editable
import android.text.TextWatcher

/**
 * New-password watcher: like ForgetActivity's confirm field, it keeps only letters and digits.
 */
class PasswordTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // 删除非字母、数字的字符（从后往前删，下标不会错位）
        for (index in (s?.length ?: 0) - 1 downTo 0) {
            // Each delete re-enters this watcher on the shorter text, so this bound check skips
            // indexes that a nested pass already removed.
            if (index < s!!.length && !s[index].isLetterOrDigit()) {
                s.delete(index, index + 1)
            }
        }
    }
}
