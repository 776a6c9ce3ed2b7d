package com.mibetra.zhidian;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Helpers of the Tab*Test classes: MainActivity started as Android starts it, with the user logged in by the page's prefs. */
abstract class TabBase extends ServerTest {
    @Before
    public void freshTabs() {
        // Process-wide state of the app that outlives one test's activity.
        MainActivity.curFragIndex = 0;
        // A user who granted location before: MainActivity's start asks for it otherwise (TabMainTest).
        shadowOf((Application) context).grantPermissions(LOCATION);
    }

    static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** userId null = logged out; else logged in, the permission map filled the app's own way (menu/treeByUser). */
    MainActivity start(String userId) {
        if (userId != null) {
            login(userId);
            MainModule.getPermission();
            waitFor(() -> MainModule.getTradeModelLiveData().getValue() != null);
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        while (shadowOf(a).getNextStartedActivity() != null) ;
        return a;
    }

    static void tab(MainActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.mytab)).getTabAt(i).view.performClick();
        settle();
    }

    /** The view of the tab page of that fragment class. */
    static View page(MainActivity a, Class<? extends androidx.fragment.app.Fragment> c) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + c);
    }

    /** Android takes down the view of that tab page and makes it again while the fragment lives on, as a pager does with a far page. */
    static View remake(MainActivity a, Class<? extends androidx.fragment.app.Fragment> c) {
        androidx.fragment.app.Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().get();
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        settle();
        return f.getView();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The texts a user sees under v; a list is laid out on a screen tall enough for all its rows. */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
        }
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of list rv (laid out) that shows text. */
    static View row(RecyclerView rv, String text) {
        texts(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    /** The web route of the next WebviewActivity started (or the class name of another screen). */
    static String nextScreen(android.app.Activity a) {
        settle();
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) return null;
        if (i.hasExtra("action")) return i.getStringExtra("action");
        String c = i.getComponent().getClassName();
        return c.substring(c.lastIndexOf('.') + 1);
    }

    JsonObject row(String table, String key, String value) {
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray(table)) {
                if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
            }
            return null;
        }
    }

    String dataPoints() {
        synchronized (server) {
            return server.data().getAsJsonArray("dataPoints").toString();
        }
    }
}
