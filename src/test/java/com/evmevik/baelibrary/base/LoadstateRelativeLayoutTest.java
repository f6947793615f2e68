/*
 * Checks that each load-state call on LoadstateRelativeLayout leaves exactly the matching view
 * visible. StateLayout hands four plain views to the overridden getters. visible() idles the main
 * looper, then joins the names of the visible views in a fixed order, so a wrong state shows up as
 * extra or missing names in a single string.
 */
package com.evmevik.baelibrary.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadstateRelativeLayoutTest {

    /**
     * Each getter returns its own view, so the tests can check the visibility of each view on its
     * own.
     */
    static class StateLayout extends LoadstateRelativeLayout {
        final View content;
        final View loading;
        final View failed;
        final View empty;

        StateLayout(Context context) {
            super(context);
            content = new View(context);
            loading = new View(context);
            failed = new View(context);
            empty = new View(context);
        }

        @Override
        public View getContentView() {
            return content;
        }

        @Override
        public View getLoadingView() {
            return loading;
        }

        @Override
        public View getLoadFailedView() {
            return failed;
        }

        @Override
        public View getEmptyView() {
            return empty;
        }
    }

    /**
     * Idling first lets any visibility change posted to the main looper take effect before it is
     * read. An empty string means none of the four views is visible.
     */
    private static String visible(StateLayout layout) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder();
        View[] views = {layout.loading, layout.failed, layout.empty, layout.content};
        String[] names = {"loading", "failed", "empty", "content"};
        for (int i = 0; i < views.length; i++) {
            if (views[i].getVisibility() == View.VISIBLE) {
                shown.append(names[i]);
            }
        }
        return shown.toString();
    }

    @Test
    public void eachStateShowsExactlyItsView() {
        StateLayout layout = new StateLayout(RuntimeEnvironment.getApplication());
        layout.onLoadStart();
        assertEquals("loading", visible(layout));
        layout.onLoadFailed();
        assertEquals("failed", visible(layout));
        layout.onLoadEmpty();
        assertEquals("empty", visible(layout));
        // After onLoadNoEmpty none of the four views is visible, not even content, which stays
        // hidden until onLoadSuccess.
        layout.onLoadNoEmpty();
        assertEquals("", visible(layout));
        layout.onLoadSuccess();
        assertEquals("content", visible(layout));
    }
}
