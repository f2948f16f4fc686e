/*
 * Fills a BaseActivity's injected fields from three providers that are stored at construction or
 * through the static create factory. Nothing is fetched until injectMembers runs; it then calls
 * get() on each provider once and assigns the results directly to the activity's apiService,
 * dataRepository and app fields.
 */
package com.sylevo.cp365.ui.activity;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.CaiboApi;
import com.sylevo.cp365.util.DataRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {

  private final Provider<CaiboApi> dataManagerProvider;

  private final Provider<DataRepository> prefsProvider;

  private final Provider<CaiboApp> appProvider;

  public BaseActivity_MembersInjector(
    Provider<CaiboApi> dataManagerProvider,
    Provider<DataRepository> prefsProvider,
    Provider<CaiboApp> appProvider) {
    // These asserts only check anything when assertions are enabled; otherwise a null provider is
    // stored and fails later, inside injectMembers.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<CaiboApi> dataManagerProvider,
      Provider<DataRepository> prefsProvider,
      Provider<CaiboApp> appProvider) {
    return new BaseActivity_MembersInjector(dataManagerProvider, prefsProvider, appProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target is rejected before any provider is called, so no provider work is done for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = dataManagerProvider.get();
    instance.dataRepository = prefsProvider.get();
    instance.app = appProvider.get();
  }
}
