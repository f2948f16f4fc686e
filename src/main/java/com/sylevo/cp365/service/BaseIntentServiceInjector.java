/*
 * Dagger members injector that sets the dataManager field of a BaseIntentService to the CaiboApi
 * obtained from the supplied provider.
 */
package com.sylevo.cp365.service;

import com.sylevo.cp365.api.CaiboApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 *
 * @see com.sylevo.cp365.service.BaseIntentService
 */
public final class BaseIntentServiceInjector implements MembersInjector<BaseIntentService> {
  private final Provider<CaiboApi> providerProvider;

  public BaseIntentServiceInjector(Provider<CaiboApi> providerProvider) {
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<BaseIntentService> create(Provider<CaiboApi> provider) {
    return new BaseIntentServiceInjector(provider);
  }

  @Override
  public void injectMembers(BaseIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every call, so whether services share one CaiboApi depends on how
    // that provider is bound.
    instance.dataManager = providerProvider.get();
  }
}
