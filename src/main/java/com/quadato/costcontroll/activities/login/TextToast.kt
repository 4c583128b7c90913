package com.quadato.costcontroll.activities.login

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds

/**
 * 统一的Toast工具函数: the centred short toast of ToastHelper.showShortToast, with the text size
 * multiplied by textScale (1f keeps the layout's size). Must run on a thread with a Looper.
 */
fun textToast(context: Context, msg: String, textScale: Float) {
    val applicationContext = context.applicationContext
    val toast = Toast(applicationContext)
    val toast_ = LayoutInflater.from(applicationContext).inflate(IdResources.toast_layout, null)
    val msgTextView = toast_.findViewById<TextView>(ResourceIds.toast_message)
    msgTextView.text = msg
    msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextView.textSize * textScale)
    toast.setView(toast_)
    toast.setDuration(Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}
