package com.soltabex.iranshao.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.soltabex.iranshao.rest.ApiSp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app as a user does: lets the network calls land, and opens the screen a tap started.
 */
public class Screens {

    /** The background actions (network calls) that are running now, however long they take. */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        RxJavaHooks.setOnScheduleAction(action -> () -> {
            RUNNING.incrementAndGet();
            try {
                action.call();
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    }

    /** Runs the main looper until it and the background calls have been quiet for a while. */
    public static void settle() {
        for (int quiet = 0; quiet < 4; ) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || RUNNING.get() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** The intent of the screen that was started last; fails when none was. */
    public static Intent started() {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Opens the screen that was started last, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        settle();
        return controller.get();
    }

    /** Closes the screens the test opened, so that none of them hears the next test's events. */
    public static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    /** Makes an account on the backend and stores its token as a login does. */
    public static BackendServer.Account login(BackendServer backend) {
        BackendServer.Account account = backend.register("13900000000", "password1");
        ApiSp apiSp = new ApiSp(RuntimeEnvironment.getApplication());
        apiSp.setAccessToken(backend.issueToken(account));
        apiSp.setUserSlug(account.slug);
        return account;
    }
}
