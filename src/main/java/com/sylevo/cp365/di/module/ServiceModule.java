/*
 * Dagger module that binds the Service given to its constructor, returned unchanged on each
 * request.
 */
package com.sylevo.cp365.di.module;

import android.app.Service;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {

    private final Service service;

    public ServiceModule(Service service) {
        this.service = service;
    }

    @Provides
    Service provideService() {
        return service;
    }
}
