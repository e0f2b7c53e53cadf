package com.cyleria.photolabeffect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests host: the stand-in server of stubs/ on the app's port, and the main looper. */
public final class Hosts {
    public static final int PORT = 18080;

    private Hosts() {
    }

    public static HttpServer startEffectServer() throws Exception {
        return effectserver.EffectServer.start(PORT);
    }

    /** Runs the main looper, frames included, until the background work has made cond true. */
    public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** AsyncTasks run one after another: once this one has posted, those before it have too. */
    public static void idleAfterBackgroundWork() throws InterruptedException {
        final boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done[0] = true;
            }
        }.execute();
        idleUntil(() -> done[0]);
    }
}
