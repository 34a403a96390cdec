/*
 * Inflates each of the app's own layouts under the app theme and fails with one line per layout
 * that throws, so a broken layout shows up without opening its screen.
 */
package com.garvavik.datapandora;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application replaces the app's own, so the app's start-up code does not run for this
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    /** Inflates every layout of src/main/res/layout in the app theme; names each one that fails. */
    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper context =
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also holds layouts from libraries; only those with a file in this module's
            // layout folder, relative to the working directory, are tried.
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                continue;
            }
            count++;
            try {
                // Inflating against a throwaway FrameLayout without attaching gives each root
                // layout parameters of that parent type.
                inflater.inflate(field.getInt(null), new FrameLayout(context), false);
            } catch (Throwable e) {
                Throwable cause = e;
                // The deepest cause goes next to the outer message, since inflation wraps the
                // error that actually failed.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(field.getName() + ": " + e.getMessage() + " <- " + cause);
            }
        }
        // With a wrong working directory no file would match, and this stops the test from passing
        // with nothing checked.
        assertTrue("no layouts found", count > 0);
        assertTrue(failed.size() + " of " + count + " layouts fail:\n" + String.join("\n", failed),
                failed.isEmpty());
    }
}
