/*
 * Shows one labour-dispatch task and lets the user act on it according to its review status.
 * gettaskone loads the task named by the "id" intent extra, fills the detail views, stores status
 * and calls changeBtn. changeBtn relabels btnBaoming and shows btnPublishHistory only for status
 * "1". onViewClicked reads the same id and status fields, so the buttons act on whatever the
 * latest response set. The load runs from onCreate and again from every onResume.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.activity.LaborisDpatchActivity;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LaborDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.tv_assume)
    TextView tvAssume;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_insurance)
    TextView tvInsurance;
    @BindView(R.id.et_site)
    TextView etSite;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_industry_request)
    TextView tvIndustryRequest;
    @BindView(R.id.tv_attendance_request)
    TextView tvAttendanceRequest;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_close_type)
    TextView tvCloseType;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.btn_baoming)
    TextView btnBaoming;
    @BindView(R.id.tv_position_name)
    TextView tvPositionName;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.tv_education)
    TextView tvEducation;

    /**
     * Task id as received from the intent. It is sent as a string to the server and to the invoice
     * screen, and parsed to int for the delivery list.
     */
    private String id = "";

    /**
     * Stays empty until a response arrives, so btnBaoming does nothing before the first load
     * completes.
     */
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labor_details);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("劳务派遣");
        btnPublishHistory.setVisibility(View.GONE);
        id=getIntent().getStringExtra("id");
        gettaskone();
    }

    @OnClick({R.id.iv_back, R.id.btn_baoming,R.id.btn_publish_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_baoming:
                // Only an approved task (status "1") opens the delivery list. Other states just
                // show their label on this button.
                if ("1".equals(status)){
                    startActivity(new Intent(context, LaborisDpatchActivity.class).putExtra("taskid",Integer.parseInt(id)));
                }

                break;
            case R.id.btn_publish_history:
                // This button is reachable only when changeBtn has made it visible, that is, after
                // status "1".
                startActivity(new Intent(context, LaborInvoiceActivity.class).putExtra("id",id));
                break;
        }
    }

    private void gettaskone() {
        showLoadingDialog("加载中…");
        // The three encoded parts are joined in the order id, UID, token, then encoded once more
        // and sent as the first argument alongside the plain values.
        String t = Util.encode(id) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().labordetails(Util.encode(t),id, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with the activity's disposables
                        // collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The loading dialog is dismissed on both the success and the error path;
                        // onComplete does nothing.
                        dismissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                if (dataObject != null) {
                                    // A missing field shows as empty text.
                                    tvAssume.setText(dataObject.optString("tax_assume"));
                                    tvIndustry.setText(dataObject.optString("name"));
                                    tvPositionName.setText(dataObject.optString("position_name"));
                                    tvTaskName.setText(dataObject.optString("w_name"));
                                    tvInsurance.setText(dataObject.optString("insurance"));
                                    etSite.setText(dataObject.optString("site"));
                                    tvSex.setText(dataObject.optString("sex"));
                                    tvIndustryRequest.setText(dataObject.optString("skill"));
                                    tvAttendanceRequest.setText(dataObject.optString("attendance"));
                                    tvNumber.setText(dataObject.optString("dispatch"));
                                    tvCloseType.setText(dataObject.optString("clearing"));
                                    tvAmount.setText(dataObject.optString("salary"));
                                    tvExperience.setText(dataObject.optString("experience"));
                                    tvEducation.setText(dataObject.optString("education"));
                                    // status is stored before changeBtn, because changeBtn reads
                                    // the field rather than taking an argument.
                                    status=dataObject.optString("status");
                                    changeBtn();


                                }
                            } else {
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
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
     * 改变button
     */
    private void changeBtn() {
        // Maps the status string to a number, then the number to button states. Example: "1" gives
        // type 1, which sets both labels and shows the invoice button. An unknown value such as
        // "3" leaves type at -1, and neither switch changes anything.
        int type = -1;
        switch (status) {
            //审核中
            case "0":
                type = 0;
                break;
            //审核完成
            case "1":
                type = 1;
                break;
            //审核失败
            case "2":
                type = 2;
                break;
        }

        switch (type) {
            case 0:
                btnBaoming.setText("审核中");
                // The button is hidden again here because a reload may move a task out of status
                // "1" after it was shown.
                btnPublishHistory.setVisibility(View.GONE);
                break;
            case 1:
                btnBaoming.setText("查看投递列表");
                btnPublishHistory.setText("申请发票");
                btnPublishHistory.setVisibility(View.VISIBLE);
                break;
            case 2:
                btnBaoming.setText("审核失败");
                btnPublishHistory.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Reloads whenever the screen returns to the foreground, for example after coming back
        // from the delivery list or invoice screen, so the status and labels stay current.
        super.onResume();
        gettaskone ();
    }
}
