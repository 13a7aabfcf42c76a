/*
 * Stand-in for RetrofitDownloadLib's DownloadHelper (com.zhongjh.retrofitdownloadlib.http), which no registry
 * serves: downloads a URL (relative ones against the base URL) with OkHttp on a background thread into
 * dirPath/fileName, and reports start, progress, the finished file or the failure on the main thread.
 */
package com.zhongjh.retrofitdownloadlib.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadHelper {

    private final String baseUrl;
    private final DownloadListener listener;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadHelper(String baseUrl, DownloadListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    public void downloadFile(final String url, final String dirPath, final String fileName) {
        main.post(listener::onStartDownload);
        new Thread(() -> {
            File file = new File(dirPath, fileName);
            try {
                HttpUrl base = HttpUrl.get(baseUrl);
                HttpUrl target = base.resolve(url);
                if (target == null) {
                    throw new IOException("bad url: " + url);
                }
                try (Response response = client.newCall(new Request.Builder().url(target).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + target);
                    }
                    File dir = new File(dirPath);
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("can't create " + dir);
                    }
                    save(body, file);
                }
                main.post(() -> listener.onFinishDownload(file));
            } catch (IOException | IllegalArgumentException e) {
                file.delete();
                main.post(() -> listener.onFail(e));
            }
        }, "download " + fileName).start();
    }

    private void save(ResponseBody body, File file) throws IOException {
        long length = body.contentLength();
        long received = 0;
        int reported = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                received += n;
                if (length > 0) {
                    final int percent = (int) (received * 100 / length);
                    if (percent != reported) {
                        reported = percent;
                        main.post(() -> listener.onProgress(percent));
                    }
                }
            }
        }
        if (length <= 0) {
            main.post(() -> listener.onProgress(100));
        }
    }
}
