/*
 * Checks AndroidProtect's three checks. Each answer is the SHA-256 hex digest of "true" or "false"
 * followed by a further string, so a caller compares digests instead of reading a plain boolean.
 * sha256 builds the expected values: the text's UTF-8 bytes are hashed and each byte is written as
 * two lowercase hex digits. startGame builds a UnityPlayerActivity first, because the tests reach
 * the package manager through UnityPlayer.currentActivity.
 */
package com.talnerel.androidprotector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class AndroidProtectTest {

    @Before
    public void startGame() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // %02x pads each byte to two digits, so every digest is 64 characters.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void checkBundleComparesTheSaltedPackageName() throws Exception {
        // The hash of the app's own package name plus "salt" matches, giving sha256("true" +
        // "reply"). Any other name gives "false" + "reply". Here the reply string, not the salt,
        // is appended to the verdict.
        assertEquals(sha256("truereply"),
                AndroidProtect.checkBundle(sha256("com.dradator.hidemodsalt"), "salt", "reply"));
        assertEquals(sha256("falsereply"),
                AndroidProtect.checkBundle(sha256("com.other.appsalt"), "salt", "reply"));
    }

    @Test
    public void checkInstallerAnswersTrueOnlyForTheAllowedStore() throws Exception {
        // With no installer recorded for the package, the answer is false.
        assertEquals(sha256("falsesalt"), AndroidProtect.checkInstaller("com.store", "salt"));

        // Records "com.store" as the installer of com.dradator.hidemod, so only that exact store
        // name answers true.
        UnityPlayer.currentActivity.getPackageManager().setInstallerPackageName("com.dradator.hidemod", "com.store");
        assertEquals(sha256("truesalt"), AndroidProtect.checkInstaller("com.store", "salt"));
        assertEquals(sha256("falsesalt"), AndroidProtect.checkInstaller("com.other.store", "salt"));
    }

    @Test
    public void checkStoreAnswersWhetherTheStoreIsInstalled() throws Exception {
        // The store is not installed yet, so the answer is false until the shadow package manager
        // gets its PackageInfo.
        assertEquals(sha256("falsesalt"), AndroidProtect.checkStore("com.store", "salt"));

        PackageInfo store = new PackageInfo();
        store.packageName = "com.store";
        shadowOf(UnityPlayer.currentActivity.getPackageManager()).installPackage(store);
        assertEquals(sha256("truesalt"), AndroidProtect.checkStore("com.store", "salt"));
    }
}
