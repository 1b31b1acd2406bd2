/*
 * App-wide singleton Dagger component built from AppModule. Its provision methods expose the
 * context, repository, ApiSp and two named schedulers to dependent activity components.
 */
package com.soltabex.iranshao.injector.components;

import android.content.Context;

import com.soltabex.iranshao.injector.modules.AppModule;
import com.soltabex.iranshao.repository.Repository;
import com.soltabex.iranshao.rest.ApiSp;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Component;
import rx.Scheduler;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    Context context();

    Repository repository();

    ApiSp apiSp();

    /**
     * Bound to Schedulers.io() for background work; the ui_thread one is the Android main thread.
     */
    @Named("executor_thread")
    Scheduler executorThread();

    @Named("ui_thread")
    Scheduler uiThread();
}
