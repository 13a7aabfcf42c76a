/*
 * Shows the detail screen for one listing, picked by the "taskid" intent extra, in one of two
 * modes chosen by the "type" extra: 0 loads a task through gettaskone, and any other value loads a
 * recruitment entry through show_recruit and hides the skill, task and completion sections. Both
 * loaders request on the IO scheduler and parse the raw JSON body on the main thread into the same
 * bound views. onCreate also builds the shared url field, which the share dialog sends to WeChat,
 * QQ or the clipboard. A broadcast receiver registered with the WeChat API in onCreate is released
 * in onDestroy.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.BaseApi;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.ui.BaseUIListener;
import com.zendabex.cgbqy.ui.dialog.ShareDialog;
import com.zendabex.cgbqy.utils.BitmapUtil;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.donkingliang.labels.LabelsView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

//工作详情
public class WorkDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.tv_tname)
    TextView tvTname;
    @BindView(R.id.tv_tmoney)
    TextView tvTmoney;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.ctime)
    TextView ctime;
    @BindView(R.id.snum)
    TextView snum;
    @BindView(R.id.site)
    TextView site;
    @BindView(R.id.fl)
    LinearLayout fl;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.biaoqian)
    TextView biaoqian;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_jbxx)
    TextView tvJbxx;
    @BindView(R.id.tv_gzdz)
    TextView tvGzdz;
    @BindView(R.id.tv_gzms)
    TextView tvGzms;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_jnyq)
    TextView tvJnyq;
    @BindView(R.id.tv_rwyq)
    TextView tvRwyq;
    @BindView(R.id.tv_dctj)
    TextView tvDctj;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.tv_w_name)
    TextView tvWName;
    @BindView(R.id.tv_w_money)
    TextView tvWMoney;
    @BindView(R.id.tv_w_time)
    TextView tvWTime;
    @BindView(R.id.yv_w_address)
    TextView yvWAddress;
    @BindView(R.id.iv_ewm)
    ImageView ivEwm;
    @BindView(R.id.tv_bm_list)
    TextView tvBmList;
    @BindView(R.id.ll_jineng)
    LinearLayout llJineng;
    @BindView(R.id.ll_renwu)
    LinearLayout llRenwu;
    @BindView(R.id.ll_tiaojian)
    LinearLayout llTiaojian;
    private int type = 0;//0:工作详情，其他:招聘详情
    private int ztype = 0;//0:全职，1:兼职，其他:零工
    /**
     * QQ SDK instance created in onCreate from UserInfo.QQ_APPID; share option 3 is the only code
     * here that uses it.
     */
    private Tencent mTencent;
    /**
     * WeChat API handle, assigned in regToWx during onCreate, so it exists before any share choice
     * or receiver broadcast can reach it.
     */
    private IWXAPI api;

    /**
     * The steps run in order: views are bound, the mode extras are read, WeChat is registered, and
     * then the mode picks both the loader and the link that sharing will send.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_details);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("工作详情");
        btnPublishHistory.setText("分享");
        // Missing extras fall back to 0, so a caller that passes no "type" gets the task mode and
        // a caller that passes no "ztype" gets the full-time wording in recruit mode.
        type = getIntent().getIntExtra("type", 0);
        ztype = getIntent().getIntExtra("ztype", 0);
        regToWx();
        mTencent = Tencent.createInstance(UserInfo.QQ_APPID, getApplicationContext());
        // The url is set right after the request is started, but the request is asynchronous, so
        // the url is always ready before any response arrives. For example, type 1 and taskid 57
        // call getRecruitData and give url = APP_URL + "index/index/recruit?id=57". A missing
        // taskid sends id 0 both in the request and in the link.
        if (type == 0) {
            getData();
            url = BaseApi.APP_URL + "index/index/tasks?id=" + getIntent().getIntExtra("taskid", 0);
        } else {
            getRecruitData();
            url = BaseApi.APP_URL + "index/index/recruit?id=" + getIntent().getIntExtra("taskid", 0);
        }
    }

    /**
     * Handles the back arrow, the header button (relabelled "分享" in onCreate and used to open
     * sharing), and the sign-up list entry.
     */
    @OnClick({R.id.iv_back, R.id.btn_publish_history, R.id.tv_bm_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_publish_history: {
                ShareDialog dialog = new ShareDialog(this);
                // The lambda parameter type hides the activity's type field. Here it is the
                // dialog's choice: 1 sends to a WeChat chat, 2 to the WeChat timeline, 3 to QQ, 4
                // copies the link. Any other value does nothing.
                dialog.setListener(type -> {
                    switch (type) {
                        case 1:
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;
                            WXMediaMessage message = new WXMediaMessage(webpage);
                            // Title and description are read from the views when the user shares.
                            // If the loader has not filled them yet, the message carries whatever
                            // text the layout holds.
                            message.title = tvTname.getText().toString();
                            message.description = tvGzms.getText().toString();
                            // The thumbnail is the bundled logo resource, decoded and turned into
                            // bytes again on every share.
                            message.thumbData = BitmapUtil.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.mipmap.logo), true);
                            SendMessageToWX.Req request = new SendMessageToWX.Req();
                            request.transaction = "webpage";
                            request.message = message;
                            // WXSceneSession sends the link to a chat. Case 2 is the same message
                            // with WXSceneTimeline, which posts it to the timeline.
                            request.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(request);
                            break;
                        case 2:
                            WXWebpageObject webpage2 = new WXWebpageObject();
                            webpage2.webpageUrl = url;
                            WXMediaMessage message2 = new WXMediaMessage(webpage2);
                            message2.title = tvTname.getText().toString();
                            message2.description = tvGzms.getText().toString();
                            message2.thumbData = BitmapUtil.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.mipmap.logo), true);
                            SendMessageToWX.Req request2 = new SendMessageToWX.Req();
                            request2.transaction = "webpage";
                            request2.message = message2;
                            request2.scene = SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(request2);
                            break;
                        case 3:
                            // QQ share parameters: req_type 1 with title, summary, target link and
                            // a logo image URL built by Util.img from a server path instead of the
                            // bundled bitmap.
                            Bundle bundle = new Bundle();
                            bundle.putInt("req_type", 1);
                            bundle.putString("title", tvTname.getText().toString());
                            bundle.putString("summary", tvGzms.getText().toString());
                            bundle.putString("targetUrl", url);
                            bundle.putString("imageUrl", Util.img("static/admin/logo/logo.png"));
                            mTencent.shareToQQ(context, bundle, new BaseUIListener(context));
                            break;
                        case 4:
                            // Copies the same url that the other options share, then confirms with
                            // a toast.
                            Util.setCopy(context, url);
                            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                            break;
                    }

                });
                dialog.show();
                // hideQQ is called after show, so the dialog is already on screen when its QQ
                // entry is hidden.
                dialog.hideQQ();
            }
            break;
            case R.id.tv_bm_list:
                // Opens the sign-up list for the same taskid. In recruit mode the loader makes
                // this entry visible only when r_status is "1".
                startActivity(new Intent(context, BaoMingActivity.class).putExtra("taskid", getIntent().getIntExtra("taskid", 0)));
                break;
        }
    }

    /**
     * Empty until onCreate assigns the task or recruit link. Share options 1, 2, 3 and 4 all read
     * it.
     */
    String url = "";

    /**
     * The receiver is registered in regToWx, which onCreate always calls, so this unregister
     * always has a matching registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    //工作信息
    private void getData() {
        // The loading dialog opened here is closed by dismissDialog in onNext or onError,
        // whichever runs.
        showLoadingDialog("加载中…");
        // Each part (taskid, UID, user token) is encoded on its own and the pieces are joined. The
        // joined string is encoded once more in the call below, and the raw values are sent next
        // to it.
        String token = Util.encode(getIntent().getIntExtra("taskid", 0) + "") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().gettaskone(Util.encode(token), getIntent().getIntExtra("taskid", 0), UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the subscription in the inherited disposables collection together with the
                // other requests.
                disposables.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                // Dismissing before parsing closes the dialog on every path, including a non-200
                // code, missing data and a parse failure.
                dismissDialog();
                try {
                    // value.string() reads the whole body, and its IOException is caught below
                    // together with JSON errors.
                    JSONObject jsonObject = new JSONObject(value.string());
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        // A 200 reply with no data object returns quietly and leaves every view as
                        // the layout defined it.
                        if (object == null) {
                            return;
                        }
                        // optString gives "" for a missing key, so a reply without position_name
                        // shows the task name followed by a bare "/".
                        tvTname.setText(object.optString("task_name") + "/" + object.optString("position_name"));//任务名称/职位名称
                        tvTmoney.setText(object.optString("total_money"));//报酬
                        tvEnter.setText(object.optString("enter_name") + "            " + object.optString("enter_scale"));//企业名称 规模
                        ctime.setText(object.optString("create_time"));
                        snum.setText(object.optString("show_number") + "人");
                        site.setText(object.optString("enter_site"));
                        tvName.setText(object.optString("name"));
                        // Only "0", "1" and "2" change the status text. Any other value leaves
                        // tvStatus as it was.
                        switch (object.optString("status")) {
                            case "0":
                                tvStatus.setText(Html.fromHtml("<font color='#FA6933'>审核中</font>"));
                                break;
                            case "1":
                                tvStatus.setText(Html.fromHtml("<font color='#FA6933'>审核通过</font>"));
                                break;
                            case "2":
                                tvStatus.setText(Html.fromHtml("<font color='#FA6933'>审核失败</font>"));
                                break;
                        }
                        // The logo is loaded as a circle crop. If the load fails, the bundled
                        // head_qiye image is shown instead.
                        Glide.with(context).load(Util.img(object.optString("enter_logo"))).apply(new RequestOptions().circleCrop()).error(R.mipmap.head_qiye).into(ivLogo);
                        // The settlement line adds the unit in parentheses only when it is not
                        // empty: clearing X with unit Y shows X(Y), and an empty unit shows X. For
                        // sign-in, is_sign 0 checks sign_type (0 means 按天签到, anything else 按次签到),
                        // and any other is_sign shows 不需要签到. optInt returns 0 for missing keys, so
                        // a reply without either field shows 按天签到.
                        tvJbxx.setText(Html.fromHtml("行业名称：      <font color='#000000'>" + object.optString("name") + "</font>" + "<br>招聘人数：      <font color='#000000'>" + object.optString("number") + "人</font>"
                                + "<br>性别要求：      <font color='#000000'>" + object.optString("sex") + "</font>"
                                + "<br>结算方式：      <font color='#000000'>" + object.optString("clearing") + ("".equals(object.optString("unit")) ? "" : "(" + object.optString("unit") + ")") + "</font>"

                                + "<br>工作日期：      <font color='#000000'>" + object.optString("task_date") + "</font>"
                                + "<br>上班时间：      <font color='#000000'>" + object.optString("word_date") + "</font>" + "<br>签到方式：      <font color='#000000'>" + (object.optInt("is_sign") == 0 ? object.optInt("sign_type") == 0 ? "按天签到" : "按次签到" : "不需要签到") + "</font>"));
                        tvGzdz.setText(object.optString("site"));
                        tvGzms.setText(object.optString("task_describe"));
                        tvJnyq.setText(object.optString("industry_request"));
                        tvRwyq.setText(object.optString("task_condition"));
                        tvDctj.setText(object.optString("finish_condition"));
                        List<String> labelsList = new ArrayList<>();
                        // Only the string "0" counts as single delivery. Any other value,
                        // including a missing is_pack, shows 打包承揽. Three labels are set in all.
                        if ("0".equals(object.optString("is_pack")))
                            labelsList.add("单人投递");
                        else
                            labelsList.add("打包承揽");
                        labelsList.add(object.optString("name"));
                        labelsList.add(object.optString("clearing"));
                        labels.setLabels(labelsList);
                        // The bottom card repeats the company, task name, pay, date and site
                        // already shown above, in its own wording.
                        tvWName.setText(object.optString("enter_name") + "正在奋力招聘" + object.optString("task_name"));
                        tvWMoney.setText(object.optString("total_money"));
                        tvWTime.setText("工作日期：" + object.optString("task_date"));
                        yvWAddress.setText("工作地址：" + object.optString("site"));

                    } else
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException | IOException e) {
                    // Reached when the body cannot be read or is not valid JSON. The user sees a
                    // generic network message and the views stay unchanged.
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                // A transport failure is only logged. Unlike the catch above, no toast is shown,
                // so the screen just stays empty.
                Log.d("_____", e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }


    //招聘信息
    private void getRecruitData() {
        // Same flow and token scheme as getData, but calls show_recruit and reads the recruitment
        // field names (w_name, salary, describe, r_status).
        showLoadingDialog("加载中…");
        String token = Util.encode(getIntent().getIntExtra("taskid", 0) + "") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().show_recruit(Util.encode(token), getIntent().getIntExtra("taskid", 0), UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(value.string());
                    if (jsonObject.optInt("code") == 200) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object == null) {
                            return;
                        }
                        // Uses w_name where getData uses task_name. The share title is later taken
                        // from this view.
                        tvTname.setText(object.optString("w_name") + "/" + object.optString("position_name"));//招聘名称/职位名称
                        tvTmoney.setText(object.optString("salary"));//报酬
                        tvEnter.setText(object.optString("enter_name") + "            " + object.optString("enter_scale"));//企业名称 规模
                        ctime.setText(object.optString("create_time"));
                        snum.setText(object.optString("show_number") + "人");
                        site.setText(object.optString("enter_site"));
                        tvName.setText(object.optString("name"));
                        // Status "1" also reveals the sign-up list entry. The other statuses leave
                        // its visibility as the layout set it.
                        switch (object.optString("r_status")) {
                            case "0":
                                tvStatus.setText(Html.fromHtml("<font color='#FA6933'>审核中</font>"));
                                break;
                            case "1":
                                tvStatus.setText(Html.fromHtml("<font color='#FA6933'>审核通过</font>"));
                                tvBmList.setVisibility(View.VISIBLE);
                                break;
                            case "2":
                                tvStatus.setText(Html.fromHtml("<font color='#FA6933'>审核失败</font>"));
                                break;
                        }
                        Glide.with(context).load(Util.img(object.optString("enter_logo"))).apply(new RequestOptions().circleCrop()).error(R.mipmap.head_qiye).into(ivLogo);
                        // The job type comes from the ztype intent extra, not from the reply: 0
                        // shows 全职, 1 shows 兼职, and every other value shows 零工. The working period
                        // shows start_time~end_time, so missing fields show just "~".
                        tvJbxx.setText(Html.fromHtml("行业分类：      <font color='#000000'>" + object.optString("classify_name") + "</font>" + "<br>职位类型：      <font color='#000000'>" + (ztype == 0 ? "全职" : ztype == 1 ? "兼职" : "零工") + "</font>"

                                + "<br>职位名称：      <font color='#000000'>" + object.optString("position_name") + "</font>"
                                + "<br>工作日段：      <font color='#000000'>" + object.optString("start_time") + "~" + object.optString("end_time") + "</font>"));
                        tvGzdz.setText(object.optString("site"));
                        // Share descriptions read tvGzms, so in this mode they carry the
                        // recruitment describe text.
                        tvGzms.setText(object.optString("describe"));
                        // These three sections are filled only by getData, so recruit mode hides
                        // them instead of showing layout defaults.
                        llJineng.setVisibility(View.GONE);
                        llRenwu.setVisibility(View.GONE);
                        llTiaojian.setVisibility(View.GONE);
                        List<String> labelsList = new ArrayList<>();
                        // Only two labels here (experience, education). Missing fields add empty
                        // strings, which LabelsView still receives as entries.
                        labelsList.add(object.optString("experience"));
                        labelsList.add(object.optString("education"));
                        labels.setLabels(labelsList);
                        tvWName.setText(object.optString("enter_name") + "正在奋力招聘" + object.optString("w_name"));
                        tvWMoney.setText(object.optString("salary"));
                        // The newline puts the job type and the working period on separate lines
                        // of one TextView, with the same ztype mapping as above.
                        tvWTime.setText("工作类型：" + (ztype == 0 ? "全职" : ztype == 1 ? "兼职" : "零工") + "\n工作时间：" + object.optString("start_time") + "~" + object.optString("end_time"));
                        yvWAddress.setText("工作地址：" + object.optString("site"));

                    } else
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException | IOException e) {
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                Log.d("_____", e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Creates the WeChat API with the app id and signature checking turned on (third argument
     * true), registers the app, and then subscribes to the WeChat refresh broadcast. The receiver
     * is added only after api exists, so its callback never sees a null handle.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true); //第二个参数是指你应用在微信开放平台上的AppID
        api.registerApp("YOUR_WECHAT_APP_ID");
        registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Registers the app id again each time the WeChat refresh broadcast arrives. It lives as long
     * as the activity and is unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
    };
}
