/*
 * Declares the app's HTTP backend calls as a Retrofit service interface, one annotated method per
 * endpoint. Retrofit generates the implementation, joins each relative path to the base URL it was
 * built with, and returns an RxJava Observable for each call, so no request is sent until
 * something subscribes. Most calls are form-encoded POSTs that start with a token field, and
 * signed-in calls also send user_id and user_token. Multipart calls take a ready-made part list
 * instead, so the caller must put those same fields into the parts. Most results are raw
 * ResponseBody that the caller parses; a few are decoded straight into beans.
 */
package com.zendabex.cgbqy.net;

import com.zendabex.cgbqy.pageMain.bean.DemandBean;
import com.zendabex.cgbqy.pageMain.bean.InvoiceTypeBean;
import com.zendabex.cgbqy.pageMain.bean.InvoiceType;
import com.zendabex.cgbqy.pageMain.bean.OtherPayBean;
import com.zendabex.cgbqy.pageMain.bean.LaborData;
import com.zendabex.cgbqy.pageMine.bean.Enterprise;
import com.zendabex.cgbqy.ui.bean.RegisterBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface GETData {

    /**
     * Sends a GET to the full or relative address in url. Retrofit appends phone and key as
     * URL-encoded query parameters and adds them after any query string the url already has. For
     * example, "path?a=1" becomes "path?a=1&phone=…&key=…". If phone or key is null, Retrofit
     * leaves that parameter out instead of sending an empty value. Unlike the other calls here,
     * this one sends no token field.
     */
    @GET
    Observable<ResponseBody> mobileGet(@Url String url, @Query("phone") String phone, @Query("key") String key);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<ResponseBody> login(@Field("token") String token, @Field("phone") String phone, @Field("password") String password);

    /**
     * 发送短信
     */
    @FormUrlEncoded
    @POST("api/user/get_sms")
    Observable<ResponseBody> get_sms(@Field("token") String token, @Field("phone") String phone);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("api/user/forget_pwd")
    Observable<RegisterBean> forget_pwd(@Field("token") String token, @Field("phone") String phone, @Field("code") String code,
                                        @Field("password") String password, //第一次密码
                                        @Field("password2") String password2);//二次密码;

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<RegisterBean> register(@Field("token") String token, @Field("phone") String phone,
                                      @Field("password") String password, //第一次密码
                                      @Field("password2") String password2,//二次密码;
                                      @Field("code") String code,// 验证码
                                      @Field("recommend_phone") String recommend_phone //推荐人
    );



    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api/user/edit_pwd")
    Observable<RegisterBean> edit_pwd(@Field("token") String token, @Field("phone") String phone,
                                      @Field("password") String password, //第一次密码
                                      @Field("password2") String password2,//二次密码;
                                      @Field("code") String code,// 验证码
                                      @Field("user_id") String user_id,
                                      @Field("user_token") String user_token);

    /**
     * 下载
     *
     */
    @FormUrlEncoded
    @POST("api/index/download")
    Observable<ResponseBody> download(@Field("token") String token, @Field("type") int type);

    /**
     * 下载地址
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);

    //download_serve
    @FormUrlEncoded
    @POST("api/index/download_serve")
    Observable<ResponseBody> download_serve(@Field("token") String token, @Field("id") String id,
                                            @Field("user_id") String user_id,
                                            @Field("user_token") String user_token);


    /**
     * 获取协议
     */
    @FormUrlEncoded
    @POST("api/index/get_agreement")
    Observable<ResponseBody> get_agreement(@Field("token") String token, @Field("type") int type);


    /**
     * 系统公共数据
     */
    @GET("api/task/get_involice_type")
    Observable<InvoiceType> get_involice_type();

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("api/user/get_userinfo")
    Observable<ResponseBody> get_userinfo(@Field("token") String token,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);

    /**
     * 验证实名认证
     */
    @Multipart
    @POST("api/user/certification")
    Observable<ResponseBody> certification(@Part List<MultipartBody.Part> list);

    /**
     * 账户详情
     */
    @GET("api/user/get_account_info")
    Observable<ResponseBody> get_account_info();


    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @POST("api/user/perfection_userinfo")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<ResponseBody> perfection(@Field("token") String token,
                                        @Field("enter_name") String enter_name,
                                        @Field("enter_email") String enter_email,
                                        @Field("enter_site") String enter_site,
                                        @Field("enter_introduce") String enter_introduce,
                                        @Field("user_id") String user_id,
                                        @Field("user_token") String user_token);

    /**
     * 专属客服
     */
    @FormUrlEncoded
    @POST("api/index/service")
    Observable<ResponseBody> kservice(@Field("token") String token,

                                      @Field("user_id") String user_id,
                                      @Field("user_token") String user_token);


    /**
     * 上传头像
     */
    @Multipart
    @POST("api/user/upload_head_img")
    Observable<ResponseBody> loginimg(@Part List<MultipartBody.Part> list);

    /**
     * 招聘公共数据
     */
    @GET("api/recruit/get_demand")
    Observable<DemandBean> get_demand();

    /**
     * 查看银行卡名称
     */
    @FormUrlEncoded
    @POST("api/card/getcardname")
    Observable<ResponseBody> getcardname(@Field("token") String token,
                                         @Field("card") String card);


    /**
     * 充值
     */
    @Multipart
    @POST("api/user/recharge")
    Observable<ResponseBody> recharge(@Part List<MultipartBody.Part> list);


    /**
     * 充值记录
     */
    @FormUrlEncoded
    @POST("api/user/recharge_list")
    Observable<ResponseBody> recharge_list(@Field("token") String token,
                                           @Field("page") String page, @Field("limit") String limit,
                                           @Field("user_id") String user_id,
                                           @Field("user_token") String user_token);
    /**
     * 余额明细
     */
    @FormUrlEncoded
    @POST("api/user/balance_change")
    Observable<ResponseBody> balance_change(@Field("token") String token,
                                           @Field("page") String page, @Field("limit") String limit,
                                           @Field("user_id") String user_id,
                                           @Field("user_token") String user_token);


    /**
     * 信息设置
     */
    @FormUrlEncoded
    @POST("api/user/settings")
    Observable<ResponseBody> settings(@Field("token") String token,
                                      @Field("user_name") String user_name,
                                      @Field("account_email") String account_email,
                                      @Field("phone") String phone,
                                      @Field("describe") String describe,
                                      @Field("user_id") String user_id,
                                      @Field("user_token") String user_token);

    /**
     * 余额提现
     */
    @FormUrlEncoded
    @POST("api/user/withdraw")
    Observable<ResponseBody> withdraw(@Field("token") String token,
                                      @Field("card_id") String card_id,
                                      @Field("money") Double money,
                                      @Field("user_id") String user_id,
                                      @Field("user_token") String user_token,
                                      @Field("real_type") int real_type);

    //withdraw_list
    @FormUrlEncoded
    @POST("api/user/withdraw_list")
    Observable<ResponseBody> withdraw_list(@Field("token") String token,
                                           @Field("page") String page, @Field("limit") String limit,
                                           @Field("user_id") String user_id,
                                           @Field("user_token") String user_token);

    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("api/card/add_card")
    Observable<ResponseBody> add_card(@Field("token") String token,
                                      @Field("card") String card,
                                      @Field("card_name") String card_name,
                                      @Field("name") String name,
                                      @Field("idcard") String idcard,
                                      @Field("phone") String phone,

                                      @Field("user_id") String user_id,
                                      @Field("user_token") String user_token);

    /**
     * 删除银行卡
     */
    @FormUrlEncoded
    @POST("api/card/del_card")
    Observable<ResponseBody> del_card(@Field("token") String token,
                                      @Field("id") String id,
                                      @Field("user_id") String user_id,
                                      @Field("user_token") String user_token);

    /**
     * 获取技能
     */
    @GET("api/index/position")
    Observable<ResponseBody> job_position();

    /**
     * 数据
     */
    @GET("api/labor/public_data")
    Observable<LaborData> labor_data();

    /**
     * 修改默认银行卡
     */
    @FormUrlEncoded
    @POST("api/user/update_default")
    Observable<ResponseBody> update_default(@Field("token") String token,
                                            @Field("id") String id,
                                            @Field("user_id") String user_id,
                                            @Field("user_token") String user_token);


    /**
     * 银行卡列表
     */
    @FormUrlEncoded
    @POST("api/card/lst")
    Observable<ResponseBody> cardlst(@Field("token") String token,
                                     @Field("user_id") String user_id,
                                     @Field("user_token") String user_token);

    /**
     * 获取省市区
     * type:1 省 2 城市 3 区
     */
    @FormUrlEncoded
    @POST("api/index/get_site")
    Observable<ResponseBody> get_site(@Field("token") String token, @Field("parent_id") int parent_id, @Field("type") int type);

    /**
     * 获取首页关注焦点图
     * type;1 客户端推荐  2 劳务端 推荐
     */
    @FormUrlEncoded
    @POST("api/index/getslideshow")
    Observable<ResponseBody> getslideshow(@Field("token") String token, @Field("type") int type);

    /**
     * 获取通知信息
     */
    @FormUrlEncoded
    @POST("api/user/get_push_all")
    Observable<ResponseBody> get_push_all(@Field("token") String token, @Field("page") String page,
                                          @Field("limit") String limit, @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);

    /**
     * 是否有未读消息
     */
    @FormUrlEncoded
    @POST("api/user/not_read")
    Observable<ResponseBody> not_read(@Field("token") String token, @Field("user_id") String user_id,
                                      @Field("user_token") String user_token);

    /**
     * 领取任务
     */
    @FormUrlEncoded
    @POST("api/task/task_hire")
    Observable<ResponseBody> task_hire(@Field("token") String token,
                                       @Field("id") String id,
                                       @Field("status") int status,
                                       @Field("user_id") String user_id,
                                       @Field("user_token") String user_token);

    /**
     * 是否开启接单
     */
    @FormUrlEncoded
    @POST("api/user/enter_edit")
    Observable<ResponseBody> enter_edit(@Field("token") String token,
                                        @Field("is_close") int is_close,
                                        @Field("user_id") String user_id,
                                        @Field("user_token") String user_token);

    /**
     * 任务列表
     *
     */
    @FormUrlEncoded
    @POST("api/task/tasklist.html")
    Observable<ResponseBody> tasklist(@Field("token") String token, @Field("page") int page,
                                           @Field("limit") int limit, @Field("status") int status,
                                           @Field("user_id") String user_id,
                                           @Field("user_token") String user_token);

    //account_task
    @FormUrlEncoded
    @POST("api/task/account_task")
    Observable<ResponseBody> account_task(@Field("token") String token,
                                          @Field("page") int page,
                                          @Field("limit") String limit,
                                          @Field("status") int status,
                                          @Field("c_status") int c_status,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);
    /**
     * 任务详情
     */
    @FormUrlEncoded
    @POST("api/task/gettaskone")
    Observable<ResponseBody> gettaskone(@Field("token") String token, @Field("id") int id,
                                        @Field("user_id") String user_id,
                                        @Field("user_token") String user_token);

    /**
     * 任务发布
     */


    @FormUrlEncoded
    @POST("api/task/add_task")
    Observable<ResponseBody> add_task(@Field("token") String token,
                                      @Field("type") int type,//外包类型
                                      @Field("invoice_type") int invoice_type,//发票类型
                                      @Field("invoice_industry") int invoice_industry,//发票行业
                                      @Field("agreement") String agreement,//外包协议模板 0 标准外包协议 1 专业派代协议
                                      @Field("tax_assume") int tax_assume,// 外包税点承担 (服务费) 0 企业承担 1 个人承担
                                      @Field("industry") int industry,//从事行业
                                      @Field("task_name") String task_name,//任务名称
                                      @Field("p_id") int p_id,//工作岗位
                                      @Field("task_start_time") long task_start_time,// 任务开始时间
                                      @Field("task_end_time") long task_end_time,//任务结束时间
                                      @Field("work_start_time") String work_start_time,//工作开始时间
                                      @Field("work_end_time") String work_end_time,//工作结束时间
                                      @Field("province") int province,//省
                                      @Field("city") int city,//市
                                      @Field("district") int district,//区
                                      @Field("site") String site,//详细地址
                                      @Field("industry_request") String industry_request,// 其它行业要求
                                      @Field("attendance_request") String attendance_request,// 考勤要求  0 上传考勤表格  1 实名完成任务上传  2 按照任务要求考勤
                                      @Field("number") int number,//征集人数
                                      @Field("is_pack") int is_pack,//劳务报酬打包发送  0 否  1  是
                                      @Field("clearing") String clearing,// 结算方式 0 按天 1 按月 2 项目清 3 周 4并结
                                      @Field("sign_type") int sign_type,//签名方式 0 APP  1 H5
                                      @Field("amount") String amount, //劳务报酬金额
                                      @Field("work_time") String work_time,//总工作时间
                                      @Field("total_money") String total_money,//总金额
                                      @Field("max_money") String max_money,//劳务人员月最高发放劳务报酬
                                      @Field("rests_clear") String rests_clear,// 其余金额结算时间
                                      @Field("clear_condition") String clear_condition,// 最终结算时满足条件
                                      @Field("sex") int sex,//性别要求 0不限 1男 2女
                                      @Field("task_describe") String task_describe ,// 任务描述
                                      @Field("tax") String tax,//任务开票税点
                                      @Field("vat") String vat,// 开票内容
                                      @Field("is_front") int is_front ,// 后验证 0 否  1 是
                                      @Field("task_condition") String task_condition,// 任务审核条件 1 企业审核任务    2上级代表审核 6 面试审核
                                      @Field("finish_condition") String finish_condition,// 任务条件 1 结算时满足条件 0  立即满足条件
                                      @Field("contacts") int contacts ,
                                      @Field("unit") String unit ,
                                      @Field("is_sign") int is_sign ,
                                      @Field("advance_charge") String advance_charge ,
                                      @Field("real_type") int real_type,
                                      @Field("user_id") String user_id,
                                      @Field("user_token") String user_token);
    /**
     * 申请工单
     */
    @FormUrlEncoded
    @POST("api/task/apply_invoice_all")
    Observable<ResponseBody> apply_invoice_all(@Field("token") String token,
                                            @Field("task_id") String taskid,
                                            @Field("c_id") String c_id,
                                            @Field("site") String site,
                                            @Field("name") String name,
                                            @Field("phone") String phone,
                                            @Field("user_id") String user_id,
                                            @Field("user_token") String user_token);

    /**
     * 申请发票
     */
    @FormUrlEncoded
    @POST("api/labor/apply_invoice")
    Observable<ResponseBody> labor_apply_invoice(@Field("token") String token,
                                            @Field("l_id") String l_id,
                                            @Field("money") String money,
                                            @Field("site") String site,
                                            @Field("name") String name,
                                            @Field("phone") String phone,
                                            @Field("user_id") String user_id,
                                            @Field("user_token") String user_token);

    /**
     * 解除任务
     */
    @FormUrlEncoded
    @POST("api/task/close")
    Observable<ResponseBody> close(@Field("token") String token,
                                            @Field("id") String id,
                                            @Field("user_id") String user_id,
                                            @Field("user_token") String user_token);
    /**
     * 立即结束
     */
    @FormUrlEncoded
    @POST("api/task/staging_close")
    Observable<ResponseBody> staging_close(@Field("token") String token,
                                            @Field("c_id") String c_id,
                                            @Field("money") String money,
                                            @Field("user_id") String user_id,
                                            @Field("user_token") String user_token);

    /**
     * 结束阶段
     */
    @FormUrlEncoded
    @POST("api/task/end_task")
    Observable<ResponseBody> end_task(@Field("token") String token,
                                            @Field("task_id") int id,
                                            @Field("user_id") String user_id,
                                            @Field("user_token") String user_token);
    /**
     * 申请终结阶段
     */
    @FormUrlEncoded
    @POST("api/task/apply_close")
    Observable<ResponseBody> apply_close(@Field("token") String token,
                                         @Field("task_id") int task_id,
                                         @Field("u_id") String u_id,
                                         @Field("money") String money,
                                         @Field("user_id") String user_id,
                                         @Field("user_token") String user_token);

    /**
     * 申请申请发票
     */
    @FormUrlEncoded
    @POST("api/task/apply_invoice")
    Observable<ResponseBody> apply_invoice(@Field("token") String token,
                                            @Field("task_id") int task_id,
                                            @Field("type") int type,
                                            @Field("site") String site,
                                            @Field("name") String name,
                                            @Field("phone") String phone,
                                            @Field("user_id") String user_id,
                                            @Field("user_token") String user_token);


    /**
     * 获取申请列表
     */
    @FormUrlEncoded
    @POST("api/task/applylist")
    Observable<ResponseBody> applylist(@Field("token") String token,
                                            @Field("task_id") int task_id,
                                            @Field("status") int status,
                                            @Field("page") int page,
                                            @Field("limit") String limit,
                                            @Field("user_id") String user_id,
                                            @Field("user_token") String user_token);


    /**
     * 查看结算列表
     */
    @FormUrlEncoded
    @POST("api/task/balance")
    Observable<ResponseBody> balance(@Field("token") String token,
                                   @Field("task_id") int task_id,
                                   @Field("status") int status,
                                   @Field("page") int page,
                                   @Field("limit") String limit,
                                   @Field("user_id") String user_id,
                                   @Field("user_token") String user_token);


    /**
     * 查看申报发票详情
     */
    @FormUrlEncoded
    @POST("api/user/apply_invoice_detail")
    Observable<ResponseBody> apply_invoice_detail(@Field("token") String token,
                                     @Field("id") String id,
                                     @Field("user_id") String user_id,
                                     @Field("user_token") String user_token);

    /**
     * 申请发票列表
     */
    @FormUrlEncoded
    @POST("api/user/apply_invoice_list")
    Observable<ResponseBody> apply_invoice_list(@Field("token") String token,
                                                @Field("page") int page,
                                                @Field("limit") String limit,
                                                @Field("user_id") String user_id,
                                                @Field("user_token") String user_token);
    /**
     * 创建招聘信息
     */
    @FormUrlEncoded
    @POST("api/recruit/publish_recruit")
    Observable<ResponseBody> publish_recruit(@Field("token") String token,
                                             @Field("p_id") int p_id,
                                             @Field("w_name") String w_name, //岗位名称
                                             @Field("classify") int classify, // 行业分类
                                             @Field("r_type") int r_type,  // 人员类型  1.企业人员 2 劳务人员
                                             @Field("experience") int experience, // 工作经验 0 不限
                                             @Field("education") int education, // 学历要求
                                             @Field("min_salary") int min_salary, // 最低薪资
                                             @Field("max_salary") int max_salary, // 最高薪资
                                             @Field("describe") String describe, // 岗位描述
                                             @Field("start_time") long start_time, // 开始时间 戳
                                             @Field("end_time") long end_time, //  结束时间 戳
                                             @Field("province") int province, // 省份
                                             @Field("city") int city, // 市
                                             @Field("district") int district, // 地区
                                             @Field("site") String site, // 详细地址
                                             @Field("contacts") int contacts,
                                             @Field("real_type") int real_type,
                                             @Field("user_id") String user_id,
                                             @Field("user_token") String user_token);

    /**
     * 创建代征表
     */
    @FormUrlEncoded
    @POST("api/labor/create_labor")
    Observable<ResponseBody> create_labor(@Field("token") String token,
                                          @Field("invoice_type") int invoice_type,
                                          @Field("type") int type,
                                          @Field("invoice_industry") int invoice_industry,
                                          @Field("agreement") String agreement,
                                          @Field("tax_assume") int tax_assume,
                                          @Field("industry") int industry, // 从事行业
                                          @Field("experience") int experience, // 经验
                                          @Field("education") int education, // 学历
                                          @Field("w_name") String w_name,  // 岗位名称
                                          @Field("p_id") int p_id,  // 工作岗位类型
                                          @Field("insurance") String insurance, // 保险 数组
                                          @Field("provice") int provice,
                                          @Field("city") int city,
                                          @Field("district") int district,
                                          @Field("site") String site, //详细地址
                                          @Field("sex") int sex,
                                          @Field("skill") String skill,
                                          @Field("attendance") String attendance,
                                          @Field("dispatch") int dispatch,
                                          @Field("clearing") int clearing,
                                          @Field("min_amount") int min_amount,
                                          @Field("max_amount") int max_amount,
                                          @Field("contacts") int contacts,
                                          @Field("real_type") int real_type,
                                          @Field("tax") String tax,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);

    /**
     * 招聘列表
     */
    @FormUrlEncoded
    @POST("api/recruit/get_recruit_list")
    Observable<ResponseBody> get_recruit_list(@Field("token") String token,
                                              @Field("page") int page,
                                              @Field("limit") String limit,
                                              @Field("r_type") int r_type, // 1企业 2劳务
                                              @Field("user_id") String user_id,
                                              @Field("user_token") String user_token);

    /**
     * 招聘申请列表
     */
    @FormUrlEncoded
    @POST("api/recruit/recruit_apply_list")
    Observable<ResponseBody> recruit_apply_list(@Field("token") String token,
                                              @Field("id") int id,
                                              @Field("page") int page,
                                              @Field("limit") String limit,
                                              @Field("user_id") String user_id,
                                              @Field("user_token") String user_token);

    /**
     * 任务申请列表
     */
    @FormUrlEncoded
    @POST("api/labor/labor_apply_list")
    Observable<ResponseBody> labor_apply_list(@Field("token") String token,
                                              @Field("id") int id,
                                              @Field("status") int status,
                                              @Field("page") int page,
                                              @Field("limit") String limit,
                                              @Field("user_id") String user_id,
                                              @Field("user_token") String user_token);

    //labor_list
    @FormUrlEncoded
    @POST("api/labor/labor_list")
    Observable<ResponseBody> labor_list(@Field("token") String token,
                                        @Field("page") int page,
                                        @Field("limit") String limit,
                                        @Field("user_id") String user_id,
                                        @Field("user_token") String user_token);


    /**
     * 招聘详情
     */
    @FormUrlEncoded
    @POST("api/recruit/show_recruit")
    Observable<ResponseBody> show_recruit(@Field("token") String token,
                                          @Field("id") int id,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);


    /**
     * 企业认证获取
     */
    @FormUrlEncoded
    @POST("api/enterprise/enter_attest")
    Observable<ResponseBody> enter_attest(@Field("token") String token,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);

    /**
     * 企业认证
     */
    @Multipart
    @POST("api/enterprise/attestation")
    Observable<ResponseBody> attestation(@Part List<MultipartBody.Part> list);


    /**
     * 拨款
     */
    @FormUrlEncoded
    @POST("api/labor/gave_salary")
    Observable<ResponseBody> gave_salary(@Field("token") String token, @Field("l_id") int l_id,
                                         @Field("u_id") String u_id,
                                         @Field("money") String money,
                                         @Field("user_id") String user_id,
                                         @Field("user_token") String user_token);

    /**
     * 确认工作
     */
    @FormUrlEncoded
    @POST("api/labor/confirm_labor")
    Observable<ResponseBody> confirm_labor(@Field("token") String token, @Field("id") String id,
                                           @Field("user_id") String user_id,
                                           @Field("user_token") String user_token);

    /**
     * 借款
     */
    @FormUrlEncoded
    @POST("api/enterprise/remit_money")
    Observable<ResponseBody> remit_money(@Field("token") String token, @Field("enter_money") String enter_money,
                                         @Field("user_id") String user_id,
                                         @Field("user_token") String user_token);


    /**
     * 联系人数据
     */
    @GET("api/enterprise/public_data")
    Observable<Enterprise> public_data();

    /**
     * 联系人
     */
    @FormUrlEncoded
    @POST("api/user/add_contacts")
    Observable<ResponseBody> add_contacts(@Field("token") String token,
                                          @Field("name") String name,
                                          @Field("phone") String phone,
                                          @Field("code") String code,
                                          @Field("email") String email,
                                          @Field("id") int id,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);

    /**
     * 联系人
     */
    @FormUrlEncoded
    @POST("api/user/contacts_list")
    Observable<ResponseBody> contacts_list(@Field("token") String token,
                                           @Field("user_id") String user_id,
                                           @Field("user_token") String user_token);

    /**
     * 企业注销
     */
    @FormUrlEncoded
    @POST("api/user/deleteEnterprise")
    Observable<ResponseBody> deleteAccount(@Field("token") String token,
                                           @Field("user_id") String user_id,
                                           @Field("user_token") String user_token,
                                           @Field("phone") String phone,
                                           @Field("code") String code);

    /**
     * 删除联系人
     */
    @FormUrlEncoded
    @POST("api/user/del_contacts")
    Observable<ResponseBody> del_contacts(@Field("token") String token,
                                          @Field("id") String id,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);

    /**
     * 创建任务
     */
    @Multipart
    @POST("api/taxation/createtaxation")
    Observable<ResponseBody> createtaxation(@Part List<MultipartBody.Part> list);

    /**
     * 任务列表
     */
    @FormUrlEncoded
    @POST("api/taxation/releaselist")
    Observable<ResponseBody> releaselist(@Field("token") String token,
                                         @Field("page") int page,
                                         @Field("limit") String limit,
                                         @Field("user_id") String user_id,
                                         @Field("user_token") String user_token);

    /**
     * 代征结果
     */
    @FormUrlEncoded
    @POST("api/taxation/show_result")
    Observable<ResponseBody> show_result(@Field("token") String token,
                                         @Field("id") int id,
                                         @Field("user_id") String user_id,
                                         @Field("user_token") String user_token);

    /**
     * 工资发放列表
     */
    @FormUrlEncoded
    @POST("api/salary/salarylist")
    Observable<ResponseBody> salarylist(@Field("token") String token,
                                        @Field("page") int page,
                                        @Field("limit") String limit,
                                        @Field("user_id") String user_id,
                                        @Field("user_token") String user_token);

    /**
     * 申请全部发票列表
     */
    @FormUrlEncoded
    @POST("api/user/ment_billing")
    Observable<ResponseBody> ment_billing(@Field("token") String token,
                                          @Field("invoice_id") String invoice_id,
                                          @Field("page") int page,
                                          @Field("limit") String limit,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);

    /**
     * 复工
     */
    @FormUrlEncoded
    @POST("api/task/work_management")
    Observable<ResponseBody> work_management(@Field("token") String token,
                                          @Field("id") int id,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);


    /**
     *再包列表
     */
    @FormUrlEncoded
    @POST("api/salary/show_issuing")
    Observable<ResponseBody> show_issuing(@Field("token") String token,
                                          @Field("id") String id,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);

    /**
     *薪资报表
     */
    @FormUrlEncoded
    @POST("api/labor/salary_list")
    Observable<ResponseBody> salary_list(@Field("token") String token,
                                         @Field("l_id") String l_id,
                                         @Field("u_id") String u_id,
                                         @Field("page") int page,
                                         @Field("limit") String limit,
                                         @Field("user_id") String user_id,
                                         @Field("user_token") String user_token);

    /**
     * 转包人数据
     */
    @GET("api/salary/public_data")
    Observable<OtherPayBean> salary_data();

    /**
     * 增加劳务人员
     */
    @Multipart
    @POST("api/salary/add_salary")
    Observable<ResponseBody> add_salary(@Part List<MultipartBody.Part> list);

    /**
     * 审核标记
     */
    @FormUrlEncoded
    @POST("api/task/show_user_resume")
    Observable<ResponseBody> show_user_resume(@Field("token") String token,
                                              @Field("type") int type,
                                              @Field("id") String id,
                                              @Field("status") int status,
                                              @Field("task_id") String task_id,
                                              @Field("user_id") String user_id,
                                              @Field("user_token") String user_token);

    /**
     * 物流信息
     */
    @FormUrlEncoded
    @POST("api/user/show_logistics")
    Observable<ResponseBody> show_logistics(@Field("token") String token,
                                              @Field("order_no") String order_no,
                                              @Field("user_id") String user_id,
                                              @Field("user_token") String user_token);

    /**
     * 考勤
     */
    @FormUrlEncoded
    @POST("api/task/sign_list")
    Observable<ResponseBody> sign_list(@Field("token") String token,
                                              @Field("task_id") int task_id,
                                              @Field("page") int page,
                                              @Field("limit") String limit,
                                              @Field("user_id") String user_id,
                                              @Field("user_token") String user_token);


    /**
     * 考勤下载
     */
    @FormUrlEncoded
    @POST("api/task/sign_excel")
    Observable<ResponseBody> sign_excel(@Field("token") String token,
                                        @Field("task_id") int task_id,
                                        @Field("time") String time,
                                        @Field("user_id") String user_id,
                                        @Field("user_token") String user_token);

    //get_pay_list
    @FormUrlEncoded
    @POST("api/task/get_pay_list")
    Observable<ResponseBody> get_pay_list(@Field("token") String token, @Field("task_id") String task_id,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);

    //show_individual
    @FormUrlEncoded
    @POST("api/task/show_individual")
    Observable<ResponseBody> show_individual(@Field("token") String token, @Field("task_id") String task_id,
                                           @Field("user_id") String user_id,
                                           @Field("user_token") String user_token);

    //labordetails
    @FormUrlEncoded
    @POST("api/labor/labordetails")
    Observable<ResponseBody> labordetails(@Field("token") String token, @Field("id") String id,
                                             @Field("user_id") String user_id,
                                             @Field("user_token") String user_token);

    //show_contract
    @FormUrlEncoded
    @POST("user/labor/show_contract")
    Observable<ResponseBody> show_contract(@Field("token") String token, @Field("id") String id,
                                           @Field("user_id") String user_id);

    //invoice_money
    @FormUrlEncoded
    @POST("api/labor/invoice_money")
    Observable<ResponseBody> invoice_money(@Field("token") String token, @Field("id") String id,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);

    //get_task_tax
    @FormUrlEncoded
    @POST("api/task/get_task_tax")
    Observable<ResponseBody> get_task_tax(@Field("token") String token, @Field("task_id") int task_id,
                                       @Field("user_id") String user_id,
                                       @Field("user_token") String user_token);

    //qrcode
    @FormUrlEncoded
    @POST("api/task/qrcode")
    Observable<ResponseBody> qrcode(@Field("token") String token, @Field("task_id") int task_id,
                                          @Field("user_id") String user_id,
                                          @Field("user_token") String user_token);


    //complain
    @Multipart
    @POST("api/task/complain")
    Observable<ResponseBody> complain(@Part List<MultipartBody.Part> list);
    //金额垫付
    @FormUrlEncoded
    @POST("api/task/batch_pay")
    Observable<ResponseBody> batch_pay(@Field("token") String token, @Field("task_id") String task_id,
                                    @Field("user_id") String user_id,
                                    @Field("user_token") String user_token);
    //del_close_amount
    @FormUrlEncoded
    @POST("api/task/del_close_amount")
    Observable<ResponseBody> del_close_amount(@Field("token") String token, @Field("id") String id,
                                       @Field("user_id") String user_id,
                                       @Field("user_token") String user_token);

    //complain_list
    @FormUrlEncoded
    @POST("api/task/complain_list")
    Observable<ResponseBody> complain_list(@Field("token") String token, @Field("task_id") String task_id,
                                              @Field("u_id") String u_id,
                                              @Field("user_id") String user_id,
                                              @Field("user_token") String user_token);
    //evaluate
    @FormUrlEncoded
    @POST("api/task/evaluate")
    Observable<ResponseBody> evaluate(@Field("token") String token, @Field("task_id") String task_id,
                                      @Field("u_id") String u_id,
                                      @Field("content") String content,
                                      @Field("rank") int rank,
                                      @Field("user_id") String user_id,
                                      @Field("user_token") String user_token);

    //evaluate_user
    @FormUrlEncoded
    @POST("api/task/evaluate_user")
    Observable<ResponseBody> evaluate_user(@Field("token") String token,
                                           @Field("id") int id,
                                           @Field("page") int page,
                                           @Field("limit") String limit,
                                           @Field("user_id") String user_id,
                                           @Field("user_token") String user_token);

    /**
     * 发票行业
     */
    @FormUrlEncoded
    @POST("api/index/invoice")
    Observable<InvoiceTypeBean> get_involice(@Field("token") String token, @Field("type") int type,
                                             @Field("user_id") String user_id,
                                             @Field("user_token") String user_token);


}
