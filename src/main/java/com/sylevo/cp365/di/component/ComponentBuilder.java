/*
 * Acts as a second AppComponent layered on a given one. app and dataRepository call straight
 * through to it with a null check, while dataManager and inject go through one Factory provider
 * that also asks it on each call. build requires both a ServiceModule and an AppComponent. Because
 * the result is typed as AppComponent, it can be used wherever the app component is expected.
 */
package com.sylevo.cp365.di.component;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.di.module.ServiceModule;
import com.sylevo.cp365.service.BaseIntentService;
import com.sylevo.cp365.service.BaseIntentServiceInjector;
import com.sylevo.cp365.util.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Per-service graph, built in BaseIntentService.onCreate. It hands out the app component's
 * bindings and injects a service's dataManager.
 */
public final class ComponentBuilder implements AppComponent {
  private AppComponent appComponent;

  private Provider<CaiboApi> dataManagerProvider;

  private MembersInjector<BaseIntentService> baseIntentServiceMembersInjector;

  private ComponentBuilder(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Kept for app() and dataRepository(); the factory below holds its own copy of the same
    // reference.
    this.appComponent = builder.appComponent;

    this.dataManagerProvider =
        new Factory<CaiboApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CaiboApi get() {
            return Preconditions.checkNotNull(
                appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The injector receives the same provider that dataManager() uses, so injected and requested
    // CaiboApi values come from one source.
    this.baseIntentServiceMembersInjector = BaseIntentServiceInjector.create(dataManagerProvider);
  }

  @Override
  public CaiboApp app() {
    return Preconditions.checkNotNull(
        appComponent.app(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CaiboApi dataManager() {
    // No caching: each call asks the stored app component, which decides whether the instance
    // repeats.
    return dataManagerProvider.get();
  }

  @Override
  public DataRepository dataRepository() {
    return Preconditions.checkNotNull(
        appComponent.dataRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(BaseIntentService service) {
    baseIntentServiceMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private ServiceModule serviceModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * For example, builder().serviceModule(m).build() throws IllegalStateException naming
     * AppComponent; null arguments are refused earlier by the setters.
     */
    public AppComponent build() {
      if (serviceModule == null) {
        throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ComponentBuilder(this);
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
