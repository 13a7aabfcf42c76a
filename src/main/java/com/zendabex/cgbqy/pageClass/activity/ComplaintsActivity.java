/*
 * Complaint form for the task and user given by the intent's "task_id" and "u_id" strings, with
 * text, up to nine images and a list of earlier complaints below. init wires the image grid, whose
 * add button opens the picker under request code 11, and loads the list. onActivityResult swaps in
 * the picked images. Submitting with no images posts the form at once; with images it compresses
 * them on a background task first. complain then posts a multipart form, and on success resets the
 * form and reloads the list through getData.
 */
package com.zendabex.cgbqy.pageClass.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.BaseActivity;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.net.RetrofitUtil;
import com.zendabex.cgbqy.pageClass.adapter.ComplainAdapter;
import com.zendabex.cgbqy.pageClass.adapter.GridImageAdapter;
import com.zendabex.cgbqy.pageClass.bean.Complain;
import com.zendabex.cgbqy.utils.BitmapUtil;
import com.zendabex.cgbqy.utils.GlideEngine;
import com.zendabex.cgbqy.utils.StatusBarUtils;
import com.zendabex.cgbqy.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_publish_history)
    TextView btnPublishHistory;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_num)
    TextView tvNum;


    /**
     * Shows selectedMedia plus an add button, capped at nine images.
     */
    private GridImageAdapter imageAdapter;
    /**
     * The picker result replaces this list, so imageAdapter must be given the new reference each
     * time.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Filled only by getData, which appends, so reloads must clear it first.
     */
    private List<Complain> complainList;
    private ComplainAdapter complainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.them));
        StatusBarUtils.setTextDark(this, false);
        tvTitle.setText("投诉举报");
        // The title-bar button is relabelled and serves as the submit button.
        btnPublishHistory.setText("提  交");
        init();


    }

    @OnClick({R.id.iv_back, R.id.btn_publish_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.btn_publish_history:  //发布
                // Text is required; images alone do not allow a submit.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                } else if (selectedMedia.size() == 0) {
                    // With no images, complain gets null and sends only the text fields.
                    showLoadingDialog("正在提交数据");
                    complain(null);
                } else {
                    showLoadingDialog("正在提交数据");
                    List<String> mFilesPath = new ArrayList<>();
                    for (LocalMedia localMedia : selectedMedia) {
                        // Each image's compressed path is compressed again here, relying on
                        // compress(true) in the picker setup to fill getCompressPath.
                        mFilesPath.add(BitmapUtil.compressImage(localMedia.getCompressPath()));
                    }
                    uploadImages(mFilesPath);
                }
                break;
        }
    }

    private void init() {
        // The picker allows one to nine images in three columns and preloads selectedMedia, so
        // reopening it keeps earlier picks; request code 11 is matched in onActivityResult.
        GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .glideOverride(160, 160)
                .selectionMedia(selectedMedia)
                .forResult(11);
        imageAdapter = new GridImageAdapter(context, onAddPicClickListener);
        imageAdapter.setList(selectedMedia);
        // Same limit as maxSelectNum, so the grid and the picker agree on nine.
        imageAdapter.setSelectMax(9);
        rvDetail.setAdapter(imageAdapter);
        complainList = new ArrayList<>();
        complainAdapter = new ComplainAdapter(complainList);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(complainAdapter);
        // The complaint list is loaded once when the screen opens, and again after each successful
        // submit.
        getData();
    }

    private void uploadImages(List<String> mFilesPath) {

        // Compression runs off the main thread; onPostExecute runs back on the main thread and
        // hands the files to complain.
        AsyncTask<Integer, Integer, List<File>> task = new AsyncTask<Integer, Integer, List<File>>() {
            @Override
            protected List<File> doInBackground(Integer... integers) {
                List<File> files = new ArrayList<>();
                for (String s : mFilesPath) {
                    // Every path from the click handler is compressed once more, so files holds
                    // one entry per selected image, in selection order.
                    File file = new File(BitmapUtil.compressImage(s));
                    files.add(file);

                }

                return files;
            }

            @Override
            protected void onPostExecute(List<File> files) {
                super.onPostExecute(files);
                complain(files);
            }
        };
        // Started with no arguments; the Integer parameters go unused.
        task.execute();
    }

    private void complain(List<File> files) {
        // The token joins the encoded task id, target user id, complaint text, user id and user
        // token in that order, so it changes whenever the text changes; it is encoded again as the
        // "token" part.
        String token = Util.encode(getIntent().getStringExtra("task_id"))
                + Util.encode(getIntent().getStringExtra("u_id"))
                + Util.encode(etContent.getText().toString())
                + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN);
        // All fields go into one multipart form so that the text fields and the image files travel
        // in the same request.
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", Util.encode(token))
                .addFormDataPart("task_id", getIntent().getStringExtra("task_id"))
                .addFormDataPart("u_id", getIntent().getStringExtra("u_id"))
                .addFormDataPart("content", etContent.getText().toString())
                .addFormDataPart("user_id", UserInfo.UID)
                .addFormDataPart("user_token", UserInfo.USER_TOKEN);
        if (files != null) {
            // Indexes files by selectedMedia's size, so files must hold one entry per selected
            // image, in the same order.
            for (int i = 0; i < selectedMedia.size(); i++) {
                File file = files.get(i);
                // Each file becomes its own "file[]" part carrying its file name.
                RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                requestBodyBuilder.addFormDataPart("file[]", file.getName(), imageBody);
            }

        }
        // Only the built parts are passed on, because the service method takes a list of parts.
        List<MultipartBody.Part> list = requestBodyBuilder.build().parts();
        RetrofitUtil.getInstance().getDataService()
                .complain(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody body) {
                        // The loading dialog is closed before parsing, so it closes even when
                        // parsing fails.
                        dismissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            // On success the form is reset and the list is reloaded from scratch.
                            // Clearing complainList first keeps getData's addAll from duplicating
                            // rows.
                            if (jsonObject.optInt("code") == 200) {
                                selectedMedia.clear();
                                imageAdapter.setList(selectedMedia);
                                imageAdapter.notifyDataSetChanged();
                                etContent.setText("");
                                complainList.clear();
                                complainAdapter.notifyDataSetChanged();
                                getData();
                            }
                            // The server's msg is shown on both success and failure.
                            Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only closes the dialog; the text and images stay in
                        // place for another try.
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous selection unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                // Code 11 is the one passed to forResult in init.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                imageAdapter.setList(selectedMedia);
                imageAdapter.notifyDataSetChanged();
            }
        }

    }

    private void getData() {
        // Every outcome of this request closes this dialog, either in onNext or in onError.
        showLoadingDialog("加载中…");
        // Unlike the submit token, this one has no content: encoded task id, target user id, user
        // id and user token.
        String token = Util.encode(getIntent().getStringExtra("task_id"))
                + Util.encode(getIntent().getStringExtra("u_id"))
                + Util.encode(UserInfo.UID)
                + Util.encode(UserInfo.USER_TOKEN);
        RetrofitUtil.getInstance().getDataService()
                .complain_list(Util.encode(token)
                        , getIntent().getStringExtra("task_id")
                        , getIntent().getStringExtra("u_id")
                        , UserInfo.UID
                        , UserInfo.USER_TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody body) {
                        dismissDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                if (data != null) {
                                    List<Complain> complains = new Gson().fromJson(data.toString(), new TypeToken<List<Complain>>() {
                                    }.getType());
                                    if (complains != null) {
                                        // Appends to complainList; callers clear it first when
                                        // reloading.
                                        complainList.addAll(complains);
                                        complainAdapter.notifyDataSetChanged();
                                        // The count is the full size of complainList, shown in green.
                                        tvNum.setText(Html.fromHtml("共<font color='#23AD6E'>" + complainList.size() + "</font>条投诉记录"));
                                    }
                                }
                            } else
                                Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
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
