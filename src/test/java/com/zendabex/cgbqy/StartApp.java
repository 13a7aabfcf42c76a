package com.zendabex.cgbqy;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.CoreSupport.texts;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: runs the app under Robolectric against the local server (stubs/server), as a phone
 * starts it: the launcher opens the splash screen, the first-start agreement is accepted, and the
 * app runs into the main screen. Prints the texts on screen and saves a picture of it under the
 * build folder (start-tabN.png). -Dstart.tab=N (1 home, 2 published tasks, 3 messages, 4 Mine)
 * opens another tab; 3 and 4 log a new certified demo user in first, as they need a login.
 * Run: mvn -B test -Dtest=StartApp [-Dstart.tab=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        int tab = Integer.parseInt(System.getProperty("start.tab", "1"));
        System.out.println("server " + AppTestSupport.server().url());
        if (tab > 2) AppTestSupport.logInNewUser(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = CoreSupport.launch();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_true));
        MainActivity main = CoreSupport.intoMain(splash);
        click(main, new int[]{R.id.home_1, R.id.home_2, R.id.home_3, R.id.home_4}[tab - 1]);
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            CoreSupport.settle();
        }

        View screen = main.getWindow().getDecorView();
        List<String> texts = texts(screen);
        System.out.println("screen texts: " + texts);
        assertTrue(texts.contains("首页") && texts.contains("我的"));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File build = new File(StartApp.class.getResource("/robolectric.properties").toURI()).getParentFile().getParentFile();
        File png = new File(build, "start-tab" + tab + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen picture: " + png);
    }
}
