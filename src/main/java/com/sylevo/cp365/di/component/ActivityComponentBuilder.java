/*
 * Builder collects an ActivityModule and an AppComponent, and build refuses to continue unless
 * both were set. The constructor runs initialize, which wraps three of the app component's methods
 * in Factory providers and hands them to BaseActivity_MembersInjector. inject then lets that
 * injector fill an activity's members from those providers. Nothing is cached here, so each
 * injection asks the app component again.
 */
package com.sylevo.cp365.di.component;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.di.module.ActivityModule;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.activity.BaseActivity_MembersInjector;
import com.sylevo.cp365.util.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementation of ActivityComponent. Its providers ask the app component on every get(), so
 * each activity receives the app-wide CaiboApi, DataRepository and CaiboApp.
 */
public final class ActivityComponentBuilder implements ActivityComponent {
  private Provider<CaiboApi> dataManagerProvider;

  private Provider<DataRepository> dataRepositoryProvider;

  private Provider<CaiboApp> appProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private ActivityComponentBuilder(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory copies builder.appComponent when the component is built, so later changes to the
   * Builder do not reach it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.dataManagerProvider =
        new Factory<CaiboApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CaiboApi get() {
            // A null from the app component becomes a NullPointerException with this message
            // rather than a null injected member.
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.dataRepositoryProvider =
        new Factory<DataRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataRepository get() {
            return Preconditions.checkNotNull(
                appComponent.dataRepository(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.appProvider =
        new Factory<CaiboApp>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CaiboApp get() {
            return Preconditions.checkNotNull(
                appComponent.app(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come after the three providers are assigned, since create receives them; run earlier it
    // would be given nulls.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(dataManagerProvider, dataRepositoryProvider, appProvider);
  }

  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The setters reject null at once, so these checks fire only for a setter that was never
     * called. For example, builder().appComponent(c).build() fails with
     * "com.sylevo.cp365.di.module.ActivityModule must be set".
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponentBuilder(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
