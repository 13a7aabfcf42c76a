/*
 * Collects a new job posting through pickers and text fields, checks that every required field is
 * filled, and sends it to the server with publish_recruit. Creating the screen loads the demand
 * data (job types, experience, education, salary and industry lists) once, and until it arrives
 * the list pickers do nothing. One ChangeTypeDialog and one shared data list serve every list
 * picker: a click refills data and passes a kind code, and the dialog callbacks use that code to
 * write the chosen index or id into a field and its label. Choosing a city starts a chain of
 * get_site requests that turns the picked names into province, city and district ids, and two
 * child screens return the job id and the contact id.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMain.activity.EditContactsActivity;
import com.zendabex.cgbqy.pageMain.activity.JobNameChangeActivity;
import com.zendabex.cgbqy.pageMain.bean.DemandBean;
import com.zendabex.cgbqy.pageMine.bean.SiteBean;
import com.zendabex.cgbqy.ui.dialog.ChangeTypeDialog;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state is kept twice: the submit check reads the labels for placeholder text, while the
 * request sends the numeric fields, so every picker callback must update both the label and its
 * field.
 */
public class PublishJobActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.et_w_name)
    EditText etWName;
    @BindView(R.id.tv_r_type)
    TextView tvRType;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_min_amount)
    TextView tvMinAmount;
    @BindView(R.id.tv_max_amount)
    TextView tvMaxAmount;
    @BindView(R.id.tv_lxr)
    TextView tvLxr;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.tv_work_start_time)
    TextView tvWorkStartTime;
    @BindView(R.id.tv_work_end_time)
    TextView tvWorkEndTime;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.et_site)
    EditText etSite;
    /**
     * Backing list for whichever list the dialog shows; each opening clears and refills it, so its
     * content matches the kind code passed last to setData.
     */
    private List<String> data;
    private int type = 0;//职位要求 0 全职  1 兼职  2 零工
    private String r_type = "";//职位要求

    /**
     * Null until get_demand succeeds; each list-picker click checks it and does nothing while it
     * is null, and the dialog callbacks read their lists from it by index.
     */
    private DemandBean demand;//所有招聘需求
    /**
     * experience and education hold the position picked in their lists, starting at 0, while
     * industry holds the id of a classify entry parsed from its string id, not a list position.
     */
    private int experience;
    private int education;
    private int industry;

    /**
     * The min list leaves out the last salary entry, so min_amount is at most the list size minus
     * 2, which leaves at least one entry for the max list; with five salary entries the min list
     * offers indices 0 to 3.
     */
    private int min_amount = 0;//  salary_list 下标 0开始
    /**
     * Stored as a full salary-list index, not as the dialog position, so it can be compared with
     * min_amount directly.
     */
    private int max_amount = 0;//  salary_list 下标 0开始

    /**
     * Created in init; the one instance shows every list, and its listener decides what to update
     * from the kind code given to setData.
     */
    private ChangeTypeDialog typeDialog;

    /**
     * Tells twoChange whether the name it receives is a top-level category or a subcategory of the
     * one just chosen.
     */
    private int industry_type = 0;// 0 大类   1 小类

    /**
     * Job id returned by JobNameChangeActivity; 0 means none was chosen and blocks submit.
     */
    private int p_id = 0;


    /**
     * Ids resolved by get_site from the picked names; each stays 0, or keeps an earlier value,
     * when no server entry matches.
     */
    private int enter_province = 0;//省
    private int enter_city = 0; //市
    private int enter_district = 0; //区
    /**
     * Set from the contact screen's result; submit does not check it, so 0 is sent when no contact
     * was picked.
     */
    private int contacts = 0; //联系人ID
    /**
     * Epoch seconds of the Date the picker returns, although only the hour and minute columns are
     * shown there.
     */
    private long start_time = 0;//开始时间
    private long end_time = 0;//结束时间

    /**
     * Binds the views before anything reads them, colours the status bar, sets the title and hides
     * the history button, then calls init, which needs the bound views and starts the demand load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_job);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);

        tvTitle.setText("发布新职位");
        btnPublishHistory.setVisibility(View.GONE);

        init();
    }


    /**
     * Routes every tap on the form: list pickers refill data and open the shared dialog, two
     * screens are opened for a result, and submit runs its checks in order and shows only the
     * first one that fails.
     */
    @OnClick({R.id.iv_back, R.id.tv_task_name, R.id.tv_experience, R.id.tv_r_type, R.id.tv_education, R.id.tv_work_start_time, R.id.tv_work_end_time, R.id.tv_city, R.id.tv_district, R.id.ll_edit, R.id.tv_industry, R.id.btn_submit, R.id.tv_min_amount, R.id.tv_max_amount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:

                // Label checks compare against placeholder text, so a label still showing it, or
                // reset to it as the maximum salary can be, counts as not chosen.
                if (p_id == 0) {
                    Toast.makeText(context, "请选择职位", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etWName.getText().toString())) {
                    Toast.makeText(context, "请输入职位名称", Toast.LENGTH_SHORT).show();
                } else if (tvExperience.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择经验要求", Toast.LENGTH_SHORT).show();
                } else if (tvEducation.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择学历要求", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvIndustry.getText().toString())) {
                    Toast.makeText(context, "请选择行业", Toast.LENGTH_SHORT).show();
                } else if (tvMinAmount.getText().toString().equals("最低薪资") || tvMaxAmount.getText().toString().equals("最高薪资")) {
                    Toast.makeText(context, "请选择薪资待遇", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etDescribe.getText().toString())) {
                    Toast.makeText(context, "请输入职位描述", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvWorkStartTime.getText().toString()) || TextUtils.isEmpty(tvWorkEndTime.getText().toString())) {
                    Toast.makeText(context, "请选择工作时段", Toast.LENGTH_SHORT).show();
                } else if (tvCity.getText().toString().equals("城市") || tvDistrict.getText().toString().equals("区域")) {
                    Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etSite.getText().toString())) {
                    Toast.makeText(context, "请输入详细地址", Toast.LENGTH_SHORT).show();
                } else {
                    publish_recruit();
                }

                break;
            case R.id.tv_work_start_time:
                // Hour-and-minute picker; the callback writes the HH:mm label and keeps
                // milliseconds divided by 1000, so a Date of 1 500 000 ms is stored as 1 500.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tvWorkStartTime.setText(Util.timeStampDate(date.getTime(), "HH:mm"));
                        start_time = date.getTime() / 1000;
                        Log.d("____start_time", start_time + "");
                    }
                })
                        .setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentTextSize(16)
                        .setTitleSize(16)//标题文字大小
                        .setTitleText("开始时间")
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(false)//是否循环滚动
                        .setTitleColor(context.getResources().getColor(R.color.them))//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .setTitleBgColor(Color.WHITE)//标题背景颜色
                        .setBgColor(Color.WHITE)//滚轮背景颜色
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字,false则每项item全部都带有label。
                        .isDialog(true)//是否显示为对话框样式
                        .build()
                        .show();
                break;
            case R.id.tv_work_end_time:
                // Same picker for the end time; nothing here compares it with the start time.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tvWorkEndTime.setText(Util.timeStampDate(date.getTime(), "HH:mm"));
                        end_time = date.getTime() / 1000;
                        Log.d("____end_time", end_time + "");
                    }
                })
                        .setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentTextSize(16)
                        .setTitleSize(16)//标题文字大小
                        .setTitleText("结束时间")
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(false)//是否循环滚动
                        .setTitleColor(context.getResources().getColor(R.color.them))//标题文字颜色
                        .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                        .setCancelColor(Color.BLUE)//取消按钮文字颜色
                        .setTitleBgColor(Color.WHITE)//标题背景颜色
                        .setBgColor(Color.WHITE)//滚轮背景颜色
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字,false则每项item全部都带有label。
                        .isDialog(true)//是否显示为对话框样式
                        .build()
                        .show();
                break;
            case R.id.ll_edit:
                // Request code 333 is matched in onActivityResult to read the chosen contact.
                startActivityForResult(new Intent(PublishJobActivity.this, EditContactsActivity.class), 333);
                break;
            case R.id.tv_industry:
                if (demand == null) break;
                // Reset so twoChange treats the next pick as a top category even if an earlier
                // choice stopped between the two steps; the top level is every classify entry
                // whose pid is the string "0".
                industry_type = 0;
                typeDialog.show();
                data.clear();
                for (DemandBean.DataBean.ClassifyBean classify : demand.getData().getClassify()) {
                    if ("0".equals(classify.getPid())) {
                        data.add(classify.getName());
                    }
                }
                typeDialog.setData(4, data);
                break;
            case R.id.tv_min_amount:
                if (demand == null) break;
                typeDialog.show();
                data.clear();
                // Example: with five salary entries, subList(0, 4) shows indices 0 to 3, and since
                // the dialog index equals the salary index, confirm kind 6 stores it unchanged.
                data.addAll(demand.getData().getSalary().subList(0, demand.getData().getSalary().size() - 1));
                typeDialog.setData(6, data);
                break;
            case R.id.tv_max_amount:
                if (demand == null) break;
                typeDialog.show();
                data.clear();
                // Shows only entries above the current minimum: with min_amount 2 and five entries
                // it shows indices 3 and 4, and a dialog index i maps back to min_amount + 1 + i
                // in confirm kind 7.
                data.addAll(demand.getData().getSalary().subList(min_amount + 1, demand.getData().getSalary().size()));
                typeDialog.setData(7, data);
                break;
            case R.id.tv_education:
                if (demand == null) break;
                typeDialog.show();
                data.clear();
                // Education and experience lists are shown whole, so the dialog index is the value
                // that gets stored and sent.
                data.addAll(demand.getData().getEducation());
                typeDialog.setData(3, data);
                break;
            case R.id.tv_experience:
                if (demand == null) break;
                typeDialog.show();
                data.clear();
                data.addAll(demand.getData().getExperience());
                typeDialog.setData(2, data);
                break;
            case R.id.tv_r_type:
                if (demand != null) {
                    typeDialog.show();
                    data.clear();
                    // Names are listed in getType order, so confirm kind 1 can fetch the same
                    // TypeBean by index and keep its id rather than the index.
                    for (DemandBean.DataBean.TypeBean jobType : demand.getData().getType()) {
                        data.add(jobType.getName());
                    }
                    typeDialog.setData(1, data);
                }
                break;
            case R.id.tv_task_name:
                // Request code 666 returns the job's p_id and p_name.
                startActivityForResult(new Intent(context, JobNameChangeActivity.class), 666);
                break;
            case R.id.tv_city:
            case R.id.tv_district:
                // Both labels open the same province-city-district picker, and one choice sets
                // both labels.
                JDCityPicker cityPicker = new JDCityPicker();

                JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
                //默认选择
                jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);//都不特别设置默认是省市
                cityPicker.init(this);
                cityPicker.setConfig(jdCityConfig);
                cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        super.onSelected(province, city, district);
                        tvCity.setText(city.getName());
                        tvDistrict.setText(district.getName());

                        // Starts id resolution at level 1 with parent id 1; all three names are
                        // passed down so each later level can match its own name.
                        get_site(1, 1, province.getName(), city.getName(), district.getName());
                        //返回结果
                        Log.d("______", province.getName() + "____" + city.getName() + "______" + district.getName());
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
                cityPicker.showCityPicker();

                break;
        }
    }

    private void init() {
        // type comes from the launching intent with 0 as default; a value other than 0, 1 or 2
        // leaves the type label unchanged.
        type = getIntent().getIntExtra("type", type);
        switch (type) {
            case 0:
                tvRType.setText("全职");
                break;
            case 1:
                tvRType.setText("兼职");
                break;
            case 2:
                tvRType.setText("零工");
                break;
        }

        // data and the dialog must exist before any click handler refills or shows them.
        data = new ArrayList<>();
        typeDialog = new ChangeTypeDialog(context);
        // Set once for the dialog's lifetime: confirm handles the index-based kinds, twoChange the
        // name-based industry kind 4.
        typeDialog.setListener(new ChangeTypeDialog.ChangeTypeListener() {
            @Override
            public void confirm(int type, int i) {
                typeDialog.dismiss();
                switch (type) {
                    case 1:
                        DemandBean.DataBean.TypeBean jobType = demand.getData().getType().get(i);
                        r_type = jobType.getId();
                        tvRType.setText(jobType.getName());
                        break;
                    case 2:
                        experience = i;
                        tvExperience.setText(demand.getData().getExperience().get(i));
                        break;
                    case 3:
                        education = i;
                        tvEducation.setText(demand.getData().getEducation().get(i));
                        break;
                    case 6:
                        tvMinAmount.setText(demand.getData().getSalary().get(i));
                        // The max list is built from min_amount when it is opened. A maximum not
                        // above the new minimum is cleared, so it must be chosen again.
                        min_amount = i;
                        // Example: with a maximum at index 3, choosing a new minimum at index 3
                        // makes 3 <= 3 true, so max_amount returns to 0 and the label to its
                        // placeholder, which blocks submit until a maximum is picked.
                        if (max_amount <= min_amount) {
                            max_amount = 0;
                            tvMaxAmount.setText("最高薪资");
                        }
                        break;
                    case 7:
                        // The dialog index is relative to the shortened list: min_amount 2 and i 0
                        // give salary index 3.
                        tvMaxAmount.setText(demand.getData().getSalary().get(min_amount + 1 + i));
                        max_amount = min_amount + 1 + i;
                        break;
                }
            }

            // Looks the returned name up in classify to get its id, so the first entry with that
            // name wins.
            @Override
            public void twoChange(int type, String str) {
                typeDialog.dismiss();
                switch (type) {
                    case 4:
                        if (industry_type == 0) {
                            for (DemandBean.DataBean.ClassifyBean classify : demand.getData().getClassify()) {
                                if (str.equals(classify.getName())) {
                                    industry = Integer.parseInt(classify.getId());
                                    break;
                                }
                            }

                            // Builds the subcategory list from entries whose pid equals the chosen
                            // id as a string, so id 12 matches pid "12".
                            data.clear();
                            for (DemandBean.DataBean.ClassifyBean classify : demand.getData().getClassify()) {
                                if (("" + industry).equals(classify.getPid())) {
                                    data.add(classify.getName());
                                }
                            }

                            // With subcategories the label is cleared and the dialog reopens with
                            // them as step 1; without any, the top category is final and its id
                            // already stands in industry.
                            if (data.size() > 0) {
                                industry_type = 1;
                                tvIndustry.setText("");
                                typeDialog.show();
                                typeDialog.setData(4, data);
                            } else {
                                tvIndustry.setText(str);
                            }

                        } else {
                            // Second step: go back to step 0 for the next opening, then store the
                            // subcategory's id and show its name.
                            industry_type = 0;
                            for (DemandBean.DataBean.ClassifyBean classify : demand.getData().getClassify()) {
                                if (str.equals(classify.getName())) {
                                    industry = Integer.parseInt(classify.getId());
                                    tvIndustry.setText(str);
                                    break;
                                }
                            }
                        }


                        break;
                }
            }
        });

        // Starts the demand load only after the dialog and its listener exist.
        get_demand();
    }

    /**
     * Builds a value from each field in the same order as the request's arguments, with every
     * piece passed through Util.encode, then encodes the whole string once more and sends it as
     * the first argument. Adding, removing or reordering a field needs the same change in both
     * lists, and the constant 1 appears in both.
     */
    private void publish_recruit() {
        String sign = Util.encode("" + p_id)//职位ID
                + Util.encode(etWName.getText().toString())//职位名称
                + Util.encode("" + industry)//行业
                + Util.encode(r_type)//招聘职位类型
                + Util.encode("" + experience)//经验要求
                + Util.encode("" + education)//学历要求
                + Util.encode("" + min_amount)//最低薪资
                + Util.encode("" + max_amount)//最高薪资
                + Util.encode(etDescribe.getText().toString())//职务描述
                + Util.encode("" + start_time)//开始时间
                + Util.encode("" + end_time)//结束时间
                + Util.encode("" + enter_province)//省
                + Util.encode("" + enter_city)//市
                + Util.encode("" + enter_district)//区
                + Util.encode(etSite.getText().toString())//详细地址
                + Util.encode("" + contacts)//联系人ID
                + Util.encode("1")
                + Util.encode(UserInfo.UID)//uid
                + Util.encode(UserInfo.USER_TOKEN);

        // r_type is parsed to int here; it holds a TypeBean id string set by get_demand or by the
        // type picker. The request runs on the io scheduler and its result arrives on the main
        // thread, where the callbacks touch views and toasts.
        RetrofitUtil.getInstance().getDataService()
                .publish_recruit(Util.encode(sign), p_id, etWName.getText().toString(), industry,
                        Integer.parseInt(r_type), experience, education,
                        min_amount, max_amount, etDescribe.getText().toString(), start_time, end_time,
                        enter_province, enter_city, enter_district, etSite.getText().toString(),
                        contacts, 1, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Reads the body as JSON: code 200 opens a message dialog whose button closes
                    // the screen, and any other code shows the server's msg as a toast.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        dismissDialog();
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            if (object.optInt("code") == 200) {
                                showMessageDialog("招聘信息已发布，请等待审核！", "确定", v -> {
                                    finish();
                                });
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            // A read or parse failure is only printed; the user sees nothing and
                            // the form stays filled in.
                            e.printStackTrace();
                        }
                    }

                    // A network error is only logged, leaving the form as it was for another try.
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
     * Only RESULT_OK results are read; request 333 carries the contact and 666 the job.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 333:
                    // con_id arrives as a string and is parsed; the label joins name, phone and
                    // code with "|", and the edit button's text changes.
                    contacts = Integer.parseInt(data.getStringExtra("con_id"));
                    tvLxr.setText(data.getStringExtra("con_name") + "|" + data.getStringExtra("con_phone") + "|" + data.getStringExtra("con_code"));
                    btnEdit.setText("去编辑");
                    break;
                case 666:
                    if (data == null) {
                        return;
                    }
                    // p_id falls back to 0 when the extra is missing, which keeps submit blocked.
                    p_id = data.getIntExtra("p_id", 0);
                    tvTaskName.setText(data.getStringExtra("p_name"));
                    break;
            }
        }
    }

    /**
     * Shows a loading dialog and fetches the demand lists once; success stores them and presets
     * r_type from the type list at position type, so a job type id is ready without opening the
     * type picker, with type 1 taking the second entry.
     */
    private void get_demand() {
        showLoadingDialog("加载中…");
        RetrofitUtil.getInstance().getDataService()
                .get_demand()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DemandBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DemandBean demandBean) {
                        dismissDialog();
                        demand = demandBean;
                        r_type = demand.getData().getType().get(type).getId();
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


    // level 1 查省, 2 查市, 3 查区; 找到后逐级继续查询
    private void get_site(int id, int level, String province, String city, String district) {
        // Each response is matched by prefix, the found id is stored, and the next level is
        // requested with that id as parent, while level 3 only stores; the sign is built from id
        // and level and encoded again, as in publish_recruit.
        String sign = Util.encode("" + id) + Util.encode("" + level);

        RetrofitUtil.getInstance().getDataService()
                .get_site(Util.encode(sign), id, level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            if (object.optInt("code") == 200) {
                                JSONArray array = object.optJSONArray("data");
                                // A response without a data array ends the chain with no message.
                                if (null == array) {
                                    return;
                                }
                                Gson gson = new Gson();
                                List<SiteBean> siteBeans = gson.fromJson(array.toString(), new TypeToken<List<SiteBean>>() {
                                }.getType());
                                if (siteBeans != null) {
                                    // A picked name that begins with a server class_name matches,
                                    // so a longer picker name still finds a shorter server name;
                                    // only the first match counts, and with no match no further
                                    // request is made.
                                    if (level == 1) {
                                        for (SiteBean siteBean : siteBeans) {
                                            if (province.startsWith(siteBean.getClass_name())) {
                                                enter_province = siteBean.getClass_id();
                                                get_site(enter_province, 2, province, city, district);
                                                break;
                                            }
                                        }
                                    } else if (level == 2) {
                                        for (SiteBean siteBean : siteBeans) {
                                            if (city.startsWith(siteBean.getClass_name())) {
                                                enter_city = siteBean.getClass_id();
                                                get_site(enter_city, 3, province, city, district);
                                                break;
                                            }
                                        }
                                    } else {
                                        for (SiteBean siteBean : siteBeans) {
                                            if (district.startsWith(siteBean.getClass_name())) {
                                                enter_district = siteBean.getClass_id();
                                                break;
                                            }
                                        }
                                    }

                                    // Runs after every level, so the earlier logs show ids that
                                    // are not yet resolved.
                                    Log.d("______", enter_province + "," + enter_city + "," + enter_district);
                                }
                            } else {
                                // Any code other than 200 shows the server's msg and stops the
                                // chain at this level.
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the ids keep their earlier values and submit
                        // still goes ahead with them.
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
