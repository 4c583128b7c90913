/*
 * Declares the Retrofit contract for the app's server calls: a Retrofit instance turns each method
 * into a request, and nothing is sent until a caller executes or enqueues the returned Call, which
 * can be used only once. Most methods post one request bean as the body, serialized by whatever
 * converter that instance was built with, and return the raw ResponseBody for the caller to parse.
 * Multipart methods send each form field as its own RequestBody part alongside the file parts.
 * check_projects_for_member is the Kotlin suspend form and yields a Response directly. Paths
 * starting with a slash ignore the base URL's path.
 */
package com.quadato.costcontroll.network;

import com.quadato.costcontroll.bean.send.AddRgSend;
import com.quadato.costcontroll.bean.send.AddSupplierSend;
import com.quadato.costcontroll.bean.send.AddTeamMemberSend;
import com.quadato.costcontroll.bean.send.AlloCateTeamRoleSend;
import com.quadato.costcontroll.bean.send.BuildingProjectsSend;
import com.quadato.costcontroll.bean.send.CheckProjectsForMemberSend;
import com.quadato.costcontroll.bean.send.CheckProjectsSend;
import com.quadato.costcontroll.bean.send.CheckTeamSend;
import com.quadato.costcontroll.bean.send.CompleteProjectsSend;
import com.quadato.costcontroll.bean.send.CostChartSend;
import com.quadato.costcontroll.bean.send.CreateTeamSend;
import com.quadato.costcontroll.bean.send.DeleteOrReSubdivisionSend;
import com.quadato.costcontroll.bean.send.DeleteProPicSubdvisionSend;
import com.quadato.costcontroll.bean.send.DeleteProjectSend;
import com.quadato.costcontroll.bean.send.DeleteTeamMemberSend;
import com.quadato.costcontroll.bean.send.DivisionCostListSend;
import com.quadato.costcontroll.bean.send.DivisionCostSend;
import com.quadato.costcontroll.bean.send.ExitTeamSend;
import com.quadato.costcontroll.bean.send.ForgetSend;
import com.quadato.costcontroll.bean.send.IndicatorsSend;
import com.quadato.costcontroll.bean.send.LoginByPhoneAVerSend;
import com.quadato.costcontroll.bean.send.LoginByPhonePwdSend;
import com.quadato.costcontroll.bean.send.LoginCommonSend;
import com.quadato.costcontroll.bean.send.ModifyProjectsSeeSend;
import com.quadato.costcontroll.bean.send.ModifyUserNameSend;
import com.quadato.costcontroll.bean.send.ModifyUserPwdSend;
import com.quadato.costcontroll.bean.send.ProAddSend;
import com.quadato.costcontroll.bean.send.ProSimCheckSend;
import com.quadato.costcontroll.bean.send.ProTypeSend;
import com.quadato.costcontroll.bean.send.JalraTixSend;
import com.quadato.costcontroll.bean.send.ProjectDetailSend;
import com.quadato.costcontroll.bean.send.ProvideCompanySend;
import com.quadato.costcontroll.bean.send.RegisterAndLoginByPwd;
import com.quadato.costcontroll.bean.send.ReportSend;
import com.quadato.costcontroll.bean.send.SearchProjectsSend;
import com.quadato.costcontroll.bean.send.SelfProjectsSend;
import com.quadato.costcontroll.bean.send.SubdivisionSend;
import com.quadato.costcontroll.bean.send.TeamInfoSend;
import com.quadato.costcontroll.bean.send.VerifyNoSend;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * @描述: 网络请求接口
 **/
public interface AppService {

    @GET
    Call<ResponseBody> getTxtContent(@Url String url);

    @GET
    Call<ResponseBody> ipParseCity(@Url String url, @Query("ip") String ip);

    @GET()
    Call<ResponseBody> ipExternal(@Url String url);


    /*获取最新的版本信息*/
    @GET("lastapk")
    Call<ResponseBody> lastapk(@Query("token") String token);

    /*验证手机号是否存在*/
    @POST("login/verifyno")
    Call<ResponseBody> verifyNo(@Body VerifyNoSend send);

    /**
     * Relative annotation paths such as login have no leading slash, so Retrofit appends them to
     * the base URL's path. The base URL must end in a slash, or building the Retrofit instance
     * fails. This differs from the /cost_cutting/ endpoints below, which replace the base path.
     * The LoginByPhoneAVerSend bean becomes the whole request body, so every field the server
     * reads must be set on it before the call.
     */
    @POST("login")
    Call<ResponseBody> loginByPhoneAVer(@Body LoginByPhoneAVerSend send);

    /*手机密码注册*/
    @POST("registerforpw")
    Call<ResponseBody> registerForPw(@Body RegisterAndLoginByPwd send);

    /*手机密码账号登录*/
    @POST("loginforpw")
    Call<ResponseBody> loginForPw(@Body LoginByPhonePwdSend send);

