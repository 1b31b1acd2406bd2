/*
 * Dagger factory that builds a BMapUsecase by asking BMapHistoryModule.provideBMapUsecase for one,
 * with the repository and both schedulers pulled from their providers on each call. create() is
 * the static entry point and wraps the module and the three providers in a new factory instance.
 */
package com.soltabex.iranshao.injector.modules;

import com.soltabex.iranshao.BMapUsecase;
import com.soltabex.iranshao.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class BMapHistoryModule_ProvideBMapUsecaseFactory implements Factory<BMapUsecase> {
  private final BMapHistoryModule module;
  private final Provider<Repository> repositoryProvider;
  private final Provider<Scheduler> uiThreadProvider;
  private final Provider<Scheduler> executorThreadProvider;

  public BMapHistoryModule_ProvideBMapUsecaseFactory(
      BMapHistoryModule module,
      Provider<Repository> repositoryProvider,
      Provider<Scheduler> uiThreadProvider,
      Provider<Scheduler> executorThreadProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise null arguments are
    // stored as they are.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert uiThreadProvider != null;
    this.uiThreadProvider = uiThreadProvider;
    assert executorThreadProvider != null;
    this.executorThreadProvider = executorThreadProvider;
  }

  @Override
  public BMapUsecase get() {  
    // Each get() calls every provider's get() again and asks the module for a new use case, so
    // this factory keeps nothing from earlier calls.
    BMapUsecase provided =
        module.provideBMapUsecase(
            repositoryProvider.get(), uiThreadProvider.get(), executorThreadProvider.get());
    // The provides method is not marked @Nullable, so a null result is turned into an immediate
    // NullPointerException here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BMapUsecase> create(
      BMapHistoryModule module,
      Provider<Repository> repositoryProvider,
      Provider<Scheduler> uiThreadProvider,
      Provider<Scheduler> executorThreadProvider) {
    return new BMapHistoryModule_ProvideBMapUsecaseFactory(
        module, repositoryProvider, uiThreadProvider, executorThreadProvider);
  }
}
