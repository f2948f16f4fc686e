/*
 * Dagger factory that calls AppModule.provideDataRepository on every get, which builds a new
 * DataRepository each time, and turns a null result into a NullPointerException.
 * DaggerAppComponent wraps it in DoubleCheck so only one is made.
 */
package com.sylevo.cp365.di.module;

import com.sylevo.cp365.util.DataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDataRepositoryFactory implements Factory<DataRepository> {
  private final AppModule module;

  public AppModule_ProvideDataRepositoryFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataRepository get() {
    return Preconditions.checkNotNull(
        module.provideDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataRepository> create(AppModule module) {
    return new AppModule_ProvideDataRepositoryFactory(module);
  }
}
