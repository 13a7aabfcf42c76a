/*
 * Lists the user's contacts from the server in a pull-to-refresh RecyclerView and lets the user
 * add, edit, delete or pick one. The list datas backs contactsAdapter. Every refresh empties it
 * and getData refills it, and each successful add, edit or delete calls srl.autoRefresh so the
 * whole list is fetched again. Adding and editing both go through add_contacts: the add button
 * passes id 0 and a row's edit path passes that row's id. Picking a contact through its checkbox
 * first calls update_default, and only on a 200 reply does submit hand the contact's fields back
 * to the calling screen and close this one.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageMine.bean.Contact;
import com.zendabex.cgbqy.ui.dialog.AddContactDialog;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

/**
 * 编辑推荐人
 */
public class EditContactsActivity extends BaseActivity {


    /**
     * The four view fields are assigned directly by EditContactsActivity_ViewBinding during
     * ButterKnife.bind in onCreate and set to null by its unbind, so they stay package-visible and
     * are null outside that span.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Null until init runs; the same list is given to contactsAdapter, the refresh listener clears
     * it in place and getData appends to it, each change followed by notifyDataSetChanged.
     */
    private List<Contact> datas;
    private ContactsAdapter contactsAdapter;
    /**
     * The dialog most recently opened for adding or editing; add_contacts dismisses it on a 200
     * reply, which works because add_contacts is only called from this dialog's listener, after
     * the field has been set.
     */
    private AddContactDialog contactDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contacts);
        ButterKnife.bind(this);

        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);

        tvTitle.setText("编辑推荐人");
        btnPublishHistory.setText("添加");


        // The contact list comes back in one request with no page parameter, so load-more is
        // switched off.
        srl.setEnableLoadMore(false);
        // This listener is set before init creates datas and contactsAdapter; it first fires from
        // the autoRefresh at the end of init, when both already exist.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData only appends, so clearing first keeps a refresh from showing every
                // contact twice.
                datas.clear();
                contactsAdapter.notifyDataSetChanged();
                getData();
            }
        });

        init();
    }


    /**
     * Both clicks arrive through the debounced listeners set up in
     * EditContactsActivity_ViewBinding.
     */
    @OnClick({R.id.iv_back, R.id.btn_publish_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_publish_history:
                // A fresh dialog is made on every tap, and this path passes id 0 to add_contacts,
                // as opposed to the row's id used when editing.
                contactDialog = new AddContactDialog(this);
                contactDialog.setListener((name, phone, code, relation) -> {
                    Util.hideSoftKeyboard(EditContactsActivity.this);
                    add_contacts(name, phone, code, relation, 0);

                });
                contactDialog.show();
                break;
        }
    }


    /**
     * Must finish before any refresh, since it creates datas and contactsAdapter, which the
     * refresh listener and getData use. Its last step, autoRefresh, starts the first load.
     */
    private void init() {
        datas = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        contactsAdapter = new ContactsAdapter(datas);

        // The empty view is inflated against the RecyclerView's parent so it gets layout params,
        // but is not attached (false); the adapter shows it while datas is empty.
        View inflate = getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false);
        contactsAdapter.setEmptyView(inflate);
        recycler.setAdapter(contactsAdapter);
        contactsAdapter.notifyDataSetChanged();
        srl.autoRefresh();
    }

    /**
     * Returns the chosen contact's id, name, phone and code as extras with RESULT_OK to whoever
     * started this screen for a result, then closes it.
     */
    private void submit(Contact item) {
        Intent intent = new Intent();
        intent.putExtra("con_id",item.getId());
        intent.putExtra("con_name",item.getName());
        intent.putExtra("con_phone",item.getPhone());
        intent.putExtra("con_code",item.getCode());
        setResult(RESULT_OK,intent);
        this.finish();

    }

    /**
     * Binds each Contact to R.layout.item_contacts and wires three actions per row. The checkbox
     * selects the contact, the delete text asks for confirmation, and tapping the phone line opens
     * the edit dialog; as an inner class it calls the activity's methods directly.
     */
    public class ContactsAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {


        public ContactsAdapter(List<Contact> datas) {
            super(R.layout.item_contacts, datas);
        }

        @Override
        protected void convert(BaseViewHolder holder, Contact item) {
            holder.setText(R.id.tv_name, item.getName());
            // Phone and code share one line, e.g. phone 123 and code 456 give "电话：123
            // 邮编：456".
            holder.setText(R.id.tv_phone, "电话：" + item.getPhone() + "        邮编：" + item.getCode());
            // Listeners are set again on every bind, so a recycled row's listeners always capture
            // the Contact it currently shows.
            holder.getView(R.id.checkbox).setOnClickListener(v -> {
                update_default(item);
            });
            holder.getView(R.id.tv_del).setOnClickListener(v -> {
                // del_contacts runs only from the confirm action of the warning dialog.
                showWarningDialog2("确定要删除推荐人吗？", "确定", dialog -> {
                    del_contacts(item.getId());
                },true);
            });

            holder.getView(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing reuses the add dialog and add_contacts but passes the item's id;
                    // Integer.parseInt throws NumberFormatException if that id string is not a
                    // whole number.
                    contactDialog = new AddContactDialog(EditContactsActivity.this.context);
                    contactDialog.setListener((name, phone, code, relation) -> {
                        Util.hideSoftKeyboard(EditContactsActivity.this.context);
                        add_contacts(name, phone, code, relation, Integer.parseInt(item.getId()));
                    });
                    contactDialog.show();
                    // The tapped item is handed to the dialog after show.
                    contactDialog.setData(item);
                }
            });

        }
    }

    /**
     * Fetches the full contact list and appends it to datas without clearing, so the caller clears
     * first, as the refresh listener does.
     */
    private void getData() {


        // The first request parameter is Util.encode of the joined Util.encode results of each
        // later parameter, in the order they are sent; add_contacts, update_default and
        // del_contacts build theirs the same way.
        String s = Util.encode(UserInfo.UID) + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService().contacts_list(Util.encode(s), UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The refresh indicator stops before parsing, so it ends on every reply whatever
                // its code.
                srl.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // A missing or non-numeric code reads as 0 through optInt and so takes the
                    // else branch, which shows msg (empty if msg is absent).
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        if (data != null) {
                            Gson gson = new Gson();
                            // Gson maps the array to Contact objects; an empty array adds nothing
                            // and the empty view stays visible.
                            List<Contact> tempList = gson.fromJson(data.toString(), new TypeToken<List<Contact>>() {
                            }.getType());
                            if (tempList != null) {
                                datas.addAll(tempList);
                                contactsAdapter.notifyDataSetChanged();
                            }
                        }


                    } else {
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network or HTTP failures stop the indicator and show a generic toast, and the
                // list stays empty because the refresh cleared it before the request.
                dismissDialog();
                srl.finishRefresh();
                Log.d("_____", e.toString());
                Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Called with id 0 from the add button and with the row's id from the edit path, and sends all
     * four text fields plus id both in the encoded first parameter and as separate parameters. On
     * code 200 the open dialog is closed and the list refetched; on any other code the dialog
     * stays open and msg is shown.
     */
    private void add_contacts(String name, String phone, String code, String relation, int id) {
        showLoadingDialog("加载中…");
        String s = Util.encode(name)
                + Util.encode(phone)
                + Util.encode(code)
                + Util.encode(relation)
                + Util.encode(id + "")
                + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN)
                ;
        RetrofitUtil.getInstance().getDataService().add_contacts(Util.encode(s), name, phone, code, relation, id, UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The loading dialog closes first so it goes away whatever the reply code.
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (jsonObject.optInt("code") == 200) {
                        contactDialog.dismiss();
                        srl.autoRefresh();

                    } else {
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network failure only the loading dialog closes; the add dialog stays open
                // with what was typed, and the error is only logged.
                dismissDialog();
                Log.d("_____", e.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Runs when a row's checkbox is clicked. Only a 200 reply leads to submit, so on any other
     * code or failure the screen stays open.
     */
    private void update_default(Contact contact) {
        showLoadingDialog("加载中…");
        String s = Util.encode(contact.getId())
                + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN)
                ;
        RetrofitUtil.getInstance().getDataService().update_default(Util.encode(s), contact.getId(), UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (jsonObject.optInt("code") == 200) {

                        submit(contact);

                    } else {
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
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

    /**
     * Deletes by id after the user confirms, then on 200 refetches the whole list instead of
     * removing the row locally.
     */
    private void del_contacts(String id) {
        showLoadingDialog("加载中…");
        String s = Util.encode(id)
                + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN)
                ;
        RetrofitUtil.getInstance().getDataService().del_contacts(Util.encode(s), id, UserInfo.UID, UserInfo.USER_TOKEN).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (jsonObject.optInt("code") == 200) {
                        srl.autoRefresh();

                    } else {
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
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

}
