package com.ixvora.xzy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app here: the server stand-in, then the app through its manifest (its Application and
 * launcher activity) under Robolectric. Writes the screen it reaches to target/screens/start.png and
 * prints its visible texts. Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class Start {

    @Test
    public void start() throws Exception {
        Screens.reset();
        Activity activity = Screens.launch();
        View root = activity.getWindow().getDecorView();
        // The decor view's size is the window's under the w360dp-h740dp qualifiers. Creating a
        // bitmap with a width or height of 0 would throw, so this relies on launch() leaving the
        // screen laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/start.png");
        // The path names a directory, so getParentFile() is not null. mkdirs() lets the first run
        // write into a target/ that has no screens/ yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")");
        System.out.print(Screens.texts(root));
    }
}
