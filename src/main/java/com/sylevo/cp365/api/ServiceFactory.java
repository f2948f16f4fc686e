/*
 * Dagger Factory kept as one shared instance whose get builds a new CaiboApi on every call, so the
 * factory is shared but the service is not.
 */
package com.sylevo.cp365.api;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<CaiboApi> {
  private static final ServiceFactory INSTANCE = new ServiceFactory();

  public static Factory<CaiboApi> getInstance() {
    return INSTANCE;
  }

  public CaiboApi createService() {
    return new CaiboApi();
  }

  @Override
  public CaiboApi get() {
    return createService();
  }
}
