package com.tencent.android.tpush;

/**
 * Stand-in for Tencent's TPNS push SDK (a push service; not served by a reachable registry): the
 * outcome of one call.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
