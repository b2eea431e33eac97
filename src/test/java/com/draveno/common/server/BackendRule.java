/*
 * JUnit rule, used as a ClassRule, that starts one Backend per test class and stops it afterwards.
 * Between those, it publishes the host and port in the backend.host and backend.port system
 * properties. Two static helpers let tests wait out the wall-clock click guard and drain an Rx
 * request on the Robolectric main looper.
 */
package com.draveno.common.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.rules.ExternalResource;

import standin.backend.Backend;

/**
 * Starts the stand-in backend on a free loopback port before the test class and points the
 * app's backend setting at it.
 */
public class BackendRule extends ExternalResource {

    private Backend mBackend;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick any free port. getPort() then reads back the port actually
        // bound.
        mBackend = Backend.start(0);
        System.setProperty("backend.host", "127.0.0.1");
        // The properties are set only after start returns, because the port is not known before
        // then.
        System.setProperty("backend.port", String.valueOf(mBackend.getPort()));
    }

    @Override
    protected void after() {
        mBackend.stop();
    }

    /**
     * Waits past the app's ClickUtil guard before a tap that passes through it: the app drops a tap
     * that comes less than 500 ms of wall-clock time after the last one it took, and neither
     * Robolectric's clock nor idling the looper moves that clock, so without a real pause the tap
     * would count only on a slow enough machine or after a slow enough test.
     */
    public static void pastClickGuard() throws InterruptedException {
        Thread.sleep(600);
    }

    /**
     * Subscribes and runs the main looper until the request ends.
     */
    public static <T> TestObserver<T> await(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        // Waits at most 10 s. On timeout the observer is returned unterminated, so the caller's
        // assertions fail instead of hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!observer.isTerminated() && System.currentTimeMillis() < end) {
            // Work posted to the main looper runs only when the looper is idled, so each pass
            // idles it before sleeping 5 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One last idle runs anything posted by the terminal event itself.
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }
}
