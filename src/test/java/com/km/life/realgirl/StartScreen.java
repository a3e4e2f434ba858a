/*
 * Launches the launcher activity once and saves a PNG of its whole window, asserting nothing, so
 * the test fails only if launch, drawing or the file write throws.
 */
package com.km.life.realgirl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.km.life.realgirl.ui.StarterActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: Robolectric hosts the app, launches its launcher activity and writes the screen to target/starter.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        View screen = Robolectric.buildActivity(StarterActivity.class).setup().get().getWindow().getDecorView();
        // Takes the decor view's size after setup; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and target must already exist
        // or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/starter.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
