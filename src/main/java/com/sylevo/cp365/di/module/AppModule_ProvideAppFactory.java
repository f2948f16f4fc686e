/*
 * Dagger factory that calls AppModule.provideApp on every get and turns a null result into a
 * NullPointerException. It keeps nothing between calls, so DaggerAppComponent wraps it in
 * DoubleCheck.
 */
package com.sylevo.cp365.di.module;

import com.sylevo.caibo.CaiboApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppFactory implements Factory<CaiboApp> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CaiboApp get() {
    return Preconditions.checkNotNull(
        module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CaiboApp> create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }
}