    /*提供公司列表显示接口*/
    @POST("provide_company")
    Call<ResponseBody> provide_company(@Body ProvideCompanySend send);

    /*检测手机号是否已经注册*/
    @POST("logincommon")
    Call<ResponseBody> loginCommon(@Body LoginCommonSend send);

    /*设置密码*/
    @POST("setpw")
    Call<ResponseBody> setpw(@Body ModifyUserPwdSend send);

    /*修改用户名*/
    @POST("modifyusername")
    Call<ResponseBody> modifyusername(@Body ModifyUserNameSend send);

    /*指标图形显示*/
    @POST("indicators")
    Call<ResponseBody> indicators(@Body IndicatorsSend send);

    /*项目成本走势显示*/
    @POST("cost_chart")
    Call<ResponseBody> cost_chart(@Body CostChartSend send);

    /*创建团队*/
    @POST("create_team")
    Call<ResponseBody> create_team(@Body CreateTeamSend send);

    /*项目类型列表*/
    @POST("pro_type_list")
    Call<ResponseBody> pro_type_list(@Body ProTypeSend send);

    /*团队信息*/
    @POST("teaminfo")
    Call<ResponseBody> teaminfo(@Body TeamInfoSend send);

    /*团队验证*/
    @POST("checkteam")
    Call<ResponseBody> checkteam(@Body CheckTeamSend send);

    /*退出团队*/
    @POST("exit_team")
    Call<ResponseBody> exit_team(@Body ExitTeamSend send);

    /*忘记密码*/
    @POST("forget")
    Call<ResponseBody> forget(@Body ForgetSend send);

    /*自我项目显示-正面绘制接口*/
    @POST("self_projects")
    Call<ResponseBody> self_projects(@Body SelfProjectsSend send);

    /*竣工项目显示接口*/
    @POST("com_buding_projects")
    Call<ResponseBody> com_buding_projects(@Body CompleteProjectsSend send);

    /*在建项目显示接口*/
    @POST("buding_projects")
    Call<ResponseBody> building_projects(@Body BuildingProjectsSend send);

    /*验证自我项目和简明项目是否相同接口*/
    @POST("pro_sim_num")
    Call<ResponseBody> pro_sim_num(@Body ProSimCheckSend send);

    /*自我项目创建接口*/
    @POST("add_project")
    Call<ResponseBody> add_project(@Body ProAddSend send);

    /*项目查看接口*/
    @POST("check_projects")
    Call<ResponseBody> check_projects(@Body CheckProjectsSend send);

    /*成员项目查看（Kotlin 挂起函数）*/
    @POST("check_projects_for_member")
    Object check_projects_for_member(
            @Body CheckProjectsForMemberSend send,
            Continuation<? super Response<ResponseBody>> continuation);

    /*修改项目可视接口*/
    @POST("modify_projects_see")
    Call<ResponseBody> modify_projects_see(@Body ModifyProjectsSeeSend send);

    /*搜索单一项目接口*/
    @POST("search_projects")
    Call<ResponseBody> search_projects(@Body SearchProjectsSend send);

    /*表格显示接口*/
    @POST("report_list")
    Call<ResponseBody> report_list(@Body ReportSend send);

    /*消耗分类上传显示接口*/
    @POST("add_rg")
    Call<ResponseBody> add_rg(@Body AddRgSend send);

    /*添加供应商接口*/
    @POST("add_supplier")
    Call<ResponseBody> add_supplier(@Body AddSupplierSend send);

    /*添加成员接口*/
    @POST("add_member")
    Call<ResponseBody> add_member(@Body AddTeamMemberSend send);

    /*成员删除*/
    @POST("delete_team_member")
    Call<ResponseBody> delete_team_member(@Body DeleteTeamMemberSend send);

    /*角色赋予接口*/
    @POST("allocate_team_role")
    Call<ResponseBody> allocate_team_role(@Body AlloCateTeamRoleSend send);

    /*删除项目*/
    @POST("delete_project")
    Call<ResponseBody> delete_project(@Body DeleteProjectSend send);

    /*项目成本显示*/
    @POST("division_cost")
    Call<ResponseBody> division_cost(@Body DivisionCostSend send);

    /**
     * Like division_cost above, this sends the bean as the body and returns the reply raw.
     * Retrofit treats a non-2xx status as a completed call, not a failure, so a caller using
     * execute or enqueue must check isSuccessful on the Response before reading the body. A
     * network error arrives instead as an IOException from execute or through onFailure.
     */
    @POST("division_cost_list")
    Call<ResponseBody> division_cost_list(@Body DivisionCostListSend send);

    /*上传子项接口*/
    @POST("subdivision")
    Call<ResponseBody> subdivision(@Body SubdivisionSend send);

    /*完成分项和删除*/
    @POST("delete_or_re_subdvision")
    Call<ResponseBody> delete_or_re_subdvision(@Body DeleteOrReSubdivisionSend send);

