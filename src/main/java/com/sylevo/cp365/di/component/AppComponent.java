package com.sylevo.cp365.di.component;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.di.module.AppModule;
import com.sylevo.cp365.service.BaseIntentService;
import com.sylevo.cp365.util.DataRepository;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The application graph. Activity and service components depend on it for the app, the one
 * CaiboApi and the account repository.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    CaiboApp app();

    CaiboApi dataManager();

    DataRepository dataRepository();

    void inject(BaseIntentService service);
}
