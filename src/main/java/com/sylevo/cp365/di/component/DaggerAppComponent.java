/*
 * Builds the root graph from an AppModule. initialize wraps each source in DoubleCheck.provider,
 * which creates the value on the first get and returns that same object afterwards. The accessors
 * and the service injector read only those wrappers. build fails unless appModule was set.
 */
package com.sylevo.cp365.di.component;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.api.ServiceFactory;
import com.sylevo.cp365.di.module.AppModule;
import com.sylevo.cp365.di.module.AppModule_ProvideAppFactory;
import com.sylevo.cp365.di.module.AppModule_ProvideDataRepositoryFactory;
import com.sylevo.cp365.service.BaseIntentService;
import com.sylevo.cp365.service.BaseIntentServiceInjector;
import com.sylevo.cp365.util.DataRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementation of AppComponent. Every binding is scoped, so the app holds one CaiboApi and one
 * DataRepository.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<CaiboApp> provideAppProvider;

  private Provider<CaiboApi> dataManagerProvider;

  private Provider<DataRepository> provideDataRepositoryProvider;

  private MembersInjector<BaseIntentService> baseIntentServiceMembersInjector;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideAppProvider =
        DoubleCheck.provider(AppModule_ProvideAppFactory.create(builder.appModule));

    // ServiceFactory.getInstance() serves as the CaiboApi source; DoubleCheck keeps the first
    // CaiboApi it yields for the component's life.
    this.dataManagerProvider = DoubleCheck.provider(ServiceFactory.getInstance());

    // Without this wrapper every dataRepository call would make a new DataRepository, since the
    // module constructs one per call.
    this.provideDataRepositoryProvider =
        DoubleCheck.provider(AppModule_ProvideDataRepositoryFactory.create(builder.appModule));

    // Uses the cached provider, so every injected service receives the same CaiboApi as
    // dataManager().
    this.baseIntentServiceMembersInjector = BaseIntentServiceInjector.create(dataManagerProvider);
  }

  @Override
  public CaiboApp app() {
    return provideAppProvider.get();
  }

  @Override
  public CaiboApi dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public DataRepository dataRepository() {
    return provideDataRepositoryProvider.get();
  }

  @Override
  public void inject(BaseIntentService service) {
    baseIntentServiceMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Only appModule is required; null is refused earlier by appModule(), so this catches a
     * builder that never received one.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
