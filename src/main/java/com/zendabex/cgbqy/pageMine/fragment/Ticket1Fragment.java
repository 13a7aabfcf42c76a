/*
 * onViewCreated wires two lists to their adapters, then sends apply_invoice_detail and
 * ment_billing independently. The detail reply goes to show, which builds the info text and, for a
 * posted invoice with an order number, starts show_logistics. All three requests go through call,
 * which runs them off the main thread and passes on only replies with code 200. paper() is the one
 * switch the subclass overrides, and it hides the logistics views and skips the mailing lines. The
 * fragment owns the details and trace lists; replies only append to them and then notify the
 * matching adapter.
 */
package com.zendabex.cgbqy.pageMine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseFragment;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMine.adapter.InvoiceDetailsAdapter;
import com.zendabex.cgbqy.pageMine.adapter.WlDetailAdapter;
import com.zendabex.cgbqy.pageMine.bean.InvoiceDetailsBean;
import com.zendabex.cgbqy.pageMine.bean.TicketBean;
import com.zendabex.cgbqy.utils.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 纸质发票: one invoice application (apply_invoice_detail) with the amounts it covers
 * (ment_billing), its mailing address and, once posted, the parcel's trace (show_logistics).
 */
public class Ticket1Fragment extends BaseFragment {
    /**
     * Backing list passed to detailsAdapter; it is only appended to, so each addAll is followed by
     * notifyDataSetChanged.
     */
    private final List<InvoiceDetailsBean> details = new ArrayList<>();
    /**
     * Backing list passed to traceAdapter and filled only from the show_logistics reply.
     */
    private final List<TicketBean> trace = new ArrayList<>();
    private InvoiceDetailsAdapter detailsAdapter;
    private WlDetailAdapter traceAdapter;
    private TextView tvInfo;

    public static Ticket1Fragment newInstance(String id) {
        return withId(new Ticket1Fragment(), id);
    }

    /**
     * Generic so Ticket2Fragment's newInstance gets its own type back while using the same "id"
     * key that onViewCreated reads.
     */
    static <T extends Ticket1Fragment> T withId(T fragment, String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /** Whether the invoice is posted (so has a mailing address and logistics). */
    boolean paper() {
        // Ticket2Fragment overrides this with false, which hides the logistics views and skips the
        // mailing lines and the show_logistics request.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticket, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvInfo = view.findViewById(R.id.tv_info);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        detailsAdapter = new InvoiceDetailsAdapter(details);
        recycler.setAdapter(detailsAdapter);
        RecyclerView recyclerWl = view.findViewById(R.id.recycler_wl);
        recyclerWl.setLayoutManager(new LinearLayoutManager(context));
        traceAdapter = new WlDetailAdapter(trace);
        recyclerWl.setAdapter(traceAdapter);
        // Checked before any request is sent, so the logistics header and list are already gone
        // when an electronic invoice is shown.
        if (!paper()) {
            view.findViewById(R.id.tv_wl).setVisibility(View.GONE);
            recyclerWl.setVisibility(View.GONE);
        }
        // Requires the "id" argument set by withId; a fragment created without arguments throws
        // here.
        String id = getArguments().getString("id");
        // Encoded uid followed by encoded token. Each request's first argument is its own
        // parameters encoded one by one, then this session, with the joined string encoded once
        // more, e.g. encode(encode(id) + session) for the detail request.
        String session = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        call(RetrofitUtil.getInstance().getDataService().apply_invoice_detail(Util.encode(Util.encode(id) + session), id,
                UserInfo.UID, UserInfo.USER_TOKEN), object -> show(object.optJSONObject("data")));
        // Page 1 with page size "100", each encoded in the order they are passed, then the
        // session.
        String token = Util.encode(id) + Util.encode("1") + Util.encode("100") + session;
        call(RetrofitUtil.getInstance().getDataService().ment_billing(Util.encode(token), id, 1, "100", UserInfo.UID, UserInfo.USER_TOKEN),
                object -> {
                    JSONArray array = object.optJSONArray("data");
                    // A reply without a data array leaves the list empty instead of failing.
                    if (array != null) {
                        details.addAll(new Gson().fromJson(array.toString(), new TypeToken<List<InvoiceDetailsBean>>() {
                        }.getType()));
                        detailsAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void show(JSONObject data) {
        // The bracketed reason is added only for status "3"; e.g. status "3" with reasion "x"
        // gives 发票状态：<status_name>（x）, and any other status gives just the name.
        String info = "发票状态：" + data.optString("status_name") + ("3".equals(data.optString("status")) ? "（" + data.optString("reasion") + "）" : "")
                + "\n开票项目：" + data.optString("project") + "\n发票类型：" + data.optString("type") + "\n申请日期：" + data.optString("create_time");
        if (paper()) {
            // Mailing name, phone and address are added only for a posted invoice.
            info += "\n邮寄信息：" + data.optString("name") + "  " + data.optString("phone") + "\n邮寄地址：" + data.optString("site");
            String orderNo = data.optString("order_no");
            // optString gives "" for a missing key, so an invoice with no order number gets no
            // tracking line and no logistics request.
            if (!orderNo.isEmpty()) {
                info += "\n快递单号：" + orderNo;
                String session = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
                // Sent only from inside the detail reply, because the order number comes from that
                // reply.
                call(RetrofitUtil.getInstance().getDataService().show_logistics(Util.encode(Util.encode(orderNo) + session), orderNo,
                        UserInfo.UID, UserInfo.USER_TOKEN), object -> {
                    JSONArray array = object.optJSONArray("data");
                    if (array != null) {
                        trace.addAll(new Gson().fromJson(array.toString(), new TypeToken<List<TicketBean>>() {
                        }.getType()));
                        traceAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        // Set straight after the logistics request starts; the text does not wait for the trace.
        tvInfo.setText(info);
    }

    /** Calls the server and hands a 200 reply's JSON to onOk; any other reply's msg is toasted. */
    private void call(Observable<ResponseBody> request, Consumer<JSONObject> onOk) {
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // the toasts and adapter updates happen.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // body.string() reads the whole body; a body that is not JSON throws inside
                    // this consumer and ends in the network-error toast.
                    JSONObject object = new JSONObject(body.string());
                    // optInt gives 0 for a missing code, so a reply without one is treated as a
                    // failure and its msg is toasted.
                    if (object.optInt("code") == 200) {
                        onOk.accept(object);
                    } else {
                        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show());
    }
}
