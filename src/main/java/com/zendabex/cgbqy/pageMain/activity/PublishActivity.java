/*
 * Builds and submits a task posting form. On creation it fetches the option lists (type, industry,
 * close_type and vat), then the invoice items, and every picker draws its choices from those two
 * responses. Picks land in int and String fields, while typed values are read straight from the
 * views when needed. Submitting runs a chain of checks, computes pay totals in submoney and opens
 * PublishConfirmActivity with request code 4; add_task sends everything to the server only when
 * that screen returns OK with contacts and advance_charge. City picks become server ids through a
 * three-step get_site lookup, and the job name comes back from JobNameChangeActivity under request
 * code 666.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atuan.datepickerlibrary.CalendarUtil;
import com.atuan.datepickerlibrary.DatePopupWindow;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMain.bean.InvoiceTypeBean;
import com.zendabex.cgbqy.pageMain.bean.InvoiceType;
import com.zendabex.cgbqy.pageMine.bean.SiteBean;
import com.zendabex.cgbqy.ui.dialog.ChangeTypeDialog;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.zendabex.cgbqy.utils.dialogUtil.inf.OnDialogConfirmListener;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state is split in two: the bound views are read when the form is submitted, and the fields
 * below hold the ids and codes that dialogs, pickers and listeners set.
 */
