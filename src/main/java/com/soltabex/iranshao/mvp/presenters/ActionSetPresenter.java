/*
 * Action-set presenter. getActionSets fetches a set for the view. downloadFile saves each action's
 * audio one at a time and reports progress, then on success records the set id in shared
 * preferences and keeps the set in memory. isActionSetDownloaded checks that record, and
 * toReadyMeidaA passes the kept set to the player as JSON. come4 is passed through to tell callers
 * apart.
 */
package com.soltabex.iranshao.mvp.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.soltabex.iranshao.entities.Action;
import com.soltabex.iranshao.entities.ActionSetResponse;
import com.soltabex.iranshao.mvp.views.ActionSetView;
import com.soltabex.iranshao.repository.Repository;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.URLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Scheduler;

/**
 * A training video's action set: fetched from the backend, its clips downloaded to the device,
 * then played on the player screen.
 */
public class ActionSetPresenter {

    final Repository repository;
    final Scheduler executor;
    final Scheduler ui;
    /**
     * Opens the same preference file as ApiSp; it holds the downloaded set id for each come4.
     */
    final SharedPreferences sp;
    final Context context;
    ActionSetView view;
    private ActionSetResponse.ActionSetBean actionSet;

    @Inject
    public ActionSetPresenter(Context context, Repository repository,
                              @Named("executor_thread") Scheduler executor, @Named("ui_thread") Scheduler ui) {
        this.context = context;
        this.repository = repository;
        this.executor = executor;
        this.ui = ui;
        this.sp = context.getSharedPreferences(ApiSp.NAME, Context.MODE_PRIVATE);
    }

    public void attachView(ActionSetView view) {
        this.view = view;
    }

    public void getActionSets(String id, int come4) {
        repository.getActionSets(id).subscribeOn(executor).observeOn(ui)
                .subscribe(response -> view.showActionSet(response, come4), Throwable::printStackTrace);
    }

    /** Whether this set is the one downloaded for come4. */
    public boolean isActionSetDownloaded(String come4, String id) {
        // A null id or no stored value gives false.
        return id != null && id.equals(sp.getString("action_set_" + come4, null));
    }

    public void setActionSet(ActionSetResponse.ActionSetBean actionSet) {
        this.actionSet = actionSet;
    }

    public void toReadyMeidaA(Activity activity, int come4) {
        // actionSet is set only by setActionSet, which the download's completion calls.
        Router.toReadyMediaA(activity, new Gson().toJson(actionSet), come4);
    }

    /** Downloads each action's spoken name, telling the view the percent done, then 101, or -1. */
    public void downloadFile(ActionSetResponse response, int come4) {
        // An empty list emits no items and goes straight to completion, so the division below
        // never sees a zero total.
        final int total = response.action_set.actions.size();
        // A one-element array lets the lambda increment the counter.
        final int[] done = {0};
        view.downloadState(0, come4);
        Observable.from(response.action_set.actions)
                .concatMap(action -> repository.download(action.name_audio).map(body -> save(action, body)))
                .subscribeOn(executor).observeOn(ui)
                .subscribe(file -> view.downloadState(++done[0] * 100 / total, come4),
                        e -> view.downloadState(-1, come4),
                        () -> {
                            // The id is written only after every file is saved, so
                            // isActionSetDownloaded is true only for fully downloaded sets.
                            sp.edit().putString("action_set_" + come4, response.action_set.id).apply();
                            setActionSet(response.action_set);
                            view.downloadState(101, come4);
                        });
    }

    /**
     * Runs on the executor scheduler inside map and writes the body to the media path derived from
     * the audio URL.
     */
    private File save(Action action, ResponseBody body) {
        File file = new File(URLUtils.getPathOfMedia(context, action.name_audio));
        file.getParentFile().mkdirs();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Rethrown unchecked so Rx turns it into onError, which reports -1.
            throw new IllegalStateException(e);
        }
        return file;
    }
}
