package com.jd.lib.jdmiaosha.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import stubserver.DataStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test helpers of the inner screens: finding shown texts and pointing the stand-in server at a
 * data folder of the test's own.
 */
public final class InnerTestViews {

    private InnerTestViews() {
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view under root with the given id, or null. */
    public static View findShown(View root, int id) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The ancestor of view that is a direct child of parent, or null. */
    public static View childOf(ViewGroup parent, View view) {
        View current = view;
        while (current != null && current.getParent() != parent) {
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return current;
    }

    /**
     * Points the stand-in server at a new folder holding one file (kind.json = json) and returns
     * the folder; restoreData undoes it.
     */
    public static File useData(String kind, String json) throws IOException {
        File dir = Files.createTempDirectory("inner-data").toFile();
        Files.write(new File(dir, kind + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(DataStore.DATA_PROPERTY, dir.getAbsolutePath());
        return dir;
    }

    public static void restoreData() {
        System.clearProperty(DataStore.DATA_PROPERTY);
    }
}
