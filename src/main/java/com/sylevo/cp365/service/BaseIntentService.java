package com.sylevo.cp365.service;

import android.app.IntentService;
import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.di.component.AppComponent;
import com.sylevo.cp365.di.component.ComponentBuilder;
import com.sylevo.cp365.di.module.ServiceModule;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class BaseIntentService extends IntentService {

    AppComponent component;
    @Inject
    CaiboApi dataManager;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        component = ComponentBuilder.builder()
                .appComponent(CaiboApp.getInstance().getAppComponent())
                .serviceModule(new ServiceModule(this))
                .build();

        component.inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    /**
     * Subscribes and keeps this worker thread until the request ends, so the service does not stop
     * while its request runs; at most a minute, as a refused session's reply never comes.
     */
    protected <T> void subscribeAndWait(Observable<T> request, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        CountDownLatch done = new CountDownLatch(1);
        request.doFinally(done::countDown).subscribe(onNext, onError);
        try {
            done.await(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
