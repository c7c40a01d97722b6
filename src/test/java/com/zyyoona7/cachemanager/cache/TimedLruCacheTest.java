/*
 * Checks TimedLruCache's per-entry lifetimes: 60000 ms keeps a value, 0 ends it at once, and -1
 * never ends it.
 */
package com.zyyoona7.cachemanager.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimedLruCacheTest {

    @Test
    public void valueLivesUntilItsLifetimeEndsAndMinusOneIsPermanent() {
        TimedLruCache<String, String> cache = new TimedLruCache<>();
        cache.put("alive", "a", 60_000L);
        cache.put("ended", "b", 0L);
        cache.put("forever", "c", -1L);

        assertEquals("a", cache.get("alive"));
        assertNull(cache.get("ended"));
        assertEquals("c", cache.get("forever"));
        // Only the two live entries are counted, so the ended entry is no longer held.
        assertEquals(2, cache.size());
    }
}
