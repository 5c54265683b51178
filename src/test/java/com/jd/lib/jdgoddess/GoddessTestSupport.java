package com.jd.lib.jdgoddess;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.TemporaryFolder;

import stubserver.DataStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Shared by the goddess tests: a private copy of the goddess data, and finding shown texts. */
public final class GoddessTestSupport {

    private GoddessTestSupport() {
    }

    /** Copies stubs/data/goddess_*.json into a new folder of temp and points the stand-in server at it. */
    public static File useDataCopy(TemporaryFolder temp) throws IOException {
        File dir = temp.newFolder();
        File[] files = new File("stubs/data").listFiles((d, name) -> name.startsWith("goddess_"));
        for (File file : files) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        }
        System.setProperty(DataStore.DATA_PROPERTY, dir.getPath());
        return dir;
    }

    /** Replaces text in one data file of the folder. */
    public static void edit(File dir, String kind, String from, String to) throws IOException {
        File file = new File(dir, kind + ".json");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Files.write(file.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** Writes one data file of the folder. */
    public static void write(File dir, String kind, String json) throws IOException {
        Files.write(new File(dir, kind + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public static void restoreData() {
        System.clearProperty(DataStore.DATA_PROPERTY);
    }

    /** The shown TextView with exactly this text, or null. */
    public static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type in the tree (depth first), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