    /*上传项目版本*/
    @Multipart
    @POST("upload_project")
    Call<ResponseBody> upload_project(@Part("phone") RequestBody phone,
                                      @Part("token") RequestBody token,
                                      @Part("team_id") RequestBody team_id,
                                      @Part("pro_id") RequestBody pro_id,
                                      @Part("pro_name") RequestBody pro_name,
                                      @Part("types") RequestBody types,
                                      @Part MultipartBody.Part b);
    /*分项进度接口*/
    @POST("subdivision_progress")
    Call<ResponseBody> subdivision_progress(@Body JalraTixSend send);

    /*分项详单接口*/
    @POST("project_detail")
    Call<ResponseBody> project_detail(@Body ProjectDetailSend send);

    /*添加分项接口*/
    @Multipart
    @POST("/cost_cutting/add_pro_subdvision")
    Call<ResponseBody> add_pro_subdvision(@Part("token") RequestBody token,
                                          @Part("phone") RequestBody phone,
                                          @Part("username") RequestBody username,
                                          @Part("team_id") RequestBody team_id,
                                          @Part("member_role") RequestBody member_role,
                                          @Part("xmname") RequestBody xmname,
                                          @Part("dwgc") RequestBody dwgc,
                                          @Part("fbgc") RequestBody fbgc,
                                          @Part("fxgc") RequestBody fxgc,
                                          @Part("fylx") RequestBody fylx,
                                          @Part("zhonglei") RequestBody zhonglei,
                                          @Part("danwei") RequestBody danwei,
                                          @Part("dates") RequestBody dates,
                                          @Part("wcl") RequestBody wcl,
                                          @Part("bill") RequestBody bill,
                                          @Part MultipartBody.Part body,
                                          @Part("gdid") RequestBody id,
                                          @Part("explains") RequestBody explain);
    /*子项新增、修改*/
    @Multipart
    @POST("/cost_cutting/add_or_mo_subdvision")
    Call<ResponseBody> add_or_mo_subdvision(@Part("token") RequestBody token,
                                            @Part("phone") RequestBody phone,
                                            @Part("username") RequestBody username,
                                            @Part("team_id") RequestBody team_id,
                                            @Part("xmname") RequestBody xmname,
                                            @Part("dates") RequestBody dates,
                                            @Part("dwgc") RequestBody dwgc,
                                            @Part("fbgc") RequestBody fbgc,
                                            @Part("fxgc") RequestBody fxgc,
                                            @Part("fylx") RequestBody fylx,
                                            @Part("zhonglei") RequestBody zhonglei,
                                            @Part("danwei") RequestBody danwei,
                                            @Part("shuliang") RequestBody shuliang,
                                            @Part("danjia") RequestBody danjia,
                                            @Part("zongjia") RequestBody zongjia,
                                            @Part("paid") RequestBody paid,
                                            @Part("cw_bank_id") RequestBody cw_bank_id,
                                            @Part("gys") RequestBody gys,
                                            @Part("bill") RequestBody bill,
                                            @Part("gdid") RequestBody gdid,
                                            @Part("holder") RequestBody holder,
                                            @Part("explains") RequestBody explains,
                                            @Part("rg_set") RequestBody rg_set,
                                            @Part("member_role") RequestBody member_role,
                                            @Part MultipartBody.Part body);


    /*子项快照、单独施工部位、类别*/
    @Multipart
    @POST("/cost_cutting/add_pro_pic_subdvision")
    Call<ResponseBody> add_pro_pic_subdvision(@Part("token") RequestBody token,
                                              @Part("phone") RequestBody phone,
                                              @Part("team_id") RequestBody teamId,
                                              @Part("xmname") RequestBody xmname,
                                              @Part("fxgc") RequestBody fxgc,
                                              @Part("branch_name") RequestBody name,
                                              @Part("bill") RequestBody bill,
                                              @Part("dates") RequestBody dates,
                                              @Part("tp") RequestBody tp,
                                              @Part("username") RequestBody username,
                                              @Part List<MultipartBody.Part> body);

    /*按名称ID删除快照*/
    @POST("delete_pro_pic_subdvision")
    Call<ResponseBody> delete_pro_pic_subdvision(@Body DeleteProPicSubdvisionSend send);


    /**
     * This second add_or_mo_subdvision overload is told apart from the multipart one by its
     * parameter types and reads from the same path with GET. The leading slash makes that path
     * replace the base URL's path. Null boxed Integer and String values are left out of the query,
     * while teamId is a primitive int and is always sent. For example, team 7, token t, gdid null,
     * username u, fxidFy 3 and fxidWcl null produce ?team_id=7&token=t&username=u&fxid_fy=3.
     */
    @GET("/cost_cutting/add_or_mo_subdvision")
    Call<ResponseBody> add_or_mo_subdvision(@Query("team_id") int teamId,
                                            @Query("token") String token,
                                            @Query("gdid") Integer gdid,
                                            @Query("username") String username,
                                            @Query("fxid_fy") Integer fxidFy,
                                            @Query("fxid_wcl") Integer fxidWcl);
}
