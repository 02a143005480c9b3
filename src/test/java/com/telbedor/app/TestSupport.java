package com.telbedor.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.telbedor.app.api.RetrofitClient;
import com.telbedor.standin.ApiStandIn;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Shared steps of the tests: the API stand-in, activation state, the network and waiting. */
final class TestSupport {

    static final String DEVICE_ID = "device-standin-1";
    static final String ACTIVATION = "cartoon_zaman_activation";
    static final String PREFERENCES = "cartoon_zaman_preferences";

    private TestSupport() {
    }

    static ApiStandIn startStandIn() throws IOException {
        return startStandIn(ApiStandIn.DEFAULT_DATA);
    }

    /** Starts the stand-in on the given data file and points the app at it. */
    static ApiStandIn startStandIn(Path data) throws IOException {
        ApiStandIn standIn = ApiStandIn.start(data, 0);
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, standIn.baseUrl());
        return standIn;
    }

    /** Points the app at a loopback port that nothing listens on. */
    static void useUnreachableServer() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores what a past activation left: the device id and a session token of the stand-in. */
    static void activate(String token, String accountType) {
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        prefs(ACTIVATION).edit()
                .putString("activation_code", "CODE1")
                .putString("session_token", token)
                .putString("account_type", accountType)
                .commit();
    }

    static void setOnline() {
        ConnectivityManager manager = context().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper until the condition holds, as replies from the server arrive. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits, without running the main looper, until a task reaches it, then runs what is due. */
    static void runWhenPosted() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the given one started, once it has started one. */
    static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A loopback server with one fixed reply, which records the request bodies it gets. */
    static final class FixedReplyServer implements AutoCloseable {
        final List<String> bodies = new ArrayList<>();
        private final HttpServer server;

        FixedReplyServer(int status, String reply) throws IOException {
            this(status, reply, new CountDownLatch(0));
        }

        /** Holds each reply until release is counted down. */
        FixedReplyServer(int status, String reply, CountDownLatch release) throws IOException {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                synchronized (bodies) {
                    bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                }
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }

        int requests() {
            synchronized (bodies) {
                return bodies.size();
            }
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }
}
