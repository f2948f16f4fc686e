package com.sylevo.caibo.service;

import android.os.Handler;
import android.os.Message;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ErrorTipUtil;
import com.sylevo.caibo.db.UpdateVersonInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * Asks the server whether a newer version exists. The answer goes to the handler as message 0
 * with the UpdateVersonInfo, a failure as the ErrorTipUtil code (601 network, 603 other).
 */
public class UpdateCheckService {

    private static UpdateCheckService instance;

    public static synchronized UpdateCheckService getInstance() {
        if (instance == null) {
            instance = new UpdateCheckService();
        }
        return instance;
    }

    public void checkUpdate(final Handler handler, String version, String channel) {
        CaiboApp.getInstance().getDataManager().checkUpdate(version, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> handler.sendMessage(Message.obtain(handler, 0, info)),
                        error -> handler.sendMessage(Message.obtain(handler,
                                error instanceof IOException ? ErrorTipUtil.NETWORK_ERROR : ErrorTipUtil.DATA_ERROR)));
    }
}
