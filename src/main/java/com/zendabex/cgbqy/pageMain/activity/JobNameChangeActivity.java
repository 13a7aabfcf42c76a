/*
 * Shows a two-column job-position picker and returns the chosen third-level job to the caller.
 * setData fetches the whole flat list once and keeps it in allJobs. It copies the top-level
 * entries (pid 0) into parentJobs, and changeSel marks one of them selected and refills childJobs
 * with that entry's direct children. Each right-column row scans allJobs for its own children and
 * shows them in a nested list, and tapping a nested row ends the activity with RESULT_OK plus that
 * job's id and name. All lists share the same Jobs objects, so the sel flag set in changeSel is
 * what Class1Adapter reads on redraw.
 */
package com.zendabex.cgbqy.pageMain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
 * The chosen job comes back in the result Intent as the extras p_id (int) and p_name (String).
 */
public class JobNameChangeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.recycler1)
    RecyclerView recycler1;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;

    /**
     * Every job from the server, in server order. The other lists hold references into it, and
     * Class2Adapter searches it by pid each time a row is bound.
     */
    private List<Jobs> allJobs;
    private List<Jobs> parentJobs;
    private List<Jobs> childJobs;
    private List<Jobs> tertiaryJobs;

    /**
     * The adapters are built over parentJobs and childJobs themselves, so those lists are changed
     * in place with clear and add, followed by notifyDataSetChanged, and never replaced.
     */
    private Class1Adapter parentAdapter;
    private Class2Adapter childAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_name_change);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("职位选择");
        btnPublishHistory.setVisibility(View.GONE);
        init();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Lists and adapters must exist before setData runs, because the response callback fills the
     * lists and notifies the adapters.
     */
    private void init() {
        parentJobs = new ArrayList<>();
        childJobs = new ArrayList<>();
        tertiaryJobs = new ArrayList<>();
        parentAdapter = new Class1Adapter(parentJobs);
        childAdapter = new Class2Adapter(childJobs);
        recycler1.setLayoutManager(new LinearLayoutManager(context));
        recycler2.setLayoutManager(new LinearLayoutManager(context));
        recycler1.setAdapter(parentAdapter);
        recycler2.setAdapter(childAdapter);

        setData();

    }

    private void setData() {
        allJobs = new ArrayList<>();
        // The request runs on an IO thread and results arrive on the main thread, which onNext
        // needs because it touches adapters and shows toasts.
        RetrofitUtil.getInstance().getDataService().job_position()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once here; a read failure lands in the IOException
                            // branch below.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null) {
                                    Gson gson = new Gson();
                                    // Gson fills the Jobs fields id, name and pid from the JSON
                                    // keys of the same names.
                                    List<Jobs> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Jobs>>() {
                                    }.getType());
                                    allJobs.addAll(list);
                                    // Initial split: pid 0 goes to the left column. The right
                                    // column is built in changeSel, here and on later clicks.
                                    for (int i = 0; i < allJobs.size(); i++) {
                                        if (allJobs.get(i).getPid() == 0) {
                                            parentJobs.add(allJobs.get(i));
                                        }
                                    }
                                    // The first left entry starts selected, with its children on
                                    // the right; clicks on it are ignored until another is chosen.
                                    if (!parentJobs.isEmpty()) {
                                        changeSel(0, parentJobs.get(0).getId());
                                    }
                                    // These notifications also cover the case where parentJobs is
                                    // empty and changeSel was skipped.
                                    parentAdapter.notifyDataSetChanged();
                                    childAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // On a non-200 code the server message is shown and both columns
                                // stay empty.
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures are only logged: no toast is shown and both
                        // columns stay empty.
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * @describe:改变选择
     * @parm pid 父id id当前id
     */
    private void changeSel(int pid, int id) {
        // Only top-level selections are handled; with any other pid the call does nothing.
        // Example: with parents of id 3 and 7, changeSel(0, 7) clears sel on 3, sets it on 7 and
        // refills childJobs with every entry whose pid is 7. If no parent has the given id, every
        // parent ends unselected and childJobs keeps its old contents.
        if (pid == 0) {
            for (int i = 0; i < parentJobs.size(); i++) {
                if (parentJobs.get(i).getId() == id) {
                    parentJobs.get(i).setSel(true);
                    // The right column is cleared only inside the matching branch, so it is
                    // replaced only when the requested parent exists.
                    childJobs.clear();
                    for (int j = 0; j < allJobs.size(); j++) {
                        if (allJobs.get(j).getPid() == id) {
                            childJobs.add(allJobs.get(j));
                        }
                    }
                } else {
                    parentJobs.get(i).setSel(false);
                }
            }
            parentAdapter.notifyDataSetChanged();
            childAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 一级列表适配器
     */
    public class Class1Adapter extends BaseQuickAdapter<Jobs, BaseViewHolder> {

        public Class1Adapter(List<Jobs> data) {
            super(R.layout.item_job_class1, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, Jobs item) {
            helper.setText(R.id.tv_job_name, item.getName());
            // Rows here come from parentJobs, so pid is 0 in practice. Both branches set the
            // marker and colour because a recycled row keeps whatever state it was last given.
            if (item.getPid() == 0) {
                if (item.isSel()) {
                    helper.setVisible(R.id.sel_view, true);
                    helper.setTextColor(R.id.tv_job_name, mContext.getResources().getColor(R.color.them));
                } else {
                    helper.setVisible(R.id.sel_view, false);
                    helper.setTextColor(R.id.tv_job_name, mContext.getResources().getColor(R.color.color_000000));
                }
            }
            // The listener is reattached on each bind so it captures the current item. The item's
            // pid (0) is passed, which is the only value changeSel acts on.
            helper.itemView.setOnClickListener(v -> {
                if (!item.isSel()) {
                    changeSel(item.getPid(), item.getId());
                }
            });
        }
    }

    /**
     * 二级职位列表
     */
    public class Class2Adapter extends BaseQuickAdapter<Jobs, BaseViewHolder> {

        public Class2Adapter(List<Jobs> data) {
            super(R.layout.item_job_class2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Jobs item) {
            helper.setText(R.id.tv_job_name2, item.getName());
            // Each bind scans all of allJobs for entries whose pid equals this item's id and gives
            // the nested list a fresh Class3Adapter. A second-level job without children gets an
            // empty nested list.
            RecyclerView childRecycler = helper.getView(R.id.item_recycler);
            List<Jobs> threeList = new ArrayList<>();
            for (int i = 0; i < allJobs.size(); i++) {
                if (allJobs.get(i).getPid() == item.getId()) {
                    threeList.add(allJobs.get(i));
                }
            }
            Class3Adapter itemAdapter = new Class3Adapter(threeList);
            childRecycler.setAdapter(itemAdapter);


        }
    }

    /**
     * 三级列表Item
     */
    public class Class3Adapter extends BaseQuickAdapter<Jobs, BaseViewHolder> {

        public Class3Adapter(List<Jobs> data) {
            super(R.layout.item_job_class3, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Jobs item) {
            helper.setText(R.id.tv_class3_name, item.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped job's id and name go back to the caller as RESULT_OK, and the
                    // picker closes.
                    Intent intent = new Intent();
                    intent.putExtra("p_id", item.getId());
                    intent.putExtra("p_name", item.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }
    }


    /**
     * One job node. pid is 0 for a top-level entry and otherwise the id of its parent. sel is
     * screen state that only changeSel sets, and it starts false.
     */
    class Jobs {
        private int id;
        private String name;
        private int pid;
        private boolean sel = false;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }


}
