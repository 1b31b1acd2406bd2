/*
 * Dagger module that supplies a BMapUsecase under the @Activity annotation, built from the
 * repository plus two named schedulers: one injected as "ui_thread" and one as "executor_thread".
 */
package com.soltabex.iranshao.injector.modules;

import com.soltabex.iranshao.BMapUsecase;
import com.soltabex.iranshao.injector.Activity;
import com.soltabex.iranshao.repository.Repository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import rx.Scheduler;

@Module
public class BMapHistoryModule {

    @Activity
    @Provides
    BMapUsecase provideBMapUsecase(Repository repository,
                                   @Named("ui_thread") Scheduler uiThread,
                                   @Named("executor_thread") Scheduler executorThread
    ) {
        return new BMapUsecase(repository, uiThread, executorThread);
    }
}
