package com.zendabex.cgbqy.pageMine;

import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.AppTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Driving the mine screens from tests: typing, rows, coloured text, the image picker's answer. */
final class MineTestSupport {
    private MineTestSupport() {
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Lays the list out and returns its row that shows the text (in any of its TextViews). */
    static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Whether the view or one of its descendants is a TextView whose text contains the text. */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The colour of the text's span that covers the part (0 if none). */
    static int colorOf(CharSequence text, String part) {
        int at = text.toString().indexOf(part);
        for (ForegroundColorSpan span : ((Spanned) text).getSpans(at, at + part.length(), ForegroundColorSpan.class)) {
            return span.getForegroundColor();
        }
        return 0;
    }

    /** Clicks the view that opens the image picker and answers the picker with one new image. */
    static void pickImage(Activity a, View opener) {
        // the picker refuses to open within 800 ms (of the real clock) of its last opening
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(opener);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", started.getComponent().getClassName());
        File file = new File(a.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
    }
}
