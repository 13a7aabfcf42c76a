/*
 * Shows one task's management screen: a header with the task's name, money, company, status and
 * logo, and below it a list of actions. Each time the screen resumes, getData fetches the task for
 * the taskid intent extra, fills the header, stores status, end_status and is_sign in fields, and
 * calls init, which rebuilds the action list from DataBase.wmanagerBeans. Clicking an action opens
 * a related screen for the same taskid, or shows a warning when the stored status or is_sign
 * forbids it. Confirming completion calls end_task, which reloads the task through getData once
 * the success dialog is confirmed.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.DataBase;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.adapter.WManagerAdapter;
import com.zendabex.cgbqy.pageClass.bean.ClassBean;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogConfirmListener;
import com.donkingliang.labels.LabelsView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkManagerActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.tv_tname)
    TextView tvTname;
    @BindView(R.id.tv_tmoney)
    TextView tvTmoney;
    @BindView(R.id.biaoqian)
    TextView biaoqian;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ctime)
    TextView ctime;
    @BindView(R.id.snum)
    TextView snum;
    @BindView(R.id.site)
    TextView site;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.labels)
    LabelsView labels;
    /**
     * These fields are set from each getData response and read by the click handler that init
     * installs.
     */
    private String invoice_type = "";
    private String invoice_status = "";
    /**
     * Passed to DataBase.wmanagerBeans to choose the list items; optInt gives 0 when a response
     * lacks end_status.
     */
    private int end_status = 1;
    /**
     * Only the value "1" lets the gated actions (enrollment, completion, sign-in, settlement)
     * proceed; any other value leads to a warning dialog.
     */
    private String status = "";
    /**
     * A value of 1 means no sign-in, so items 4 and 5 show a warning instead of opening the
     * sign-in screens; a missing key gives 0, which allows sign-in.
     */
    private int is_sign = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_manager);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("工作管理");
        // The publish-history button and the label view exist in this layout but are hidden on
        // this screen.
        btnPublishHistory.setVisibility(View.GONE);
        labels.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Runs after every successful load, so a new adapter and click listener replace the old ones
     * and the list follows the latest task_status and end_status. The listener switches on each
     * item's id, not its position, so the order DataBase returns does not change which action
     * runs.
     */
    private void init(String task_status) {
        List<ClassBean> items = DataBase.wmanagerBeans(task_status, end_status);
        WManagerAdapter mAdapter = new WManagerAdapter(items);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (items.get(position).getId()) {
                case 0:
                    // Enrollment management opens only when status is "1"; otherwise a warning
                    // says the task is still under review or failed review.
                    if (status.equals("1")) {
                        startActivity(new Intent(this, SignUpManagerActivity.class).putExtra("taskid", getIntent().getIntExtra("taskid", 0)));
                    } else
                        showWarningDialog("当前任务正在审核或审核未通过，无法操作报名管理！", dialog -> dismissDialog());
                    break;
                case 1:
                    // Example: with status "1" and task_status "0", the user is asked to confirm
                    // completion and end_task is sent; with task_status "1" or any other value,
                    // the personal tax screen opens; with status "0" or "2", only the warning
                    // appears.
                    if (status.equals("1")) {

                        if ("0".equals(task_status)) {
                            showBuyDialog("当前任务是否已完工？完工后不可进行酬金支付及开票功能！！！", "确认完工", "取消", dialog -> {
                                dismissDialog();
                                end_task();
                            }, dialog -> dismissDialog(), true);
                        } else
                            startActivity(new Intent(context, PersonalTaxActivity.class).putExtra("taskid", getIntent().getIntExtra("taskid", 0)));
                    } else
                        showWarningDialog("当前任务正在审核或审核未通过，不能确认完工！", dialog -> dismissDialog());
                    break;
                case 2:
                    // Items 2, 3 and 7 open regardless of status; item 7 opens the same
                    // EvaluationActivity with ists=1 added.
                    startActivity(new Intent(this, WorkDetailsActivity.class).putExtra("taskid", getIntent().getIntExtra("taskid", 0)));
                    break;
                case 3:
                    startActivity(new Intent(this, EvaluationActivity.class).putExtra("taskid", getIntent().getIntExtra("taskid", 0)));
                    break;
                case 4:
                    if (status.equals("1")){
                        // is_sign is checked only after status, so a task under review always
                        // shows the review warning first.
                        if (is_sign==1){
                            showWarningDialog("当前任务不需要进行签到！", dialog -> dismissDialog());
                        }else
                            startActivity(new Intent(this, SignActivity.class).putExtra("taskid", getIntent().getIntExtra("taskid", 0)));
                    }else
                        showWarningDialog("当前任务正在审核或审核未通过，无法签到！", dialog -> dismissDialog());
                    break;
                case 5:
                    // Sign-in management skips the status check and depends only on is_sign.
                    if (is_sign==1){
                        showWarningDialog("当前任务不需要进行签到！", dialog -> dismissDialog());
                    }else
                    startActivity(new Intent(this, SignManagerActivity.class).putExtra("taskid", getIntent().getIntExtra("taskid", 0)));
                    break;
                case 6:
                    if (status.equals("1")) {
                        // The settlement screen also receives the task_status string from the last
                        // load.
                        startActivity(new Intent(this, SettlementActivity.class).putExtra("taskid", getIntent().getIntExtra("taskid", 0))
                                .putExtra("task_status",task_status));
                    } else
                        showWarningDialog("当前任务正在审核或审核未通过，无法进行酬金结算！", dialog -> dismissDialog());
                    break;
                case 7:
                    startActivity(new Intent(this, EvaluationActivity.class)
                            .putExtra("taskid", getIntent().getIntExtra("taskid", 0)).
                                    putExtra("ists", 1));
                    break;
            }
        });
    }

    private void getData() {
        showLoadingDialog("加载中…");
        // The first argument is built by passing taskid, UID and USER_TOKEN each through
        // Util.encode, joining the results in that order, and encoding the join again. The same
        // three values go as the later arguments, so a change to one list must be mirrored in the
        // other. For taskid 42, the first piece is Util.encode("42").
        String token = Util.encode(getIntent().getIntExtra("taskid", 0) + "") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().work_management(Util.encode(token), getIntent().getIntExtra("taskid", 0), UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The loading dialog is closed in onNext, onError and onComplete, so whichever
                // path ends the request hides it.
                dismissDialog();
                try {
                    JSONObject jo = new JSONObject(responseBody.string());
                    // Only code 200 updates the screen; any other code shows the server's msg as a
                    // toast and leaves the previous values and list in place.
                    if (jo.optInt("code") == 200) {
                        JSONObject job = jo.optJSONObject("data");
                        tvTname.setText(job.optString("task_name"));
                        tvTmoney.setText(job.optString("total_money"));
                        tvEnter.setText(job.optString("enter_name") + "            " + job.optString("enter_scale"));
                        ctime.setText(job.optString("create_time"));
                        snum.setText(job.optString("show_number") + "人");
                        site.setText(job.optString("enter_site"));
                        // org.json's optString turns a JSON null into the text "null", so that
                        // text is replaced by an empty string; a missing key already gives an
                        // empty string.
                        tvName.setText("null".equals(job.optString("name")) ? "" : job.optString("name"));
                        status = job.optString("status");
                        String task_status = job.optString("task_status");
                        invoice_type = job.optString("invoice_type");
                        end_status = job.optInt("end_status");
                        is_sign = job.optInt("is_sign");//0需要签到1不需要签到
                        // The label depends on status first and, only when status is "1", on
                        // task_status; a status other than "0", "1" or "2" leaves the previous
                        // label unchanged.
                        switch (status) {
                            case "0":
                                tvStatus.setText(Html.fromHtml("<font color='#FA6933'>审核中</font>"));
                                break;
                            case "1":
                                switch (task_status) {
                                    case "0":
                                        tvStatus.setText(Html.fromHtml("<font color='#FA6933'>雇佣中</font>"));
                                        break;
                                    case "1":
                                        tvStatus.setText(Html.fromHtml("<font color='#FA6933'>已完工</font>"));
                                        break;
                                    default:
                                        tvStatus.setText(Html.fromHtml("<font color='#FA6933'>截止报名</font>"));
                                        break;
                                }
                                break;
                            case "2":
                                tvStatus.setText(Html.fromHtml("<font color='#FA6933'>审核失败</font>"));
                                break;
                        }
                        // Glide rejects loads bound to a destroyed activity, so the logo load is
                        // skipped once the screen is finishing; a failed load shows the head_qiye
                        // image.
                        if (!WorkManagerActivity.this.isFinishing())
                            Glide.with(context).load(Util.img(job.optString("enter_logo"))).apply(new RequestOptions().circleCrop()).error(R.mipmap.head_qiye).into(ivLogo);
                        init(task_status);
                    } else
                        Toast.makeText(context, jo.optString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException | IOException e) {
                    // A body that cannot be read or is not JSON is only logged, and the screen
                    // keeps its earlier content.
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
                dismissDialog();
            }
        });
    }

    private void end_task() {
        showLoadingDialog("加载中…");
        String token = Util.encode(getIntent().getIntExtra("taskid", 0) + "") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().end_task(Util.encode(token), getIntent().getIntExtra("taskid", 0), UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                dismissDialog();
                try {
                    JSONObject jo = new JSONObject(responseBody.string());
                    if (jo.optInt("code") == 200) {
                        // Confirming the success dialog reloads the task so the header and the
                        // list show the new task state.
                        showSuccessDialog("操作成功", new OnDialogConfirmListener() {
                            @Override
                            public void onDialogConfirmListener(AlertDialog dialog) {
                                getData();
                            }
                        });
                    } else
                        showErrorDialog(jo.optString("msg"));
                } catch (JSONException | IOException e) {
                    // The outcome is unknown: report the error and reload the task, which shows it.
                    Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    getData();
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
                dismissDialog();
            }
        });

    }

    //申请开票
    private void apply_invoice() {
        showLoadingDialog("加载中…");
        // Here "0" is encoded between taskid and UID, matching the 0 passed as the third argument;
        // the three empty strings are not part of the token.
        String token = Util.encode(getIntent().getIntExtra("taskid", 0) + "") + Util.encode("0") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().apply_invoice(Util.encode(token), getIntent().getIntExtra("taskid", 0), 0, "", "", "", UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                dismissDialog();
                try {
                    JSONObject jo = new JSONObject(responseBody.string());
                    if (jo.optInt("code") == 200) {
                        // On success, confirming the dialog only closes it; nothing is reloaded.
                        showSuccessDialog("申请成功", dialog -> dismissDialog());
                    } else
                        Toast.makeText(context, jo.optString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException | IOException e) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well as the reload
        // after returning from any screen opened from the list.
        if (context != null)
            getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide.with(getApplicationContext()) returns the application-wide request manager, so
        // this pauses its requests, not only those of this screen.
        Glide.with(getApplicationContext()).pauseRequests();
    }
}
