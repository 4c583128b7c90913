/*
 * Holds one received record as an immutable Kotlin data class, so equality, hashing, copy and
 * destructuring all come from its constructor properties.
 */
package com.quadato.costcontroll.bean.recive

/**
 * Fields typed with a question mark may be null, while dates, xmname, bill, sygcl, ywcl and the
 * other types without one must be non-null; gc1 through gx1 hold nested string-keyed maps.
 */
data class AddOrMoSubdvisionRecive(
val gc1:Map<String,Map<String,String>>?,
val gc2:Map<String,Map<String,String>>?,
val gc3:Map<String,Map<String,String>>?,
val gx1:Map<String,Map<String,String>>?,
val hds:Map<String,List<String>>?,
val gdid:String?,
val dates:String ,
val gys:Int?,
val xmname:Int,
val dwgc:Int,
val fbgc:Int,
val fxgc:Int,
val wcl:Int,
val wcdw:String,
val fylx:Int,
val zhonglei:Int?,
val danwei:String?,
val shuliang:Float? ,
val danjia:Float? ,
val zongjia:Float? ,
val paid:Float?,
val cw_bank_id:Int? ,
val explains:String?,
val rg_set:String?,
val bill:Int,
val picture_img:String?,
val holder:String?,
val rg_setv:String?,
val sygcl:Float,
val ywcl:Float,
val cw_bank_ids:Map<String,String>?,
val xmnames:Map<String,String>?,
val dwgcs:Map<String,String>?,
val fbgcs:Map<String,String>?,
val fxgcs:Map<String,String>?,
val fylxs:Map<String,String>?,
val zhongleis:Map<String,String>?,
val danweis:List<String>?
)
