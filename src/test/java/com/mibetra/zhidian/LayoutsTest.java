/*
 * Robolectric check that every generated view binding class inflates, and that the app name string
 * still resolves at a fixed numeric id. It lists the compiled binding package directory on the
 * test classpath and loads each class whose file ends in Binding.class. It then calls that class's
 * static inflate(LayoutInflater) under the app theme and asserts a non-null root.
 */
package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    @Test
    public void everyBindingInflatesAndAppNameKeepsItsPinnedId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The theme wrapper lets layouts resolve theme attributes during inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        String pkg = "com.mibetra.zhidian.databinding";
        // Works only when the binding classes sit in a directory rather than a jar, since File
        // needs a file URI.
        File dir = new File(getClass().getClassLoader().getResource(pkg.replace('.', '/')).toURI());
        int count = 0;
        for (String f : dir.list()) {
            if (!f.endsWith("Binding.class")) continue;
            // Strips the 6-character .class suffix; for example, ItemNoticeBinding.class becomes
            // ItemNoticeBinding.
            Class<?> c = Class.forName(pkg + "." + f.substring(0, f.length() - 6));
            try {
                ViewBinding b = (ViewBinding) c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(f, b.getRoot());
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the failure names the file and shows the
                // inflation error itself.
                throw new AssertionError(f, e.getCause());
            }
            count++;
        }
        // Guards against an empty or mismatched directory passing without checking anything.
        assertTrue(count > 0);
        // Compares against a hard-coded resource id, so any change in the id assigned to app_name
        // fails here.
        assertEquals(app.getString(R.string.app_name), app.getString(2131820640));
    }
}
