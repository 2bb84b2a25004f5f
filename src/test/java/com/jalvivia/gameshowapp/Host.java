package com.jalvivia.gameshowapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import gameserver.GameServer;

/**
 * Robolectric as the app's host: what a device would provide, the game-server stand-in the app talks to,
 * and the waits a user would make while answers arrive.
 */
public final class Host {
    public static GameServer server;

    private Host() {
    }

    /** Starts a fresh game-server stand-in, points the app at it and sets up the host. */
    public static GameServer start() {
        try {
            server = GameServer.start(0);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        Configuration.BASE_URL = server.baseUrl();
        // As on a device without Google's advertising-id service, which the Facebook SDK binds to.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return server;
    }

    public static void stop() {
        if (server != null)
            server.stop();
        server = null;
        if (replier != null)
            replier.stop(0);
        replier = null;
    }

    private static com.sun.net.httpserver.HttpServer replier;

    /** Points the app at a server that answers every request with HTTP 200 and this JSON body ("" = none). */
    public static void replyWith(String body) {
        try {
            if (replier != null)
                replier.stop(0);
            replier = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
            replier.createContext("/", ex -> {
                byte[] out = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
                ex.getResponseBody().write(out);
                ex.close();
            });
            replier.start();
            Configuration.BASE_URL = "http://127.0.0.1:" + replier.getAddress().getPort();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Registers a player on the stand-in as the app's registration form would (password sent as Base64), so a
     * test can start from the login screen. Returns the server's reply.
     */
    public static String registerPlayer(String userName, String password, String firstName, String lastName) {
        String body = "{\"UserName\":\"" + userName + "\",\"Password\":\""
                + android.util.Base64.encodeToString(password.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                        android.util.Base64.NO_WRAP)
                + "\",\"Email\":\"" + userName + "@example.com\",\"FirstName\":\"" + firstName
                + "\",\"LastName\":\"" + lastName + "\",\"DOB\":\"1/1/1990\",\"Gender\":\"f\",\"State\":\"25\","
                + "\"StateOfOrigin\":\"25\",\"CategoryID\":\"1\",\"SeasonID\":\"1\",\"Mode\":\"\",\"CustomId\":\"\","
                + "\"devicetype\":\"android\",\"deviceid\":\"\",\"flagparentconsent\":\"false\"}";
        return post(Configuration.REG_URL, null, body)[1];
    }

    /** POSTs JSON to the stand-in as another client would (token header if given); returns {Token header, body}. */
    public static String[] post(String path, String token, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null)
                c.setRequestProperty("token", token);
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return new String[] {c.getHeaderField("Token"), in.hasNext() ? in.next() : ""};
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Signs in from the login screen as a user would (types the user name and password, taps login) and
     * returns the HomeActivity the app opens, with its first downloads done.
     */
    public static Activity signIn(Activity auth, String userName, String password) {
        ((android.widget.EditText) auth.findViewById(R.id.ed_email)).setText(userName);
        ((android.widget.EditText) auth.findViewById(R.id.ed_password)).setText(password);
        auth.findViewById(R.id.btn_login).performClick();
        if (!waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null))
            throw new AssertionError("login did not open a screen");
        Activity home = follow(auth);
        settle(3000);
        return home;
    }

    /** Lets the main looper run, including delayed tasks up to the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while background work (Volley) goes on, until the condition holds (at most 15 s). */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call())
                    return true;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /** Runs the main looper for the given real time while background work (Volley) goes on. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null)
            return null;
        return start(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the shown TextViews (buttons and fields included) under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }
}
