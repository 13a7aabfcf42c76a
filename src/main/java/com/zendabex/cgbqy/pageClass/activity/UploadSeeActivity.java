/*
 * Shows, in a three-column grid, the image paths fetched once for the dispatch id and worker uid
 * passed in the intent. onCreate builds an inline adapter over datas and calls getData. getData
 * sends both extras with a token built from them and appends every entry of data.images on the
 * main thread. There is no refresh or paging, so the grid is filled once per activity instance.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;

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
 * The pictures that the worker "uid" uploaded for the labour dispatch "id" (the pages of the
 * contract they signed), read through show_contract under the worker's id.
 */
public class UploadSeeActivity extends BaseActivity {
    /**
     * Image paths exactly as the server returns them; each is passed through Util.img before Glide
     * loads it.
     */
    private final List<String> datas = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_complaints_history layout, which must provide every id looked up
        // below.
        setContentView(R.layout.activity_complaints_history);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        ((TextView) findViewById(R.id.tv_title)).setText("上传图片");
        findViewById(R.id.btn_publish_history).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        // Three cells per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // item_grid_image is the same cell GridImageAdapter uses, which is why its add label has
        // to be hidden here.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_grid_image, datas) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // In this adapter library setGone(id, false) sets the view to GONE, so no cell
                // shows the add label.
                helper.setGone(R.id.tv_add, false);
                Glide.with(mContext).load(Util.img(item)).into((ImageView) helper.getView(R.id.iv_img));
            }
        };
        // Shown while datas is empty, including when the request fails.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.rv_empty, (ViewGroup) recycler.getParent(), false));
        recycler.setAdapter(adapter);
        getData();
    }

    private void getData() {
        String id = getIntent().getStringExtra("id");
        String uid = getIntent().getStringExtra("uid");
        RetrofitUtil.getInstance().getDataService()
                .show_contract(Util.encode(Util.encode(id) + Util.encode(uid)), id, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject object = new JSONObject(body.string());
                            if (object.optInt("code") == 200) {
                                // The paths are read from data.images.
                                JSONArray images = object.optJSONObject("data").optJSONArray("images");
                                // The null check sits in the loop condition, so a missing images
                                // array runs zero iterations.
                                for (int i = 0; images != null && i < images.length(); i++) {
                                    // optString gives the string form of each entry.
                                    datas.add(images.optString(i));
                                }
                                // The adapter is notified once, after the whole batch is appended.
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the grid keeps its empty view.
                        Log.d("_____", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
