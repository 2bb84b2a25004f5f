package com.jalvivia.gameshowapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on its host: the launcher opens SplashScreenActivity against the game-server stand-in; its
 * timer runs and each activity the app starts is followed. Prints the screen it lands on and saves it as
 * target/start/screen.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        try {
            Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            Host.idle(SplashScreenActivity.SPLASH_TIMEOUT);
            for (Activity next = Host.follow(screen); next != null; next = Host.follow(screen)) {
                screen = next;
                Host.idle(500);
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("Game server stand-in: " + Host.server.baseUrl());
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : Host.texts(root))
                System.out.println("  " + text);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start/screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            Host.stop();
        }
    }
}