public class PublishActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.et_agreement)
    EditText etAgreement;
    @BindView(R.id.rb_assume1)
    RadioButton rbAssume1;
    @BindView(R.id.rb_assume2)
    RadioButton rbAssume2;
    @BindView(R.id.rg_assume)
    RadioGroup rgAssume;
    @BindView(R.id.tv_aggrement_num)
    TextView tvAggrementNum;
    @BindView(R.id.tv_vat)
    TextView tvVat;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.et_task_name)
    EditText etTaskName;
    @BindView(R.id.tv_task_time)
    TextView tvTaskTime;
    @BindView(R.id.et_site)
    EditText etSite;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_industry_request)
    EditText etIndustryRequest;
    @BindView(R.id.et_attendance_request)
    EditText etAttendanceRequest;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.cb_xieyi)
    AppCompatCheckBox cbXieyi;
    @BindView(R.id.rb_is_pack1)
    RadioButton rbIsPack1;
    @BindView(R.id.rb_is_pack2)
    RadioButton rbIsPack2;
    @BindView(R.id.rg_is_pack)
    RadioGroup rgIsPack;
    @BindView(R.id.cb_task_time)
    AppCompatCheckBox cbTaskTime;
    @BindView(R.id.tv_close_type)
    TextView tvCloseType;
    @BindView(R.id.tv_sign_type)
    TextView tvSignType;
    @BindView(R.id.tv_amount_type)
    TextView tvAmountType;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.cb_work_time)
    AppCompatCheckBox cbWorkTime;
    @BindView(R.id.tv_work_start_time)
    TextView tvWorkStartTime;
    @BindView(R.id.tv_work_end_time)
    TextView tvWorkEndTime;
    @BindView(R.id.tv_unit_name)
    TextView tvUnitName;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.et_work_time)
    EditText etWorkTime;
    @BindView(R.id.tv_work_time_type)
    TextView tvWorkTimeType;
    @BindView(R.id.ll_work_time)
    LinearLayout llWorkTime;
    @BindView(R.id.et_rests_clear)
    EditText etRestsClear;
    @BindView(R.id.ll_rests_clear)
    LinearLayout llRestsClear;
    @BindView(R.id.et_clear_condition)
    EditText etClearCondition;
    @BindView(R.id.et_task_describe)
    EditText etTaskDescribe;
    @BindView(R.id.rb_sex1)
    RadioButton rbSex1;
    @BindView(R.id.rb_sex2)
    RadioButton rbSex2;
    @BindView(R.id.rb_sex3)
    RadioButton rbSex3;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.rb_taxpay1)
    RadioButton rbTaxpay1;
    @BindView(R.id.rb_taxpay2)
    RadioButton rbTaxpay2;
    @BindView(R.id.rg_taxpay)
    RadioGroup rgTaxpay;
    @BindView(R.id.et_task_condition)
    EditText etTaskCondition;
    @BindView(R.id.et_finish_condition)
    EditText etFinishCondition;
    @BindView(R.id.et_amount_max)
    EditText etAmountMax;
    @BindView(R.id.rb_is_sign)
    RadioButton rbIsSign;
    @BindView(R.id.rb_not_sign)
    RadioButton rbNotSign;
    @BindView(R.id.rg_is_sign)
    RadioGroup rgIsSign;
    @BindView(R.id.rl_xieyi)
    LinearLayout rlXieyi;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;

    /**
     * A single dialog serves every list pick. The mode number passed to setData decides which
     * branch of the listener built in init handles the answer.
     */
    private ChangeTypeDialog typeDialog;
    /**
     * Scratch list shared by all dialog modes. Each opener clears and refills it before setData,
     * and twoChange refills it again to show the second industry level.
     */
    private List<String> data;
    private InvoiceTypeBean invoiceTypeBean;
    private InvoiceType invoiceType;
    /**
     * Codes sent with the task. tax_assume, is_pack and sex start at 0 to match the buttons init
     * checks before any listener exists. type1, invoice_industry and industry hold server ids
     * parsed from the option lists, and the enter_ ids come from get_site. The group/child values
     * keep the last date range, or -1 before any pick, so reopening the popup preselects it.
     */
    private int tax_assume = 0, type1, invoice_type, is_pack = 0,
            sign_type = 0,sex = 0, industry_type = 0, enter_province = 0,
            enter_city = 0, enter_district = 0, industry, invoice_industry,
            startGroup = -1, endGroup = -1,
            startChild = -1, endChild = -1;
    /**
     * Copied from etWorkTime on submit and emptied whenever a close type is chosen. It is sent to
     * the server as work_time.
     */
    private String work_time = "";
    /**
     * Number of days in the picked cycle, counted inclusively, and 0 when time is unlimited.
     * submoney multiplies pay by it.
     */
    private int daysOffset = 0;
    /**
     * Minimum and maximum pay totals written by submoney. Both go as strings to the confirm screen
     * and to add_task.
     */
    private double total_money =0,max_money=0;
    /**
     * Text of the chosen close type, not its position, with empty meaning none chosen. Validation
     * and submoney switch on this text, and add_task turns it back into an index.
     */
    private String clearing = "";
    /**
     * Cycle bounds from Util.timeToStamp divided by 1000. Both are 0 when time is unlimited.
     */
    private long task_start_time = 0, task_end_time = 0;
    /**
     * contacts stays 0 until the confirm screen returns a value. is_front follows rgTaxpay: 0 for
     * the first button, 1 for the second.
     */
    private int contacts = 0,is_front=0;
    /**
     * vat is the picked list entry, and tax is vat plus add_tax formatted to two decimals. tax
     * stays "0" until a rate is picked, and the submit check uses that to spot an unset rate.
     * advance_charge is replaced by the confirm screen's result.
     */
    private String vat = "0", tax = "0",advance_charge = "0";
    /**
     * A p_id of 0 means no job name has been picked, which blocks submit. is_sign follows
     * rgIsSign: 0 for signing, 1 for not.
     */
    private int p_id=0,is_sign=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binding must come before init and setListener, because both touch the bound
        // views. init also starts the fetch that every picker depends on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("任务");
        btnPublishHistory.setVisibility(View.GONE);
        init();
        setListener();
    }

    @OnClick({R.id.iv_back, R.id.tv_type1, R.id.tv_invoice_type,
            R.id.tv_province, R.id.btn_submit, R.id.tv_vat,
            R.id.tv_invoice, R.id.tv_industry, R.id.tv_task_time,
            R.id.tv_city, R.id.tv_close_type, R.id.tv_task_name,
            R.id.btn_publish_history,R.id.tv_work_start_time,
            R.id.tv_work_end_time, R.id.rl_xieyi})
    public void onViewClicked(View view) {
        // invoiceType is only set once get_involice_type succeeds. Until then every listed click,
        // including back, just shows this toast.
        if (invoiceType == null) {
            Toast.makeText(context, "接口异常,请返回重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // The checks run roughly in form order and stop at the first gap, each with its
                // own toast. Text views are compared with placeholder strings such as 请选择, 城市 and
                // 区域. These must match the texts the views start with or are reset to, as in the
                // cbTaskTime listener.
                if (tvType1.getText().equals("请选择")) {
                    Toast.makeText(context, "请选择发票类型", Toast.LENGTH_SHORT).show();
                } else if (tvInvoiceType.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择开票类型", Toast.LENGTH_SHORT).show();
                } else if (tvVat.getText().toString().equals("请选择") || "0".equals(tax)) {
                    Toast.makeText(context, "请选择增值税税率", Toast.LENGTH_SHORT).show();
                } else if (tvInvoice.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择开票项目", Toast.LENGTH_SHORT).show();
                } else if (tvIndustry.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择所属行业", Toast.LENGTH_SHORT).show();
                } else if (p_id  == 0) {
                    Toast.makeText(context, "请选择职位名称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etTaskName.getText().toString())) {
                    Toast.makeText(context, "请输入任务名称", Toast.LENGTH_SHORT).show();
                } else if (tvTaskTime.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择任务周期", Toast.LENGTH_SHORT).show();
                } else if (tvCity.getText().toString().equals("城市") ||
                        tvProvince.getText().toString().equals("区域")) {
                    Toast.makeText(context, "请选择工作城市", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etSite.getText().toString())) {
                    Toast.makeText(context, "请输入详细地址", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etIndustryRequest.getText().toString())) {
                    Toast.makeText(context, "请输入技能要求", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etAttendanceRequest.getText().toString())) {
                    Toast.makeText(context, "请输入出勤要求", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    Toast.makeText(context, "请输入招聘人数", Toast.LENGTH_SHORT).show();
                } else if ("".equals(clearing)) {
                    Toast.makeText(context, "请选择结算方式", Toast.LENGTH_SHORT).show();
                }else if ("其他".equals(clearing) &&TextUtils.isEmpty(etRestsClear.getText().toString())) {
                    Toast.makeText(context, "请输入其他结算方式", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etAmount.getText().toString())) {
                    Toast.makeText(context, "请输入最低薪资待遇", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etAmountMax.getText().toString())) {
                    Toast.makeText(context, "请输入最高薪资待遇", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(etAmount.getText().toString())>Double.parseDouble(etAmountMax.getText().toString())){
                    Toast.makeText(context, "最低薪资不得高于最高薪资", Toast.LENGTH_SHORT).show();
                } else if (clearing.equals("单位")&&TextUtils.isEmpty(etUnit.getText().toString())) {
                    Toast.makeText(context, "请输入单位名称", Toast.LENGTH_SHORT).show();
                } else if (clearing.equals("日结")||clearing.equals("任务酬金")
                        ||!TextUtils.isEmpty(etWorkTime.getText().toString())) {
                    if (TextUtils.isEmpty(etClearCondition.getText().toString())) {
                        Toast.makeText(context, "请输入结算条件", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(etTaskDescribe.getText().toString())) {
                        Toast.makeText(context, "请输入任务描述", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(etTaskCondition.getText().toString())) {
                        Toast.makeText(context, "请输入任务条件", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(etFinishCondition.getText().toString())) {
                        Toast.makeText(context, "请输入完成条件", Toast.LENGTH_SHORT).show();
                    } else if (!cbXieyi.isChecked()) {
                        Toast.makeText(context, "请先阅读并勾选同意协议", Toast.LENGTH_SHORT).show();
                    } else {
                        // With cbWorkTime ticked, the start and end texts are empty and the period
                        // check is skipped. Unticked, both must hold real picks rather than
                        // placeholders or empty text.
                        if (!cbWorkTime.isChecked()) {
                            if (tvWorkStartTime.getText().toString().equals("开始时间")
                                    ||tvWorkEndTime.getText().toString().equals("结束时间")
                            ||TextUtils.isEmpty(tvWorkStartTime.getText().toString())
                            ||TextUtils.isEmpty(tvWorkEndTime.getText().toString())){
                                Toast.makeText(context, "请选择工作时段", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // work_time must be copied before submoney and the intent read it.
                            // submoney also refreshes total_money and max_money, which the extras
                            // use.
                            work_time = etWorkTime.getText().toString();
                            submoney();
                            // Example: amount 20, tvAmountType "/小时" and an empty etUnit give
                            // amount "20/小时". work_time 8 with tvWorkTimeType "小时/天" gives
                            // worktime "8小时/天". Under 单位, tvWorkTimeType is empty, so etUnit's
                            // text is appended instead, e.g. "100件".
                            Intent intent = new Intent(this, PublishConfirmActivity.class)
                                    .putExtra("number", etNumber.getText().toString())
                                    .putExtra("clearing", clearing)
                                    .putExtra("daysOffset", "" + daysOffset)
                                    .putExtra("submoney", "" + total_money)
                                    .putExtra("maxmoney", "" + max_money)
                                    .putExtra("amount", etAmount.getText().toString()
                                            + tvAmountType.getText().toString() + etUnit.getText().toString())
                                    .putExtra("unit_name", tvUnitName.getText().toString())
                                    .putExtra("worktime", work_time+("".equals(tvWorkTimeType.getText().toString())?
                                            etUnit.getText().toString() :tvWorkTimeType.getText().toString()))
                                    .putExtra("tax_assume", tax_assume)
                                    .putExtra("tax", tax)
                                    .putExtra("vat", vat)
                                    .putExtra("is_front",is_front);
                            // Request code 4. onActivityResult handles the reply and only then
                            // calls add_task.
                            startActivityForResult(intent, 4);
                        } else {
                            work_time = etWorkTime.getText().toString();
                            submoney();
                            // Same as the branch above.
                            Intent intent = new Intent(this, PublishConfirmActivity.class)
                                    .putExtra("number", etNumber.getText().toString())
                                    .putExtra("clearing", clearing)
                                    .putExtra("daysOffset", "" + daysOffset)
                                    .putExtra("submoney", "" + total_money)
                                    .putExtra("maxmoney", "" + max_money)
                                    .putExtra("amount", etAmount.getText().toString()
                                            + tvAmountType.getText().toString() + etUnit.getText().toString())
                                    .putExtra("unit_name", tvUnitName.getText().toString())
                                    .putExtra("worktime", work_time+("".equals(tvWorkTimeType.getText().toString())?
                                            etUnit.getText().toString() :tvWorkTimeType.getText().toString()))
                                    .putExtra("tax_assume", tax_assume)
                                    .putExtra("tax", tax)
                                    .putExtra("vat", vat)
                                    .putExtra("is_front",is_front);
                            startActivityForResult(intent, 4);
                        }
                    }
                } else if (clearing.equals("单位")) {
                    Toast.makeText(context, "请输入总计单位", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "请输入人均工作", Toast.LENGTH_SHORT).show();
                }
                    break;
                    case R.id.tv_type1:
                    // Type names are listed in server order, so the position that confirm mode 1
                    // gets indexes the same getType list.
                    typeDialog.show();
                    data.clear();
                    for (InvoiceType.DataBean.TypeBean bean : invoiceType.getData().getType()) {
                        data.add(bean.getType_name());
                    }
                    typeDialog.setData(1, data);
                    break;
                case R.id.tv_invoice_type:
                    typeDialog.show();
                    data.clear();
                    // Only two entries are offered, so confirm mode 2 receives position 0 or 1 and
                    // stores it directly as invoice_type.
                    data.add("电子发票");
                    data.add("纸质发票");
                    typeDialog.setData(2, data);
                    break;
                case R.id.tv_invoice:
                    // The items arrive after the option lists, in a call of their own.
                    if (invoiceTypeBean == null || invoiceTypeBean.getData() == null) {
                        Toast.makeText(context, "接口异常,请返回重试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    typeDialog.show();
                    data.clear();
                    // Positions line up with getData order, which confirm mode 3 relies on when it
                    // indexes the list.
                    for (InvoiceTypeBean.DataBean bean : invoiceTypeBean.getData()) {
                        data.add(bean.getIndustry());
                    }
                    typeDialog.setData(3, data);
                    break;
                case R.id.tv_industry:
                    // Resetting industry_type makes twoChange treat the next pick as top-level,
                    // even if an earlier two-level pick was abandoned halfway.
                    industry_type = 0;
                    typeDialog.show();
                    data.clear();
                    for (InvoiceType.DataBean.IndustryBean bean :
                            invoiceType.getData().getIndustry()) {
                        // Top-level industries are the rows whose pid is the string "0".
                        if ("0".equals(bean.getPid())) {
                            data.add(bean.getName());
                        }
                    }
                    typeDialog.setData(4, data);
                    break;
                case R.id.tv_close_type:
                    //结算方式
                    if (!cbTaskTime.isChecked()) {
                        typeDialog.show();
                        data.clear();
                        data.addAll(invoiceType.getData().getClose_type());
                        // Entry 5 is dropped because only cbTaskTime sets it, which requires the
                        // server list to hold at least six entries. twoChange returns text, and
                        // add_task searches the full list by that text, so the removal does not
                        // shift the index sent.
                        data.remove(5);
                        typeDialog.setData(5, data);
                    }
                    break;
                case R.id.tv_vat:
                    //增值税
                    typeDialog.show();
                    data.clear();
                    data.addAll(invoiceType.getData().getVat());
                    typeDialog.setData(6, data);
                    break;
                case R.id.tv_task_time:
                    // If the box was ticked, unticking it runs its listener, which empties
                    // clearing and resets the close type and sign texts. A close type must then be
                    // picked again.
                    cbTaskTime.setChecked(false);
                    new DatePopupWindow.Builder(context, Calendar.getInstance().getTime(),tvTitle)
                            .setInitSelect(startGroup, startChild, endGroup, endChild)
                            .setInitDay(true)
                            .setDateOnClickListener((startDate, endDate, startGroup, startChild, endGroup, endChild) -> {
                                // The lambda parameters shadow the fields, so this. is needed to
                                // store them.
                                this.startGroup = startGroup;
                                this.startChild = startChild;
                                this.endGroup = endGroup;
                                this.endChild = endChild;
                                // One is added to the parsed result of
                                // CalendarUtil.getTwoDay(endDate, startDate) so that both ends
                                // count. A result of 0 gives 1, and 6 gives 7.
                                daysOffset = Integer.parseInt(CalendarUtil.getTwoDay(endDate, startDate)) + 1;
                                tvTaskTime.setText(startDate + "至" + endDate);
                                task_start_time = Util.timeToStamp(startDate) / 1000;
                                task_end_time = Util.timeToStamp(endDate) / 1000;
                            })
                            .builder();
                    break;
                case R.id.tv_work_start_time:
                    // Only the hour and minute wheels are shown, and the pick is written as HH:mm,
                    // e.g. 09:30. Unticking cbWorkTime makes the submit check require both times.
                    TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
                        tvWorkStartTime.setText(Util.timeStampDate(date.getTime(),"HH:mm"));
                    cbWorkTime.setChecked(false);}).setType(new boolean[]{false, false, false, true, true, false})//只显示时、分
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentTextSize(16)//滚轮文字大小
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
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)
                        .build();
                    pvTime.show();
                    break;
                case R.id.tv_work_end_time:
                    TimePickerView pvTime2 = new TimePickerBuilder(this, (date, v) -> {
                        // Mirrors the start picker. The text written here is sent unchanged as the
                        // work end time.
                        tvWorkEndTime.setText(Util.timeStampDate(date.getTime(),"HH:mm"));
                    cbWorkTime.setChecked(false);}).setType(new boolean[]{false, false, false, true, true, false})//只显示时、分
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentTextSize(16)//滚轮文字大小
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
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)
                        .build();
                    pvTime2.show();
                    break;
                case R.id.tv_city:
                case R.id.tv_province:
                    //选择城市
                    JDCityPicker cityPicker = new JDCityPicker();
                    JDCityConfig cityConfig = new JDCityConfig.Builder().build();
                    cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
                    cityPicker.init(this);
                    cityPicker.setConfig(cityConfig);
                    cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                        @Override
                        public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                            super.onSelected(province, city, district);
                            get_site(1, 1, province.getName(),
                                    city.getName(), district.getName());
                            Log.d("______", province.getName() + "____" + city.getName() +
                                    "______" + district.getName());
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                        }
                    });
                    cityPicker.showCityPicker();
                    break;
                case R.id.tv_task_name:
                    // Request code 666; the result supplies p_id and p_name.
                    startActivityForResult(new Intent(context,JobNameChangeActivity.class),666);
                    break;
                case R.id.btn_publish_history:
                    startActivity(new Intent(this,PublishHistoryActivity.class).putExtra("type",0));
                    break;
            }

    }

    private void init() {
        // These defaults are set before setListener attaches the radio listeners, so no listener
        // fires. The fields keep their initial values, which must match these buttons.
        rbAssume1.setChecked(true);
        rbIsPack1.setChecked(true);
        rbSex1.setChecked(true);
        rbTaxpay1.setChecked(true);
        rbIsSign.setChecked(true);
        data = new ArrayList<>();
        typeDialog = new ChangeTypeDialog(context);
        typeDialog.setListener(new ChangeTypeDialog.ChangeTypeListener() {
            @Override
            public void confirm(int mode, int position) {
                typeDialog.dismiss();
                switch (mode) {
                    case 1:
                        InvoiceType.DataBean.TypeBean bean = invoiceType.getData().getType().get(position);
                        // The id arrives as a string and is parsed to int for the request.
                        type1 = Integer.parseInt(bean.getId());
                        tvType1.setText(bean.getType_name());
                        break;
                    case 2:
                        invoice_type = position;
                        switch (position) {
                            case 0:
                                tvInvoiceType.setText("电子发票");
                                break;
                            case 1:
                                tvInvoiceType.setText("纸质发票");
                                break;
                            case 2:
                                tvInvoiceType.setText("电子发票和纸质发票");
                                break;
                        }
                        break;
                    case 3:
                        InvoiceTypeBean.DataBean bean1 = invoiceTypeBean.getData().get(position);
                        // Stores the item's id and shows its description under the picker.
                        invoice_industry = Integer.parseInt(bean1.getId());
                        tvInvoice.setText(bean1.getIndustry());
                        tvDescribe.setText("项目描述：" + bean1.getDescribe());
                        break;
                    case 6:
                        vat = invoiceType.getData().getVat().get(position);
                        tvVat.setText(vat + "%");
                        // Example: vat "6" and add_tax "1" give 7.0, formatted "7.00". The "#.00"
                        // pattern drops a leading zero, so 0.5 becomes ".50". Locale.US keeps the
                        // dot on any device locale. Any picked rate therefore yields a tax that
                        // never equals "0".
                        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        tax = decimalFormat.format(Double.parseDouble(vat) +
                                Double.parseDouble(invoiceType.getData().getAdd_tax()));
                        Log.d("______tax", tax);
                        break;
                }

            }

            @Override
            public void twoChange(int mode, String txt) {
                typeDialog.dismiss();
                switch (mode) {
                    case 4:
                        // First level: the first row with a matching name sets industry, and rows
                        // whose pid equals that id are listed. If there are any, the dialog
                        // reopens with industry_type 1. If there are none, the top-level name is
                        // final.
                        if (industry_type == 0) {
                            for (InvoiceType.DataBean.IndustryBean bean :
                                    invoiceType.getData().getIndustry()) {
                                if (txt.equals(bean.getName())) {
                                    industry = Integer.parseInt(bean.getId());
                                    break;
                                }
                            }
                            data.clear();
                            for (InvoiceType.DataBean.IndustryBean bean :
                                    invoiceType.getData().getIndustry()) {
                                if (("" + industry).equals(bean.getPid())) {
                                    data.add(bean.getName());
                                }
                            }
                            if (data.size() > 0) {
                                industry_type = 1;
                                typeDialog.show();
                                typeDialog.setData(4, data);
                            } else {
                                tvIndustry.setText(txt);
                            }
                        } else {
                            // Second level: the flag is reset, and the first row anywhere in the
                            // list with the same name supplies the id. A duplicate name earlier in
                            // the list would win.
                            industry_type = 0;
                            for (InvoiceType.DataBean.IndustryBean bean :
                                    invoiceType.getData().getIndustry()) {
                                if (txt.equals(bean.getName())) {
                                    industry = Integer.parseInt(bean.getId());
                                    tvIndustry.setText(txt);
                                    break;
                                }
                            }

                        }
                        break;
                    case 5:
                        tvCloseType.setText(txt);
                        clearing = txt;
                        // A new close type clears the amount and work fields, so numbers typed for
                        // another unit are not carried over.
                        etAmount.setText("");
                        etWorkTime.setText("");
                        work_time = "";
                        if (txt.equals("单位")) {
                            tvUnitName.setText("总单位共：");
                            tvWorkTimeType.setText("");
                            etUnit.setVisibility(View.VISIBLE);
                            tvAmountType.setText("/");
                            tvSignType.setText("按天签到");
                            sign_type = 0;
                        } else {
                            etUnit.setText("");
                            etUnit.setVisibility(View.GONE);
                            tvUnitName.setText("人均工作：");
                            if (txt.startsWith("次") || txt.startsWith("小时")) {
                                llWorkTime.setVisibility(View.VISIBLE);
                                // Dropping the last character names the unit. 小时结 gives "/小时" and
                                // "小时/天", and 次结 gives "/次" and "次/天". Both sign per visit, with
                                // sign_type 1.
                                tvAmountType.setText("/" + txt.substring(0, txt.length() - 1));
                                tvWorkTimeType.setText(txt.substring(0, txt.length() - 1) + "/天");
                                tvSignType.setText("按次签到");
                                sign_type = 1;
                            } else if (txt.startsWith("日")) {
                                llWorkTime.setVisibility(View.GONE);
                                tvAmountType.setText("/天");
                                tvWorkTimeType.setText("/天");
                                tvSignType.setText("按天签到");
                                sign_type = 0;
                            } else {
                                llWorkTime.setVisibility(View.VISIBLE);
                                tvAmountType.setText("/天");
                                // Example: 周结 gives "天/周" and 月结 gives "天/月", with daily signing
                                // and sign_type 0.
                                tvWorkTimeType.setText("天/" + txt.substring(0, txt.length() - 1));
                                tvSignType.setText("按天签到");
                                sign_type = 0;
                            }
                            // The extra text row is shown only for 其他, which the submit check then
                            // requires. Otherwise it is emptied and hidden.
                            if (txt.equals("其他")){
                                llRestsClear.setVisibility(View.VISIBLE);
                            }else {
                                etRestsClear.setText("");
                                llRestsClear.setVisibility(View.GONE);
                            }
                        }
                        break;
                }

            }
        });
        // The fetch starts after the listener exists. Until it succeeds invoiceType is null and
        // onViewClicked refuses the listed clicks.
        get_involice_type();

    }

    /**
     * 计算薪资待遇
     */
    private void submoney() {
        // Reads the texts at call time and writes total_money and max_money. The local max_money
        // shadows the field until the final assignment. With no matching case, e.g. 其他, both
        // totals stay 0.
        Double money=0.0,max_money=0.0;
        switch (clearing) {
            case "次结":
                // 次结 has no break and runs on into 小时结, which computes the same products. Example:
                // 3 days × 8 per day × 20 gives 480, and a maximum of 30 gives 720.
                money = (daysOffset * Double.parseDouble(etWorkTime.getText().toString())
                        * Double.parseDouble(etAmount.getText().toString()));
                max_money=(daysOffset * Double.parseDouble(etWorkTime.getText().toString())
                        * Double.parseDouble(etAmountMax.getText().toString()));
            case "小时结":
                money = (daysOffset * Double.parseDouble(etWorkTime.getText().toString())
                        * Double.parseDouble(etAmount.getText().toString()));
                max_money=(daysOffset * Double.parseDouble(etWorkTime.getText().toString())
                        * Double.parseDouble(etAmountMax.getText().toString()));
                break;
            case "日结":
            case "周结":
            case "月结":
                // Per-day pay times days. Example: 3 days at 200 gives 600.
                money = (daysOffset * Double.parseDouble(etAmount.getText().toString()));
                max_money=(daysOffset * Double.parseDouble(etAmountMax.getText().toString()));
                break;
            case "任务酬金":
                // A task fee is a flat amount, not scaled by days or work.
                money = Double.parseDouble(etAmount.getText().toString());
                max_money=Double.parseDouble(etAmountMax.getText().toString());
                break;
            case "单位":
                // Unit pay times the total units. Example: 5 per unit × 100 units gives 500.
                money = Double.parseDouble(etAmount.getText().toString())
                        * Double.parseDouble(etWorkTime.getText().toString());
                max_money=Double.parseDouble(etAmountMax.getText().toString())
                        * Double.parseDouble(etWorkTime.getText().toString());
                break;
        }
        total_money=money;
        this.max_money=max_money;
        Log.d("____","money"+money+",max_money:"+max_money);

    }

    private void setListener() {
        rgAssume.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_assume1:
                    tax_assume = 0;
                    break;
                case R.id.rb_assume2:
                    tax_assume = 1;
                    break;
            }
        });
        // Ticking empties both time texts so the submit check skips them. Unticking restores the
        // placeholders that the check looks for.
        cbWorkTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                tvWorkStartTime.setText("");
                tvWorkEndTime.setText("");
            }else{
                tvWorkStartTime.setText("开始时间");
                tvWorkEndTime.setText("结束时间");
            }
        });
        cbTaskTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Entry 5 comes with the option lists; without them the box is unticked again.
            if (isChecked && invoiceType == null) {
                Toast.makeText(context, "接口异常,请返回重试！", Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
            } else if (isChecked) {
                // Unlimited time zeroes the days and timestamps, checks the second package button
                // and fixes the close type to entry 5 of close_type. Checking that button also
                // runs rgIsPack's listener, which sets is_pack to 1 as well. The amount unit
                // becomes "/任务" and the work rows are hidden.
                tvTaskTime.setText("时间不限");
                daysOffset = 0;
                task_start_time = 0;
                task_end_time = 0;
                is_pack = 1;
                rbIsPack2.setChecked(true);
                tvCloseType.setText(invoiceType.getData().getClose_type().get(5));
                clearing = invoiceType.getData().getClose_type().get(5);
                tvSignType.setText("按天签到");
                sign_type = 0;
                tvAmountType.setText("/任务");
                etUnit.setVisibility(View.GONE);
                llWorkTime.setVisibility(View.GONE);

            } else {
                // Unticking returns to the defaults: package off, period and close type unset with
                // their placeholders, and the work rows visible.
                is_pack = 0;
                rbIsPack1.setChecked(true);
                tvTaskTime.setText("请选择");
                tvCloseType.setText("请选择");
                clearing = "";
                tvSignType.setText("待选择");
                tvAmountType.setText("/天");
                etUnit.setVisibility(View.GONE);
                llWorkTime.setVisibility(View.VISIBLE);
            }
        });
        rgIsPack.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_is_pack1:
                    is_pack = 0;
                    break;
                case R.id.rb_is_pack2:
                    is_pack = 1;
                    break;
            }
        });
        rgSex.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_sex1:
                    sex = 0;
                    break;
                case R.id.rb_sex2:
                    sex = 1;
                    break;
                case R.id.rb_sex3:
                    sex = 2;
                    break;
            }
        });
        rgTaxpay.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_taxpay1:
                    is_front = 0;
                    break;
                case R.id.rb_taxpay2:
                    is_front = 1;
                    break;
            }
        });
        rgIsSign.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_is_sign:
                    is_sign = 0;
                    break;
                case R.id.rb_not_sign:
                    is_sign = 1;
                    break;
            }
        });

    }

    /**
     * 发布任务
     */
    private void add_task() {
        // Called from onActivityResult once the confirm screen returns. It reads every value again
        // from the views and fields at this moment.
        showLoadingDialog("加载中…");
        String clear="";
        // Finds the index of clearing in the full close_type list, as a string. If nothing matches
        // it stays empty, and with duplicate names the last match wins. Entry 5 set by cbTaskTime
        // gives "5".
        for (int i=0;i<invoiceType.getData().getClose_type().size();i++){
            if (clearing.equals(invoiceType.getData().getClose_type().get(i))){
                clear=i+"";
            }
        }
        // Each value passes through Util.encode in the same order as the add_task arguments below,
        // ending with the constant 1, UID and token. The joined string is encoded again and sent
        // as the first argument. Adding or reordering a parameter means changing both lists
        // together.
        String temp = Util.encode(type1 + "")
                + Util.encode(invoice_type + "")
                + Util.encode(invoice_industry + "")
                + Util.encode(etAgreement.getText().toString())
                + Util.encode(tax_assume + "")
                + Util.encode(industry + "")
                + Util.encode(etTaskName.getText().toString())
                + Util.encode(p_id + "")
                + Util.encode(task_start_time + "")
                + Util.encode(task_end_time + "")
                + Util.encode(tvWorkStartTime .getText().toString())
                + Util.encode(tvWorkEndTime.getText().toString())
                + Util.encode(enter_province + "")
                + Util.encode(enter_city + "")
                + Util.encode(enter_district + "")
                + Util.encode(etSite.getText().toString())
                + Util.encode(etIndustryRequest.getText().toString())
                + Util.encode(etAttendanceRequest.getText().toString())
                + Util.encode(etNumber.getText().toString())
                + Util.encode(is_pack + "")
                + Util.encode(clear)
                + Util.encode(sign_type + "")
                + Util.encode(etAmount.getText().toString())
                + Util.encode(work_time)
                + Util.encode(""+total_money)
                + Util.encode(""+max_money)
                + Util.encode(etRestsClear.getText().toString())
                + Util.encode(etClearCondition.getText().toString())
                + Util.encode(sex + "")
                + Util.encode(etTaskDescribe.getText().toString())
                + Util.encode("" + tax)
                + Util.encode(vat)
                + Util.encode(is_front + "")
                + Util.encode(etTaskCondition.getText().toString())
                + Util.encode(etFinishCondition.getText().toString())
                + Util.encode(contacts + "")
                + Util.encode(etUnit.getText().toString())
                + Util.encode(is_sign + "")
                + Util.encode(advance_charge)
                + Util.encode("1")
                + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().add_task(Util.encode(temp), type1, invoice_type,
                invoice_industry, etAgreement.getText().toString(), tax_assume,
                industry, etTaskName.getText().toString(), p_id, task_start_time, task_end_time,
                tvWorkStartTime .getText().toString(), tvWorkEndTime.getText().toString(),
                enter_province, enter_city, enter_district,
                etSite.getText().toString(), etIndustryRequest.getText().toString(), etAttendanceRequest.getText().toString(),
                Integer.parseInt(etNumber.getText().toString()), is_pack, clear, sign_type, etAmount.getText().toString(),
                work_time, total_money+"", max_money+"", etRestsClear.getText().toString(),etClearCondition.getText().toString(),
                sex, etTaskDescribe.getText().toString(), tax, vat, is_front,etTaskCondition.getText().toString(),
                etFinishCondition.getText().toString(), contacts, etUnit.getText().toString(),is_sign,
                advance_charge,1,UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The loading dialog is dismissed before parsing, so it also closes on a
                        // parse failure.
                        dismissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(value.string());
                            // Code 200 opens a message dialog whose confirm closes this screen.
                            // Any other code shows the server's msg and keeps the form.
                            if (jsonObject.optInt("code") == 200) {
                                showMessageDialog("工作已发布，请等待审核！", "确定", new OnDialogConfirmListener() {
                                    @Override
                                    public void onDialogConfirmListener(AlertDialog dialog) {
                                        finish();
                                    }
                                });
                            } else {
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // An unreadable body only shows a generic toast, and the form stays
                            // open for another attempt.
                            Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        Log.d("_____", e.toString());
                        Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 发布信息类型
     */
    private void get_involice_type() {
        // This loading dialog is dismissed in onNext just before get_invoice opens its own.
        showLoadingDialog("加载中…");
        RetrofitUtil.getInstance().getDataService().get_involice_type()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InvoiceType>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InvoiceType value) {
                        dismissDialog();
                        invoiceType = value;
                        // Invoice items are requested only after the option lists arrive, so
                        // invoiceTypeBean is set later than invoiceType.
                        get_invoice();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        Log.d("_____", e.toString());
                        // On failure invoiceType stays null, so every listed click and the
                        // cbTaskTime box only show a toast.
                        Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 开票项目
     */
    private void get_invoice() {
        showLoadingDialog("加载中…");
        // Same encoding pattern as add_task: the 0, UID and token are each encoded, joined and
        // encoded again, and 0 is also passed as its own argument.
        String temp = Util.encode("0") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().get_involice(Util.encode(temp), 0,
                UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InvoiceTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InvoiceTypeBean value) {
                        dismissDialog();
                        // Until this runs, tv_invoice answers with a toast instead of opening the
                        // dialog.
                        invoiceTypeBean = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        Log.d("_____", e.toString());
                        Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取工作城市地点数据
     */
    private void get_site(int class_id, int class_level, String province, String city, String district) {
        // Turns picker names into server ids one level at a time. Each match stores its id and
        // recurses with that id as class_id and the next level. Levels 1, 2 and 3 fill province,
        // city and district.
        String temp = Util.encode(class_id + "") + Util.encode(class_level + "");
        RetrofitUtil.getInstance().getDataService().get_site(Util.encode(temp), class_id, class_level)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            JSONObject jsonObject = new JSONObject(value.string());
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray == null) return;
                                List<SiteBean> siteBeanList = new Gson().fromJson(jsonArray.toString(),
                                        new TypeToken<List<SiteBean>>() {
                                        }.getType());
                                if (siteBeanList == null) return;
                                if (class_level == 1) {
                                    for (SiteBean bean : siteBeanList) {
                                        // A name matches when it equals the server name after
                                        // dropping its last character, or when it starts with the
                                        // server name. For example, 广东省 matches 广东 both ways. The
                                        // name must be non-empty for the substring. The first
                                        // match wins, and with none the lookup stops and earlier
                                        // ids stay as they were.
                                        if (province.substring(0, province.length() - 1).equals(bean.getClass_name()) ||
                                                province.startsWith(bean.getClass_name())) {
                                            enter_province = bean.getClass_id();
                                            get_site(enter_province, 2, province, city, district);
                                            break;
                                        }
                                    }
                                } else if (class_level == 2) {
                                    for (SiteBean bean : siteBeanList) {
                                        // City matching follows the same rules as the province
                                        // step, and a match moves on to level 3.
                                        if (city.substring(0, city.length() - 1).equals(bean.getClass_name()) ||
                                                city.startsWith(bean.getClass_name())) {
                                            enter_city = bean.getClass_id();
                                            get_site(enter_city, 3, province, city, district);
                                            break;
                                        }
                                    }
                                } else {
                                    for (SiteBean bean : siteBeanList) {
                                        // A district must equal the server name or start with it;
                                        // the full name is used here. On a match both texts update
                                        // and the method returns before the log. With no match
                                        // only a toast appears.
                                        if (district.equals(bean.getClass_name()) ||
                                                district.startsWith(bean.getClass_name())) {
                                            enter_district = bean.getClass_id();
                                            tvCity.setText(city);
                                            tvProvince.setText(district);
                                            return;
                                        }
                                    }
                                    Toast.makeText(context, "所选城市区域无效，请重新选择", Toast.LENGTH_SHORT).show();
                                }
                                // Reached only after a level 1 or 2 pass, matched or not.
                                Log.d("______", enter_province + "," + enter_city + "," + enter_district);
                            } else {
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup only logs, with no toast, and the city texts keep their
                        // previous values.
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the texts are set here from the returned beans; the enter_ ids are left unchanged.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                //拿到传递回来的数据, 设置给item
                if (data == null) {
                    return;
                }
                com.lljjcoder.style.citythreelist.CityBean province = data.getParcelableExtra("province");
                com.lljjcoder.style.citythreelist.CityBean city = data.getParcelableExtra("city");
                com.lljjcoder.style.citythreelist.CityBean area = data.getParcelableExtra("area");
                tvCity.setText(city.getName());
                tvProvince.setText(area.getName());
            }
        } else if (requestCode == 0) {

            if (data == null) {
                return;
            }
           data.getData();
        }else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The confirm screen returns contacts as a string, which must parse as an int.
                // advance_charge is then read before add_task sends both.
                contacts = Integer.parseInt(data.getStringExtra("contacts"));
                advance_charge = data.getStringExtra("advance_charge");
                add_task();
            }
        }else if (requestCode == 666) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
            // A missing p_id extra falls back to 0, which keeps submit blocked.
            p_id=   data.getIntExtra("p_id",0);
            tvTaskName.setText(data.getStringExtra("p_name"));
            }
        }
    }

}
