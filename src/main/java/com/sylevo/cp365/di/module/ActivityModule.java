/*
 * Dagger module that binds the Activity given to its constructor, returned unchanged on each
 * request.
 */
package com.sylevo.cp365.di.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }
}
