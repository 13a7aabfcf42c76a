/*
 * Shows another user's resume fetched from the server and lets the viewer act on it through one
 * status button. onCreate reads uid, type and status from the intent, attaches an empty evaluation
 * list to the adapter and calls show_user_resume. That call fills the views and then, depending on
 * the "chat" extra, either keeps the name for chatting or sets hireStatus and the button label. A
 * later button click either sends a friend request and opens a one-to-one chat through addFriend,
 * or moves the hire state forward through task_hire. Results arrive on the main thread, so the
 * callbacks touch views directly.
 */
package com.zendabex.cgbqy.pageMine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMessage.activity.ChatOneActivity;
import com.zendabex.cgbqy.pageMine.adapter.EvaluateAdapter;
import com.zendabex.cgbqy.pageMine.bean.Evaluate;
import com.zendabex.cgbqy.utils.CircularProgressView;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity {
    /**
     * Built on datas, so the evaluation rows appear when items are appended to datas and the
     * adapter is then notified.
     */
    private EvaluateAdapter adapter;

    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;

    @BindView(R.id.btn_status)
    TextView btnStatus;

    @BindView(R.id.cp_complete_percentage)
    CircularProgressView cpCompletePercentage;
    /**
     * Backing list owned by this activity and handed to the adapter in onCreate; the shown code
     * only ever appends to it.
     */
    private List<Evaluate> datas;

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.tv_age)
    TextView tvAge;

    @BindView(R.id.tv_complete_percentage)
    TextView tvCompletePercentage;

    @BindView(R.id.tv_describe)
    TextView tvDescribe;

    @BindView(R.id.tv_job_name)
    TextView tvJobName;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.tv_position)
    TextView tvPosition;

    @BindView(R.id.tv_skill)
    TextView tvSkill;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_work_experience)
    TextView tvWorkExperience;
    /**
     * Replaced in onCreate by the "uid" extra, which is null if the intent does not carry it.
     */
    private String uid = "";
    /**
     * Set only in chat mode, from the resume's true_name; addFriend uses it as the chat title, so
     * it is still "" if the button is clicked before the resume loads.
     */
    private String uname = "";
    /**
     * Hire state taken from the server's status field: 0 shows "录  用" and a click sends 1, 1 shows
     * "确认到岗" and a click sends 2, and any other value shows "已到岗" and clicks do nothing.
     */
    private int hireStatus = 0;
    /**
     * Both type and status are passed unchanged to show_user_resume and default to 0 when the
     * intent lacks them.
     */
    private int type = 0;
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        this.tvTitle.setText("基本资料");
        this.btnPublishHistory.setVisibility(View.GONE);
        // These reads must come before show_user_resume, because both the request and its
        // signature use uid, type and status.
        this.uid = getIntent().getStringExtra("uid");
        this.type = getIntent().getIntExtra("type", 0);
        this.status = getIntent().getIntExtra("status", 0);
        // The list must exist before the adapter is built on it.
        this.datas = new ArrayList<>();
        this.recycler.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new EvaluateAdapter(this.datas);
        this.recycler.setAdapter(this.adapter);
        show_user_resume();
    }

    @OnClick({R.id.iv_back, R.id.btn_publish_history, R.id.btn_status})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_status) {
            // Chat mode takes priority over the hire state: with "chat" equal to 1, a click always
            // goes to addFriend with the peer id prefixed by "u", so uid "42" becomes "u42".
            if (getIntent().getIntExtra("chat", 0) == 1) {
                addFriend("u" + this.uid, this.uname);
                return;
            } else if (this.hireStatus == 0) {
                task_hire(1);
                return;
            } else if (this.hireStatus == 1) {
                task_hire(2);
                return;
            } else {
                return;
            }
        }
        // The publish-history button also lands in this method but matches no branch.
        if (id == R.id.iv_back) {
            finish();
        }
    }

    private void show_user_resume() {
        // The dialog is dismissed as the first step of both onNext and onError.
        showLoadingDialog("加载中…");
        // Request signature: the encoded parameters concatenated in call order, encoded again
        String token = Util.encode(this.type + "") + Util.encode(this.uid) + Util.encode(this.status + "") + Util.encode(getIntent().getStringExtra("task_id")) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        // Subscribes on the IO scheduler and observes on the main thread, which the callbacks
        // depend on because they update views.
        RetrofitUtil.getInstance().getDataService().show_user_resume(Util.encode(token), this.type, this.uid, this.status, getIntent().getStringExtra("task_id"), UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                MyInfoActivity.this.dismissDialog();
                try {
                    // string() consumes the response body, so it can be read only once. An
                    // IOException from reading or a JSONException from parsing both end in the
                    // generic network-error toast.
                    JSONObject object = new JSONObject(value.string());
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            // The name set here is overwritten by true_name when the "industry"
                            // key is present.
                            MyInfoActivity.this.tvJobName.setText(data.optString("name"));
                            // The presence of "industry" controls the whole resume section.
                            // Without it, only the name is shown and the button keeps the label
                            // from the layout.
                            if (data.has("industry")) {
                                // The null check on context skips only the head image; the text
                                // fields below are still filled.
                                if (MyInfoActivity.this.context != null) {
                                    Glide.with(MyInfoActivity.this.context).load(Util.img(data.optString("head_image"))).apply(new RequestOptions().circleCrop()).error(R.mipmap.logo).into(MyInfoActivity.this.ivHead);
                                }
                                MyInfoActivity.this.tvJobName.setText(data.optString("true_name"));
                                // For education "本科", experience "3年" and age "25", this line
                                // reads "本科|3年|25".
                                MyInfoActivity.this.tvAge.setText(data.optString("education") + "|" + data.optString("experience") + "|" + data.optString("age"));
                                MyInfoActivity.this.tvPosition.setText("期望职位：" + data.optString("position_name") + "\n薪资范围：" + data.optString("salary") + "\n行业：" + data.optString("industry") + "\n期望工作城市：" + data.optString("city_name"));
                                // optInt returns 0 when the key is missing or cannot be parsed, so
                                // the label and the ring then show 0%.
                                MyInfoActivity.this.tvCompletePercentage.setText(data.optInt("complete_percentage") + "%");
                                MyInfoActivity.this.cpCompletePercentage.setProgress(data.optInt("complete_percentage"));
                                MyInfoActivity.this.tvDescribe.setText(data.optString("describe"));
                                MyInfoActivity.this.tvSkill.setText(data.optString("skill"));
                                MyInfoActivity.this.tvWorkExperience.setText(data.optString("work_experience"));
                                if (MyInfoActivity.this.getIntent().getIntExtra("chat", 0) == 1) {
                                    MyInfoActivity.this.uname = data.optString("true_name");
                                    MyInfoActivity.this.btnStatus.setText("在线沟通");
                                    MyInfoActivity myInfoActivity = MyInfoActivity.this;
                                    myInfoActivity.hideView(myInfoActivity.btnStatus);
                                } else {
                                    MyInfoActivity.this.hireStatus = Integer.parseInt(data.optString("status"));
                                    String label = "录  用";
                                    if (MyInfoActivity.this.hireStatus != 0) {
                                        label = MyInfoActivity.this.hireStatus == 1 ? "确认到岗" : "已到岗";
                                    }
                                    MyInfoActivity.this.btnStatus.setText(label);
                                }
                                JSONArray evaluate = data.optJSONArray("evaluate");
                                if (evaluate != null) {
                                    // Gson turns the array's JSON text into Evaluate objects,
                                    // which are appended to datas. show_user_resume is called only
                                    // from onCreate, so the list starts empty.
                                    List<Evaluate> evaluates = new Gson().fromJson(evaluate.toString(), new TypeToken<List<Evaluate>>() {
                                    }.getType());
                                    if (evaluates != null) {
                                        MyInfoActivity.this.datas.addAll(evaluates);
                                        MyInfoActivity.this.adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } else {
                        // For any code other than 200, the server's msg text is shown.
                        Toast.makeText(MyInfoActivity.this.context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MyInfoActivity.this.context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                MyInfoActivity.this.dismissDialog();
                // Errors are only logged; the user sees no message.
                Log.d("_____", e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Asks the server to move candidate uid to hire state sta, which is 1 or 2 when called from
     * onViewClicked. The token encodes uid, sta, the viewer's UID and the viewer's token in that
     * order, and the joined string is encoded again. Local state changes only after the user
     * confirms the success dialog.
     */
    private void task_hire(final int sta) {
        String token = Util.encode(this.uid) + Util.encode(sta + "") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().task_hire(Util.encode(token), this.uid, sta, UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    JSONObject object = new JSONObject(value.string());
                    if (object.optInt("code") == 200) {
                        // Nothing is updated until the dialog's button is pressed, so a second
                        // click before that sends the same sta again.
                        MyInfoActivity.this.showMessageDialog(object.optString("msg"), "确定", dialog -> {
                            MyInfoActivity.this.dismissDialog();
                            // Keeps hireStatus and the label in step, so the next click asks for
                            // sta + 1. For example, 0 becomes 1 with label "确认到岗", and the next
                            // click sends 2.
                            MyInfoActivity.this.hireStatus = sta;
                            MyInfoActivity.this.btnStatus.setText(MyInfoActivity.this.hireStatus == 0 ? "录  用" : MyInfoActivity.this.hireStatus == 1 ? "确认到岗" : "已到岗");
                        });
                    } else {
                        // On a non-200 code the server's msg is shown and hireStatus is left
                        // unchanged.
                        Toast.makeText(MyInfoActivity.this.context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse and read failures are only printed, so the button label stays as it
                    // was.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged and leaves the hire state unchanged.
                Log.d("_____", e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends a friend request with the greeting "你好" through the Tencent IM friendship manager.
     * Whenever onSuccess runs, whatever the result code, it opens ChatOneActivity for that user.
     * The chat_first extra is set to 1 only when the add succeeded (code 0) or the user is already
     * a friend. Failures of the call itself go to onError, which shows a toast and opens nothing.
     */
    public void addFriend(final String user, final String userName) {
        // An empty id skips the request. Calls from onViewClicked never pass an empty id, because
        // of the "u" prefix.
        if (TextUtils.isEmpty(user)) {
            return;
        }
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(user);
        application.setAddWording("你好");
        application.setAddSource("android");
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                Log.d("_______", "addFriend success");
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);
                chatInfo.setId(user);
                chatInfo.setChatName(userName);
                Intent intent = new Intent(MyInfoActivity.this.context, ChatOneActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                // The result code only chooses the toast. The chat is opened afterwards for every
                // code, including limit, blacklist and pending-approval results.
                switch (result.getResultCode()) {
                    case 0:
                        ToastUtil.toastShortMessage("成功");
                        intent.putExtra("chat_first", 1);
                        break;
                    case 30001:
                        // Within code 30001, the result info text tells an existing friendship
                        // apart from other cases. The existing friendship opens the chat as a
                        // first chat; the other cases show the limit toast.
                        if (!TextUtils.equals(result.getResultInfo(), "Err_SNS_FriendAdd_Friend_Exist")) {
                            ToastUtil.toastShortMessage("您的好友数已达系统上限");
                            break;
                        } else {
                            intent.putExtra("chat_first", 1);
                            break;
                        }
                    case 30010:
                        ToastUtil.toastShortMessage("您的好友数已达系统上限");
                        break;
                    case 30014:
                        ToastUtil.toastShortMessage("对方的好友数已达系统上限");
                        break;
                    case 30515:
                        ToastUtil.toastShortMessage("被加好友在自己的黑名单中");
                        break;
                    case 30516:
                        ToastUtil.toastShortMessage("对方已禁止加好友");
                        break;
                    case 30525:
                        ToastUtil.toastShortMessage("您已被被对方设置为黑名单");
                        break;
                    case 30539:
                        ToastUtil.toastShortMessage("等待好友审核同意");
                        break;
                    default:
                        // Codes not listed above are shown as the raw code followed by the info
                        // text.
                        ToastUtil.toastLongMessage(result.getResultCode() + " " + result.getResultInfo());
                        break;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyInfoActivity.this.startActivity(intent);
            }

            @Override
            public void onError(int code, String desc) {
                Log.d("_______", "addFriend err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }
        });
    }
}
