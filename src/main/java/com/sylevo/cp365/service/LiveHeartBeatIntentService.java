/*
 * Sends one live heartbeat for the signed-in user each time an intent is handled. Both the reply
 * and any error are discarded, and nothing is sent when no user is logged in.
 */
package com.sylevo.cp365.service;

import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.LiveHeartBeat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LiveHeartBeatIntentService extends BaseIntentService {

    public LiveHeartBeatIntentService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        // Guests never send a heartbeat; the id used is the account's userName.
        if(CaiboApp.getInstance().isLoggedIn()){
            String userId = CaiboApp.getInstance().getCurrentAccount().userName;
            // The call is subscribed directly rather than through subscribeAndWait, so
            // onHandleIntent returns right after subscribing.
            dataManager.saveOrUpdateLiveHeartbeat(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LiveHeartBeat>() {
                        @Override
                        public void accept(@NonNull LiveHeartBeat liveHeartBeat) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {

                        }
                    });
        }

    }
}
