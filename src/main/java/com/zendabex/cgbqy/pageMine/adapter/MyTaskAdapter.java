/*
 * Binds task rows whose amount line, tap targets and checkbox depend on the tab index given at
 * construction; c_status further splits tab 2. Row taps, checkbox changes, and taps on the amount
 * line on tabs 3 and 4 all go to a MyTaskListener, which must be set before the user interacts. A
 * tick is refused when the amount that the tab tracks is zero. The shown state comes from isSel on
 * every bind, so a tick survives scrolling only if the listener stores it in the bean.
 */
package com.zendabex.cgbqy.pageMine.adapter;

import android.text.Html;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageMine.bean.MyTaskBean;

import java.util.List;

/**
 * name：我的任务
 */
public class MyTaskAdapter extends BaseQuickAdapter<MyTaskBean, BaseViewHolder> {

    /**
     * Null until setListener is called; every click path calls it without a check.
     */
    private MyTaskAdapter.MyTaskListener listener;

    private int index; // 当前页签，决定金额栏与勾选框的显示

    public void setListener(MyTaskAdapter.MyTaskListener listener) {
        this.listener = listener;
    }

    /**
     * index picks the tab layout used in convert; c_status changes anything only on tab 2.
     */
    public MyTaskAdapter(List<MyTaskBean> data, int index, int c_status) {
        super(R.layout.item_mytask, data);
        this.index = index;
        this.c_status = c_status;
    }

    /**
     * On tab 2, a value of 1 shows the checkbox and the unpaid amount. Any other value hides the
     * box and shows the amount still to be confirmed.
     */
    private int c_status;
    @Override
    protected void convert(BaseViewHolder helper, MyTaskBean item) {

        helper.setText(R.id.tv_task_name, item.getTask_name());
        helper.setText(R.id.tv_total_money, "¥ " + item.getTotal_money());
        helper.setText(R.id.tv_count, item.getCount() + "人报名");
        helper.setText(R.id.tv_show_number, item.getShow_number() + "人");
        helper.setText(R.id.tv_create_time, item.getCreate_time());
        helper.setText(R.id.tv_site, item.getSite());
        // Cleared on every bind because only tab 4 fills this line; without this, a recycled row
        // would keep stale text.
        helper.setText(R.id.tv_invoice_moneys, "");
        // In BaseViewHolder, setGone(id, true) makes a view visible and false makes it GONE, so
        // true below means shown.
        switch (index) {

            case 2:
                if (c_status == 1) {
                    helper.setGone(R.id.checkbox, true);
                    helper.setText(R.id.tv_invoice_money, Html.fromHtml("未付款：<font color='#FF1414'>¥  " + item.getNot_pay_money() + "</font>"));
                } else {
                    helper.setGone(R.id.checkbox, false);
                    helper.setText(R.id.tv_invoice_money, Html.fromHtml("待确认：<font color='#FF1414'>¥  " + item.getNot_confirm_money() + "</font>"));
                }
                helper.setGone(R.id.tv_invoice_money, true);
                break;
            case 3:  /// 待申请
                helper.setGone(R.id.checkbox, true);
                helper.setGone(R.id.tv_invoice_money, true);
                helper.setText(R.id.tv_invoice_money, Html.fromHtml("待申请：<font color='#FF1414'>¥ " + item.getNot_apply_invoice_moeny() + "</font>﹥"));
                // On tabs 3 and 4, tapping the amount line asks the listener to apply for an
                // invoice on this item.
                helper.getView(R.id.tv_invoice_money).setOnClickListener(v -> listener.apply_invoice(item));

                break;
            case 4:
                helper.setGone(R.id.checkbox, true);// 未申请
                helper.setGone(R.id.tv_invoice_money, true);
                helper.setText(R.id.tv_invoice_money, Html.fromHtml("未申请：<font color='#FF1414'>¥  " + item.getNot_apply_invoice_moeny() + "</font>"));

                // Tab 4 adds a second line with the invoiced amount and the amount applied for but
                // not yet invoiced.
                helper.setText(R.id.tv_invoice_moneys, Html.fromHtml("已开票：<font color='#FF1414'>¥  " + item.getInvoice_moneys() + "</font>，已申请未开票：<font color='#FF1414'>¥  " + item.getNot_invoice_money() + "</font>"));
                helper.getView(R.id.tv_invoice_money).setOnClickListener(v -> listener.apply_invoice(item));

                break;
            case 5:  /// 已开票
                helper.setGone(R.id.checkbox, false);
                helper.setGone(R.id.tv_invoice_money, true);
                helper.setText(R.id.tv_invoice_money, Html.fromHtml("已开票：<font color='#FF1414'>¥  " + item.getInvoice_moneys() + "</font>"));
                break;
            case 6:
                helper.setGone(R.id.checkbox, true);
                helper.setGone(R.id.tv_invoice_money, true);
                helper.setText(R.id.tv_invoice_money,Html.fromHtml("未付款：<font color='#FF1414'>¥  " + item.getNot_pay_money() + "</font>"));
                break;
            // Any index other than 2 to 6 hides both the amount line and the checkbox.
            default:
                helper.setGone(R.id.tv_invoice_money, false);
                helper.setGone(R.id.checkbox, false);

                break;
        }

        AppCompatCheckBox checkBox = helper.getView(R.id.checkbox);
        // The previous item's listener is dropped first, so setting the box does not report it.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSel());
        // 对应金额为 0 时不允许勾选
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The amount checked depends on the tab. Tabs 2 and 6 use not_pay_money, tabs 3 and 4
            // use not_apply_invoice_moeny, and other tabs use not_invoice_money. Unticking is always
            // reported.
            switch (index) {
                case 2:

                case 6:
                    // Example: on tab 6 with not_pay_money "0.00", a tick parses to 0.0, so the
                    // box is unset. That setChecked(false) re-enters this listener with isChecked
                    // false, which then reports sel(position, false). A non-numeric amount throws
                    // NumberFormatException.
                    if (isChecked && Double.parseDouble(item.getNot_pay_money()) == 0) {
                        checkBox.setChecked(false);
                    } else {
                        // getLayoutPosition is read when the change happens, so it gives the row's
                        // current position rather than its position at bind time.
                        listener.sel(helper.getLayoutPosition(), isChecked);
                    }
                    break;
                case 3:
                case 4:
                    if (isChecked && Double.parseDouble(item.getNot_apply_invoice_moeny()) == 0) {
                        checkBox.setChecked(false);
                    } else {
                        listener.sel(helper.getLayoutPosition(), isChecked);
                    }

                    break;
                // Any index other than 2, 3, 4 and 6, including 5 where the box is hidden, checks
                // not_invoice_money.
                default:
                    if (isChecked && Double.parseDouble(item.getNot_invoice_money()) == 0) {
                        checkBox.setChecked(false);
                    } else {
                        listener.sel(helper.getLayoutPosition(), isChecked);
                    }

                    break;
            }

        });


        // Tapping the row itself opens details for the bound item.
        helper.itemView.setOnClickListener(v -> listener.details(item));
    }

    /**
     * sel receives the row position and the new checked state; details and apply_invoice receive
     * the bean.
     */
    public interface MyTaskListener {

        void sel(int position, boolean selected);

        void details(MyTaskBean item);

        void apply_invoice(MyTaskBean item);
    }
}
