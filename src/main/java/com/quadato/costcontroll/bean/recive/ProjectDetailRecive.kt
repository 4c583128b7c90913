package com.quadato.costcontroll.bean.recive

/**
 *
 * 项目详细信息返回数据
 *@Package com.quadato.costcontroll.bean.recive
 */
data class ProjectDetailRecive(val flag: Boolean,

                               val pro_name:String,//gongchenachengming

                               val pro_start_date:String,//kaigongriqi

                               val pro_contract_price: String, //hetongjiage

                               val pro_change_price: String, //bizengjia

                               val pro_pre_price: String, //yujijine

                               val pro_total_price: String, //hetongyusuan

                               val pro_target_profit: String, //mubiaolirun

                               val pro_period_exceed: String, // zhouqicaoe

                               val pro_all_exceed: String, //quanbuzouebi

                               val pro_actual_profit: String, //shijiilirun

                               val pro_eng_payment: String, // gongchengfukuan

                               val pro_ratio_payment: String, //chengbenzhanbi

                               val pro_times_payment: String, //jiaoshufukuancishu

                               val pro_cycle_payment: String, //fukuanzhouqi

                               val pro_an_return: String, //judatouzihuibao

                               val pro_net_cash: String, //xianjinjingliu

                               val pro_current_ratio: String, //liudonglu

                               val pro_inside_return: String, //neibuliuhuan

                               val pro_onsite_investment: String, //xianchangcaigoutouru

                               val pro_ratio_investment: String, // chengbenzhanbi

                               val pro_cost_investment: String,

                               val pro_total_investment: String,

                               val pro_total_average_output: String, //qianqitongjunchanzhi

                               val pro_week_average_output: String, //benzhoutongjunchanzhi

                               val pro_current_exceed: String, //qianzhouzouebi

                               val pro_current_cost: String, //gongzhangchengben

                               val pro_current_value: String, //chanzhijine

                               val pro_current_cost_two: String, //kongzhichengben

                               val pro_issued_schedule: String, //yaoqiushijianjidu

                               val pro_planned_completion: String, //jihuawancheng

                               val pro_actual_start: String, //shijikaigong

                               val pro_pre_completion: String, //yujiwancheng

                               val pro_plan_days: String, //jihuagongqi

                               val pro_day_exceed: String,//gongqicao'e

                               val pro_resource_ratio: String, //ziyuanjihuazhanbi

                               val pro_resource_completion: String, // ziyuanjihuawanchengshu

                               val pro_human_log: String,
                               val pro_material_log: String,
                               val pro_mechanical_log: String,
                               val pro_deposit_amount: String,
                               val pro_fixed_assets: String,
                               val pro_ledger_flow: String,
                               val pro_supplied_materials: String,
                               val pro_contingent_fund: String,
                               val pro_contractor_assignment: String
)
