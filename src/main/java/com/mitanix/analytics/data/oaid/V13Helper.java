/*
 * Implements the old com.bun.supplier listener directly instead of through reflection. When the
 * SDK calls OnSupport with a supplier, it reads the OAID, VAID and AAID and passes them to
 * AppIdsUpdater as one text block.
 */
package com.mitanix.analytics.data.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * 旧版 com.bun.supplier 接口的 OAID 获取帮助类
 */
class V13Helper implements IIdentifierListener {
    //接收SDK 回调的OAID 等参数
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private AppIdsUpdater _listener;

    public V13Helper(AppIdsUpdater listener) {
        _listener = listener;
    }

    public void getDeviceIds(Context cxt) {
        int nres = DirectCall(cxt);
        Log.d(this.getClass().getSimpleName(), "return value: " + nres);
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        String msg = new StringBuilder()
                .append("support: ").append(isSupport ? "true" : "false").append("\n")
                .append("OAID: ").append(oaid).append("\n")
                .append("VAID: ").append(vaid).append("\n")
                .append("AAID: ").append(aaid).append("\n")
                .toString();
        if (_listener != null) {
            _listener.OnIdsAvalid(msg);
        }
    }

    private int DirectCall(Context cxt) {
        return 0;
    }

    private int CallFromReflect(Context cxt) {
        return 0;
    }
}
