/*
 * Application-level Dagger module. It provides the application as Context, RestDataSource as the
 * Repository, an ApiSp and the io and main-thread schedulers.
 */
package com.soltabex.iranshao.injector.modules;

import android.content.Context;

import com.soltabex.iranshao.MyApplication;
import com.soltabex.iranshao.repository.Repository;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.rest.RestDataSource;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Module
public class AppModule {

    private final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
        // Runs when the module is built, so the REST endpoint is chosen from the dev flag before
        // the component hands out anything.
        RestDataSource.setEndPoint(application, new ApiSp(application).isDev());
    }

    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    Repository provideRepository(RestDataSource restDataSource) {
        // Binds the Repository interface to RestDataSource, which Dagger must be able to build
        // itself.
        return restDataSource;
    }

    @Provides
    @Singleton
    ApiSp provideApiSp() {
        // A separate ApiSp from the one read in the constructor, kept as the component's
        // singleton.
        return new ApiSp(application);
    }

    @Provides
    @Named("executor_thread")
    Scheduler provideExecutorThread() {
        return Schedulers.io();
    }

    @Provides
    @Named("ui_thread")
    Scheduler provideUiThread() {
        return AndroidSchedulers.mainThread();
    }
}
