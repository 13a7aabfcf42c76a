/*
 * Runs a form that publishes a labour dispatch request and sends it to the server. Startup loads
 * the option lists first and then the invoice projects; the pickers cannot fill until those lists
 * arrive. Most pickers share one list and one selection dialog. Each picker tags its dialog with a
 * numeric code, and the dialog's listener uses that code to write the chosen index or id into a
 * field. The region picker resolves the chosen names into server ids through a chain of requests.
 * Submit checks every field in turn, then signs and posts all the fields together.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMain.bean.InsuranceBean;
import com.zendabex.cgbqy.pageMain.bean.InvoiceTypeBean;
import com.zendabex.cgbqy.pageMain.bean.LaborData;
import com.zendabex.cgbqy.pageMine.bean.SiteBean;
import com.zendabex.cgbqy.ui.dialog.ChangeTypeDialog;
import com.zendabex.cgbqy.ui.dialog.InsuranceDialog;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EDispatchActivity extends BaseActivity {


    //开票类型 0电子发票，1纸质发票，2两者都有
    private int invoice_type;
    /**
     * Set only by get_invoice on success and null before that; the invoice project picker reads
     * its list and confirm code 3 indexes into it by position.
     */
    private InvoiceTypeBean invoiceTypeBean;
    //开票项目
    private int invoice_industry;
    //工作岗位p_id
    private int p_id = 0;
    //税费承担方
    private int tax_assume = 0;
    //需求方所需用工行业id
    private int industry;
    //需求方所需工种经验id
    private int experience;
    //需求方所需工种教育id
    private int education;
    //需求方所在省份id
    private int enter_province = 0;
    //需求方所在城市id
    private int enter_city = 0;
    //需求方所在区县id
    private int enter_district = 0;
    //结算方式
    private int clearing = 0;
    //联系方式id
    private int contacts = 0;
    //最低薪资
    private int min_amount = 0;
    //最高薪资
    private int max_amount = 0;
    /**
     * Holds an entry string from the labour data tax list, not an index. It is sent as it is, goes
     * into the signature and is shown with a "%" suffix; it stays "0" if the tax picker is never
     * used.
     */
    private String tax = "0";

    /**
     * Index into the labour data type list chosen under code 1. Its default 0 is never sent
     * unchosen, because submit first requires tvType1 to have left its placeholder.
     */
    private int type1;


    /**
     * ButterKnife.bind must run before tvTitle is used and before init(), because init() touches
     * bound radio buttons. setListener() runs after init(), so the default radio checks made in
     * init() do not fire the listeners; the field defaults tax_assume = 0 and sex = 0 already
     * match those checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_dispatch);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(EDispatchActivity.this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("劳务派遣");
        init();
        setListener();
    }


    /**
     * One click handler serves every tappable control and dispatches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_invoice_type, R.id.tv_invoice_industry, R.id.tv_industry, R.id.tv_experience, R.id.tv_education,
            R.id.tv_insurance, R.id.tv_min_amount, R.id.tv_max_amount, R.id.tv_clearing, R.id.btn_submit, R.id.ll_edit, R.id.tv_city,
            R.id.tv_district, R.id.btn_publish_history, R.id.tv_task_name, R.id.tv_tax, R.id.tv_type1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in a fixed order, and the first failure shows a toast and returns. A
            // picker counts as unset while its text still equals the placeholder string it is
            // compared against. Free-text fields only need to be non-empty.
            case R.id.btn_submit:
                if (tvType1.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择开具发票", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvInvoiceType.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择开票类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvInvoiceIndustry.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择开票项目", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvIndustry.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择行业", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvExperience.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择经验要求", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvEducation.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择学历要求", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvInsurance.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择保险缴纳方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvMinAmount.getText().toString().equals("最低薪资") || tvMaxAmount.getText().toString().equals("最高薪资")) {
                    Toast.makeText(context, "请选择薪资待遇", Toast.LENGTH_SHORT).show();
                    return;
                }
                // min_amount and max_amount are indices into the salary list, not amounts. The max
                // picker always yields an index above min, so this check fails only when min is
                // changed after max was chosen. For example, min 1 with max 2, then min changed to
                // 3, gives 3 >= 2 and a toast.
                if (min_amount >= max_amount) {
                    Toast.makeText(context, "最低薪资不得高于最高薪资", Toast.LENGTH_SHORT).show();
                    return;
                }
                //派遣协议
                if (TextUtils.isEmpty(etAgreement.getText().toString())) {
                    Toast.makeText(context, "请输入派遣协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // p_id is set only by the job-name screen's result (request 666); a result without
                // "p_id" also leaves it 0.
                if (p_id == 0) {
                    Toast.makeText(context, "请选择职位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etWName.getText().toString())) {
                    Toast.makeText(context, "请输入工作岗位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etSite.getText().toString())) {
                    Toast.makeText(context, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etSkill.getText().toString())) {
                    Toast.makeText(context, "请输入技能要求", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etAttendance.getText().toString())) {
                    Toast.makeText(context, "请输入出勤需求", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etDispatch.getText().toString())) {
                    Toast.makeText(context, "请输入派遣人数", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!cbXieyi.isChecked()) {
                    Toast.makeText(context, "请先勾选同意派遣协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every check above has passed, so create_labor() reads the same fields the checks
                // just inspected.
                create_labor();
                break;
            case R.id.btn_publish_history:
                // The extra "type" = 1 is passed to the history screen; create_labor also sends a
                // constant 1 in its request.
                startActivity(new Intent(EDispatchActivity.this, PublishHistoryActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_task_name:
                // The request code 666 is matched in onActivityResult, which fills p_id and
                // tvTaskName.
                startActivityForResult(new Intent(context, JobNameChangeActivity.class), 666);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invoice_type:
                // Uses code 2, and the index of each entry becomes invoice_type in confirm: 0 for
                // electronic, 1 for paper.
                typeDialog.show();
                data.clear();
                data.add("电子发票");
                data.add("纸质发票");
                typeDialog.setData(2, data);
                break;
            case R.id.ll_edit:
                // The request code 333 is matched in onActivityResult, which sets contacts and the
                // contact label.
                startActivityForResult(new Intent(EDispatchActivity.this, EditContactsActivity.class), 333);
                break;
            case R.id.tv_invoice_industry:
                // Does nothing until get_invoice has stored a response with at least one project.
                // Entries keep the response order, so the confirm position indexes straight back
                // into invoiceTypeBean.
                if (invoiceTypeBean != null) {
                    if (invoiceTypeBean.getData().size() > 0) {
                        typeDialog.show();
                        data.clear();
                        for (InvoiceTypeBean.DataBean bean : invoiceTypeBean.getData()) {
                            data.add(bean.getIndustry());
                        }
                        typeDialog.setData(3, data);
                    }
                }
                break;
            case R.id.tv_industry:
                // This selector and the ones below read the labour data, null until labor_data()
                // succeeds; until then they do nothing, as the invoice projects above.
                if (laborData == null) break;
                // Resets the two-level state so twoChange treats the next pick as top level.
                // Top-level entries are the classify items whose pid is "0".
                industry_type = 0;
                typeDialog.show();
                data.clear();
                for (LaborData.DataBean.ClassifyBean bean : laborData.getData().getClassify()) {
                    if ("0".equals(bean.getPid())) {
                        data.add(bean.getName());
                    }
                }
                typeDialog.setData(4, data);
                break;
            case R.id.tv_experience:
                if (laborData == null) break;
                typeDialog.show();
                data.clear();
                data.addAll(laborData.getData().getExperience());
                typeDialog.setData(9, data);
                break;
            case R.id.tv_education:
                if (laborData == null) break;
                typeDialog.show();
                data.clear();
                data.addAll(laborData.getData().getEducation());
                typeDialog.setData(10, data);
                break;
            case R.id.tv_insurance:
                if (laborData == null) break;
                // Every insurance option starts unselected; earlier choices are not carried into a
                // reopened dialog.
                List<InsuranceBean> list = new ArrayList<>();
                for (String string : laborData.getData().getInsurance()) {
                    list.add(new InsuranceBean(false, string));
                }
                InsuranceDialog insuranceDialog = new InsuranceDialog(context);
                // The dialog returns two values: ids is what gets stored and sent as insurance,
                // and names is only displayed.
                insuranceDialog.setListener((ids, names) -> {
                    insuranceDialog.dismiss();
                    tvInsurance.setText(names);
                    // insurance stays null until this callback runs. Submit checks tvInsurance's
                    // text, not this field.
                    insurance = ids;
                    Log.d("_____", insurance);
                });
                insuranceDialog.show();
                insuranceDialog.setData("可多选", list);
                break;
            case R.id.tv_min_amount:
                if (laborData == null) break;
                typeDialog.show();
                data.clear();
                // Offers every salary entry except the last, so at least one higher entry is
                // always left for the max picker. A dialog position here equals the index in the
                // full salary list; with five entries, indices 0–3 are offered.
                data.addAll(laborData.getData().getSalary().subList(0, laborData.getData().getSalary().size() - 1));
                typeDialog.setData(6, data);
                break;
            case R.id.tv_max_amount:
                if (laborData == null) break;
                typeDialog.show();
                data.clear();
                // Offers only the entries above the current min index, so dialog position 0 maps
                // to index min_amount + 1. For example, min 1 with five entries offers indices
                // 2–4. With no min chosen, min_amount is 0 and indices 1 onwards are offered.
                data.addAll(laborData.getData().getSalary().subList(min_amount + 1, laborData.getData().getSalary().size()));
                typeDialog.setData(7, data);
                break;
            case R.id.tv_clearing:
                if (laborData == null) break;
                typeDialog.show();
                data.clear();
                data.addAll(laborData.getData().getClose_type());
                typeDialog.setData(8, data);
                break;
            case R.id.tv_city:
            // Both the city and district labels open the same three-level picker, and one
            // selection sets both.
            case R.id.tv_district:
                //选择地区
                JDCityPicker cityPicker = new JDCityPicker();
                JDCityConfig cityConfig = new JDCityConfig
                        .Builder()
                        .build();
                cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
                cityPicker.init(EDispatchActivity.this);
                cityPicker.setConfig(cityConfig);
                cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        super.onSelected(province, city, district);
                        // Starts the id lookup with level 1 and type 1 (province). Each later step
                        // passes the matched id as the level; the labels change only when the
                        // district also matches.
                        get_site(1, 1, province.getName(), city.getName(), district.getName());
                        Log.d("______", province.getName() + "____" + city.getName() + "______" + district.getName());
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
                cityPicker.showCityPicker();
                break;
            case R.id.tv_tax:
                if (laborData == null) break;
                typeDialog.show();
                data.clear();
                // Code 11; confirm stores the chosen entry string itself in tax, not its index.
                data.addAll(laborData.getData().getTax());
                typeDialog.setData(11, data);
                break;
            case R.id.tv_type1:
                if (laborData == null) break;
                typeDialog.show();
                data.clear();
                data.addAll(laborData.getData().getType());
                // Code 1; confirm stores the index in type1 and shows the entry text.
                typeDialog.setData(1, data);
                break;
        }
    }

    /**
     * Step of the two-level industry picker: 0 while a top-level entry is being chosen, 1 while a
     * child of it is being chosen.
     */
    private int industry_type = 0;// 0 一级  1 二级
    /**
     * One list shared by every picker; each case clears and refills it before handing it to the
     * dialog, and twoChange refills it for the second industry level.
     */
    private List<String> data;
    /**
     * Single selection dialog for all pickers. The code passed to setData is the type the listener
     * below switches on: industry (4) is handled by name in twoChange, and the other codes by
     * position in confirm.
     */
    private ChangeTypeDialog typeDialog;

    /**
     * Sets the default radio choices, builds the shared dialog and its listener, and then starts
     * the network loading. The listener exists before any data can arrive.
     */
    private void init() {
        rbAssume1.setChecked(true);
        rbSex1.setChecked(true);
        data = new ArrayList<>();
        typeDialog = new ChangeTypeDialog(context);
        typeDialog.setListener(new ChangeTypeDialog.ChangeTypeListener() {
            @Override
            public void confirm(int type, int position) {
                typeDialog.dismiss();
                // Each position indexes the same list that was shown for that code. Codes 1, 9,
                // 10, 6, 7, 8 and 11 read laborData, and code 3 reads invoiceTypeBean; none of
                // these pickers opens while its source is null.
                switch (type) {
                    case 1:
                        type1 = position;
                        tvType1.setText(laborData.getData().getType().get(position));
                        break;
                    case 3:
                        InvoiceTypeBean.DataBean bean = invoiceTypeBean.getData().get(position);
                        // The project id arrives as a string and is parsed to an int, so a
                        // non-numeric id throws here.
                        invoice_industry = Integer.parseInt(bean.getId());
                        tvInvoiceIndustry.setText(bean.getIndustry());
                        tvDescribe.setText("项目描述：" + bean.getDescribe());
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
                    case 9:
                        experience = position;
                        tvExperience.setText(laborData.getData().getExperience().get(position));
                        break;
                    case 10:
                        education = position;
                        tvEducation.setText(laborData.getData().getEducation().get(position));
                        break;
                    case 6:
                        tvMinAmount.setText(laborData.getData().getSalary().get(position));
                        min_amount = position;
                        break;
                    case 7:
                        // Adds back the offset that the max picker's subList removed. For example,
                        // min_amount 1 and position 1 give index 3, which is both shown and
                        // stored.
                        tvMaxAmount.setText(laborData.getData().getSalary().get(min_amount + 1 + position));
                        max_amount = min_amount + 1 + position;
                        break;
                    case 8:
                        tvClearing.setText(laborData.getData().getClose_type().get(position));
                        clearing = position;
                        break;
                    case 11:
                        tax = laborData.getData().getTax().get(position);
                        tvTax.setText(tax + "%");
                        break;
                }
            }

            @Override
            public void twoChange(int type, String name) {
                typeDialog.dismiss();
                if (type == 4) {//行业选择
                    if (industry_type == 0) {
                        // Matches the first classify entry with this name at any level; with
                        // duplicate names, the earliest entry's id wins.
                        for (LaborData.DataBean.ClassifyBean bean : laborData.getData().getClassify()) {
                            if (name.equals(bean.getName())) {
                                industry = Integer.parseInt(bean.getId());
                                break;
                            }
                        }
                        data.clear();
                        for (LaborData.DataBean.ClassifyBean bean : laborData.getData().getClassify()) {
                            // Children are the entries whose pid string equals the chosen id;
                            // industry keeps the top-level id while the second list is open.
                            if (("" + industry).equals(bean.getPid())) {
                                data.add(bean.getName());
                            }
                        }
                        if (data.size() > 0) {
                            industry_type = 1;
                            typeDialog.show();
                            typeDialog.setData(4, data);
                        } else {
                            // A top-level entry with no children is final, so its id from the loop
                            // above is the one sent.
                            tvIndustry.setText(name);
                        }
                    } else {
                        // Back to top level for the next time the picker opens, before the child's
                        // id replaces the parent's.
                        industry_type = 0;
                        for (LaborData.DataBean.ClassifyBean bean : laborData.getData().getClassify()) {
                            if (name.equals(bean.getName())) {
                                industry = Integer.parseInt(bean.getId());
                                tvIndustry.setText(name);
                                break;
                            }
                        }
                    }
                }
            }
        });

        // Last, so the dialog listener is in place before any data can arrive.
        labor_data();
    }

    /**
     * 0, 1 or 2 for rb_sex1, rb_sex2 and rb_sex3; stays 0 to match the default check in init().
     */
    private int sex = 0;

    private void setListener() {
        // Turns the tax bearer radio group into 0 or 1 in tax_assume.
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
    }

    /**
     * Ids string from the insurance dialog; it is null until a choice is confirmed.
     */
    private String insurance;

    //发布
    private void create_labor() {
        // Each parameter is encoded on its own and the pieces are joined in the same order as the
        // arguments of the request below, including the literal "1" for the constant 1. The joined
        // string is encoded once more when it is passed as the sign.
        String sign = Util.encode("" + type1) + Util.encode("" + invoice_type) + Util.encode("" + invoice_industry)
                + Util.encode(etAgreement.getText().toString()) + Util.encode("" + tax_assume) + Util.encode("" + industry)
                + Util.encode("" + experience) + Util.encode("" + education) + Util.encode(etWName.getText().toString())
                + Util.encode("" + p_id) + Util.encode(insurance) + Util.encode("" + enter_province)
                + Util.encode("" + enter_city) + Util.encode("" + enter_district) + Util.encode(etSite.getText().toString())
                + Util.encode("" + sex) + Util.encode(etSkill.getText().toString()) + Util.encode(etAttendance.getText().toString())
                + Util.encode(etDispatch.getText().toString()) + Util.encode("" + clearing) + Util.encode("" + min_amount)
                + Util.encode("" + max_amount) + Util.encode("" + contacts) + Util.encode("1")
                + Util.encode(tax) + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance()
                .getDataService()
                .create_labor(Util.encode(sign), type1, invoice_type, invoice_industry, etAgreement.getText().toString(), tax_assume, industry,
                        experience, education, etWName.getText().toString(), p_id, insurance, enter_province, enter_city, enter_district,
                        etSite.getText().toString(), sex, etSkill.getText().toString(), etAttendance.getText().toString(),
                        Integer.parseInt(etDispatch.getText().toString()), clearing, min_amount, max_amount, contacts, 1, tax, UserInfo.UID,
                        UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        dismissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // Code 200 means success: a message dialog appears and its confirm
                            // button closes the screen. Any other code shows the server's "msg" as
                            // a toast.
                            if (jsonObject.optInt("code") == 200) {
                                showMessageDialog("劳务派遣已发布，请等待审核！", "确定", new OnDialogConfirmListener() {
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
     * Resolves the picker's names into server ids one level per request: type 1 matches the
     * province, 2 the city and 3 the district. Each match starts the next request with the matched
     * id as the level.
     */
    private void get_site(int level, int type, String province, String city, String district) {
        // Signs only level and type, each encoded, then encodes the result again in the call.
        String sign = Util.encode(level + "") + Util.encode(type + "");
        RetrofitUtil.getInstance()
                .getDataService()
                .get_site(Util.encode(sign), level, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null) {
                                    List<SiteBean> dataBeans = new Gson().fromJson(data.toString(), new TypeToken<List<SiteBean>>() {
                                    }.getType());
                                    if (dataBeans != null) {
                                        if (type == 1) {
                                            //匹配所选省份
                                            for (SiteBean bean : dataBeans) {
                                                // The picker's name must start with the server's
                                                // class_name, so a server name that drops a suffix
                                                // still matches, for example "广东" for "广东省". The
                                                // first match wins.
                                                if (province.startsWith(bean.getClass_name())) {
                                                    enter_province = bean.getClass_id();
                                                    // If no province or city matches, the chain stops
                                                    // here without a message. Ids set in earlier steps
                                                    // remain, and the labels keep their old text.
                                                    get_site(enter_province, 2, province, city, district);
                                                    break;
                                                }
                                            }
                                        } else if (type == 2) {
                                            //匹配所选城市
                                            for (SiteBean bean : dataBeans) {
                                                if (city.startsWith(bean.getClass_name())) {
                                                    enter_city = bean.getClass_id();
                                                    get_site(enter_city, 3, province, city, district);
                                                    break;
                                                }
                                            }
                                        } else {
                                            //匹配所选区县
                                            for (SiteBean bean : dataBeans) {
                                                if (district.startsWith(bean.getClass_name())) {
                                                    enter_district = bean.getClass_id();
                                                    // The labels change only once all three levels have
                                                    // matched; the return skips the log line below.
                                                    tvCity.setText(city);
                                                    tvDistrict.setText(district);
                                                    return;
                                                }
                                            }
                                            //未选择到地区: no partial new place is kept
                                            enter_province = enter_city = enter_district = 0;
                                            tvCity.setText("城市");
                                            tvDistrict.setText("区域");
                                            Toast.makeText(context, "所选城市区域无效，请重新选择", Toast.LENGTH_SHORT).show();
                                        }
                                        // Reached after the province and city steps, whether or
                                        // not a match started the next request, and after the
                                        // district reset.
                                        Log.d("______", enter_province + "," + enter_city + "," + enter_district);
                                    }

                                }
                            } else {
                                // A non-200 code shows the server message and stops the chain at
                                // this level.
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, so the ids keep whatever the earlier
                        // steps set.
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
        // This branch updates only the city and district labels from the returned parcelables; the
        // enter_* ids keep their earlier values.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                com.lljjcoder.style.citythreelist.CityBean province = data
                        .getParcelableExtra("province");
                com.lljjcoder.style.citythreelist.CityBean city = data
                        .getParcelableExtra("city");
                com.lljjcoder.style.citythreelist.CityBean area = data
                        .getParcelableExtra("area");
                tvCity.setText(city.getName());
                tvDistrict.setText(area.getName());
            }
        }
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            data.getData();
        }

        // Handles the screens started with 333 (contact) and 666 (job name); other codes fall
        // through without effect.
        switch (requestCode) {

            case 333:
                if (resultCode == RESULT_OK) {
                    // con_id arrives as a string and is parsed to the int contacts; the label
                    // joins the name, phone and code with "|".
                    contacts = Integer.parseInt(data.getStringExtra("con_id"));
                    tvLxr.setText(data.getStringExtra("con_name") + "|" + data.getStringExtra("con_phone") + "|" + data.getStringExtra("con_code"));
                    btnEdit.setText("去编辑");
                }
                break;
            case 666:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // Defaults to 0 when the extra is missing, which submit treats as no position
                    // chosen.
                    p_id = data.getIntExtra("p_id", 0);
                    tvTaskName.setText(data.getStringExtra("p_name"));
                }
                break;
        }
    }

    /**
     * Null until labor_data() succeeds; every picker that reads it checks for null first.
     */
    private LaborData laborData;

    //获取派遣信息
    private void labor_data() {
        showLoadingDialog("加载中…");
        RetrofitUtil.getInstance()
                .getDataService()
                .labor_data()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LaborData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LaborData laborData) {
                        dismissDialog();
                        EDispatchActivity.this.laborData = laborData;
                        get_invoice();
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

    //发票信息
    private void get_invoice() {
        showLoadingDialog("加载中…");
        // Signs the constant 1, the user id and the token, in the same order as the call's
        // arguments.
        String sign = Util.encode("1") + Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance()
                .getDataService()
                .get_involice(Util.encode(sign), 1, UserInfo.UID, UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InvoiceTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InvoiceTypeBean invoiceTypeBean) {
                        dismissDialog();
                        // The invoice project picker reads this list; it stays null if this
                        // request fails.
                        EDispatchActivity.this.invoiceTypeBean = invoiceTypeBean;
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
     * Bound views are null until ButterKnife.bind in onCreate fills them, so nothing may use them
     * before that call.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.tv_invoice_industry)
    TextView tvInvoiceIndustry;
    @BindView(R.id.tv_lxr)
    TextView tvLxr;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.et_agreement)
    EditText etAgreement;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;

    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.et_w_name)
    EditText etWName;
    @BindView(R.id.tv_experience)
    TextView tvExperience;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_insurance)
    TextView tvInsurance;
    @BindView(R.id.tv_min_amount)
    TextView tvMinAmount;
    @BindView(R.id.tv_max_amount)
    TextView tvMaxAmount;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.et_site)
    EditText etSite;
    @BindView(R.id.et_skill)
    EditText etSkill;
    @BindView(R.id.et_attendance)
    EditText etAttendance;
    @BindView(R.id.et_dispatch)
    EditText etDispatch;
    @BindView(R.id.tv_clearing)
    TextView tvClearing;
    @BindView(R.id.cb_xieyi)
    AppCompatCheckBox cbXieyi;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rb_sex1)
    RadioButton rbSex1;
    @BindView(R.id.rb_sex2)
    RadioButton rbSex2;
    @BindView(R.id.rb_sex3)
    RadioButton rbSex3;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.rb_assume1)
    RadioButton rbAssume1;
    @BindView(R.id.rb_assume2)
    RadioButton rbAssume2;
    @BindView(R.id.rg_assume)
    RadioGroup rgAssume;
    @BindView(R.id.tv_tax)
    TextView tvTax;

    @BindView(R.id.tv_type1)
    TextView tvType1;
}
