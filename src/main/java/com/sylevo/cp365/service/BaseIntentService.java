package com.sylevo.cp365.service;

import android.app.IntentService;
import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.di.component.AppComponent;
import com.sylevo.cp365.di.component.ComponentBuilder;
import com.sylevo.cp365.di.module.ServiceModule;

import javax.inject.Inject;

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
}
