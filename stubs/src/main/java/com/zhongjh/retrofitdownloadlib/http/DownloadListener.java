/* Stand-in for RetrofitDownloadLib's DownloadListener (com.zhongjh.retrofitdownloadlib.http), which no registry serves. */
package com.zhongjh.retrofitdownloadlib.http;

import java.io.File;

/** Called on the main thread. */
public interface DownloadListener {
    void onStartDownload();

    /** Percent of the file received so far, 0 to 100. */
    void onProgress(int progress);

    void onFinishDownload(File file);

    void onFail(Throwable e);
}
