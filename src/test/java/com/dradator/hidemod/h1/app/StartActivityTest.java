package com.dradator.hidemod.h1.app;

import static com.evmevik.baelibrary.app.GamesActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final File dataDir = new File("/data/data/com.dradator.hidemod");

    @After
    public void deleteUnpacked() throws Exception {
        if (dataDir.exists()) {
            Files.walk(dataDir.toPath()).sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
        }
    }

    /** Runs StartActivity until it opens its next screen, which it returns. */
    static Intent runUntilNextScreen(StartActivity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunUnpacksBothArchivesThenOpensWelcome() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = runUntilNextScreen(activity);

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("level=1\n", new String(Files.readAllBytes(new File(dataDir, "files/config.txt").toPath())));
        assertTrue(new File(dataDir, "shared_prefs/game.xml").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Android/obb/com.dradator.hidemod/main.obb").exists());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ccdata", Context.MODE_PRIVATE)
                .getBoolean("state", false));
    }

    @Test
    public void failedUnpackIsDoneAgainOnTheNextLaunch() throws Exception {
        File blocked = new File(Environment.getExternalStorageDirectory(), "Android");
        blocked.getParentFile().mkdirs();
        blocked.createNewFile();
        Intent next = runUntilNextScreen(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("ccdata", Context.MODE_PRIVATE)
                .getBoolean("state", false));

        blocked.delete();
        runUntilNextScreen(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Android/obb/com.dradator.hidemod/main.obb").exists());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ccdata", Context.MODE_PRIVATE)
                .getBoolean("state", false));
    }

    @Test
    public void laterLaunchOpensWelcomeAtOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ccdata", Context.MODE_PRIVATE)
                .edit().putBoolean("state", true).commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(!dataDir.exists());
    }

    @Test
    public void unpackLeavesExistingFilesUntouched() throws Exception {
        File config = new File(dataDir, "files/config.txt");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "mine".getBytes(StandardCharsets.UTF_8));

        runUntilNextScreen(Robolectric.buildActivity(StartActivity.class).setup().get());

        assertEquals("mine", new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dataDir, "shared_prefs/game.xml").exists());
    }
}
