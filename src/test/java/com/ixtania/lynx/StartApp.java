package com.ixtania.lynx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixtania.lynx.activity.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): launches StartActivity under Robolectric with the replacement
 * server running, lets the app settle, prints the shown screen's texts and saves a screenshot to
 * target/screen.png. The system properties "code" and "newApp" become the intent extras.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        if (System.getProperty("code") != null) {
            intent.putExtra("code", System.getProperty("code"));
        }
        if (Boolean.getBoolean("newApp")) {
            intent.putExtra("newApp", true);
        }
        Activity shown = TestHost.launch(intent);
        System.out.println("Shown: " + shown.getClass().getName());
        for (String text : TestHost.shownTexts(shown)) {
            System.out.println("  " + text);
        }
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
