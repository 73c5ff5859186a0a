/*
 * Robolectric tests for the small rules the page screen relies on: TextOps matching, the tg:
 * rewrite, and how the back dispatcher chooses between callbacks and its fallback. The dispatcher
 * test drives one dispatcher through five presses and checks the whole order in one log at the
 * end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules that the jobs rest on: text matching, the tg: address fix and the back dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void textOpsMatchAsTheirCallersExpect() {
        // Tabs, newlines and a non-breaking space are all trimmed, from both ends.
        assertEquals("https://landing.example", TextOps.trim(" \t\u00a0https://landing.example\n ").toString());
        assertEquals("", TextOps.trim("   ").toString());
        assertTrue(TextOps.startsWith("TG:resolve", "tg:", true));
        assertFalse(TextOps.startsWith("TG:resolve", "tg:", false));
        // A prefix longer than the text never matches, even ignoring case.
        assertFalse(TextOps.startsWith("tg", "tg:", true));
        assertEquals(4, TextOps.indexOf("abc tg:x tg:y", "tg:", 0, false));
        // Starting at 5 skips the match at 4, so the next one, at 9, is found.
        assertEquals(9, TextOps.indexOf("abc tg:x tg:y", "tg:", 5, false));
        // Case-sensitive search misses TG:; with ignoreCase it is found at 4.
        assertEquals(-1, TextOps.indexOf("abc TG:x", "tg:", 0, false));
        assertEquals(4, TextOps.indexOf("abc TG:x", "tg:", 0, true));
        assertTrue(TextOps.contains("https://go.onelink.me/x", "onelink"));
        assertFalse(TextOps.contains("https://landing.example", "winline"));
    }

    @Test
    public void normalizeTgSchemeAddsTheSlashesOnce() {
        assertEquals("tg://resolve?domain=news", WebViewActivityClient.normalizeTgScheme("tg:resolve?domain=news"));
        assertEquals("tg://resolve", WebViewActivityClient.normalizeTgScheme("tg://resolve"));
        assertEquals("https://t.me/tg:x", WebViewActivityClient.normalizeTgScheme("https://t.me/tg:x"));
    }

    private static final class Recorder extends BackPressedCallback {
        final String name;
        final List<String> log;

        Recorder(String name, boolean enabled, List<String> log) {
            super(enabled);
            this.name = name;
            this.log = log;
        }

        @Override
        public void handleOnBackPressed() {
            log.add(name);
        }
    }

    @Test
    public void backDispatcherPicksTheNewestEnabledCallbackElseTheFallback() {
        List<String> log = new ArrayList<>();
        // The fallback runs for any press that no enabled callback takes, and it writes "fallback"
        // to the log.
        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(() -> log.add("fallback"));
        Lifecycle lifecycle = new Lifecycle();
        LifecycleProvider owner = () -> lifecycle;
        // The first press, with nothing registered, goes to the fallback.
        dispatcher.onBackPressed();
        Recorder older = new Recorder("older", true, log);
        Recorder newer = new Recorder("newer", true, log);
        Recorder disabled = new Recorder("disabled", false, log);
        dispatcher.addCallback(owner, older);
        dispatcher.addCallback(owner, newer);
        dispatcher.addCallback(owner, disabled);
        // The newest enabled callback takes the press. The disabled one, though added last, is
        // skipped, so "newer" is logged.
        dispatcher.onBackPressed();
        newer.setEnabled(false);
        // With newer disabled, the press reaches "older".
        dispatcher.onBackPressed();
        older.setEnabled(false);
        // With every callback disabled, the dispatcher reports none enabled, and the next press
        // goes to the fallback.
        assertFalse(dispatcher.hasEnabledCallbacks);
        dispatcher.onBackPressed();
        // A callback added for an owner whose lifecycle is already destroyed is never registered,
        // so this last press also reaches the fallback.
        lifecycle.currentState = LifecycleState.DESTROYED;
        dispatcher.addCallback(owner, new Recorder("destroyed", true, log));
        dispatcher.onBackPressed();
        assertEquals(List.of("fallback", "newer", "older", "fallback", "fallback"), log);
    }
}
