/*
 * Holds two non-null strings, img_id and img_url, with value equality.
 */
package com.quadato.costcontroll.bean.recive

data class ProPicSubdvisionReciveData(val img_id : String, val img_url : String )
