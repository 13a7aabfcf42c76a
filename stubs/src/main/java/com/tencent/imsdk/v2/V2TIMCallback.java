/* Stand-in for the Tencent IM SDK v2's V2TIMCallback (see InMemoryIM). */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
