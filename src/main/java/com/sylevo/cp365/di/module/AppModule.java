/*
 * Dagger module binding the app given at construction and a DataRepository built from it.
 * Singleton only marks them; the component's DoubleCheck wrapping keeps one of each.
 */
package com.sylevo.cp365.di.module;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.util.DataRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private final CaiboApp app;

    public AppModule(CaiboApp app) {
        this.app = app;
    }

    @Provides
    @Singleton
    CaiboApp provideApp() {
        return app;
    }

    @Provides
    @Singleton
    DataRepository provideDataRepository() {
        return new DataRepository(app);
    }
}
