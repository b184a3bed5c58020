/*
 * Tests OpEvent's send counts and its queue: counts sit in the ocpxeve preferences under "E" plus
 * the id, the queue is its private ids field read by reflection, and sent requests are read back
 * from its log. Each launch sets the earlier launch count, swaps in a new OpEvent and builds the
 * game screen, as at a new start.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.daidai.jieya.CusActivity;
import com.daidai.jieya.Fresh;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OpEventTest {
    private final SharedPreferences counts = RuntimeEnvironment.getApplication().getSharedPreferences("ocpxeve", 0);

    @Before
    public void fresh() {
        Fresh.app();
    }

    /** Starts the game screen, as the app does on each launch, after activeCount earlier ones. */
    private OpEvent launch(int activeCount, Integer... splashIds) {
        // commit writes at once, so the count is in place before OpEvent reads it.
        counts.edit().putInt("EActive", activeCount).commit();
        // Dropping the singleton makes getInstance build a new OpEvent, as in a new process.
        Fresh.set(OpEvent.class, "opobj", null);
        for (int id : splashIds) OpEvent.getInstance().splashEve(id);
        Robolectric.buildActivity(CusActivity.class).setup();
        return OpEvent.getInstance();
    }

    private static Object queue(OpEvent event) {
        return Fresh.get(event, "ids");
    }

    private static List<String> requests() {
        return ShadowLog.getLogsForTag(OpEvent.TAG).stream().map(l -> l.msg)
                .filter(m -> m.startsWith("请求 == ")).map(m -> m.substring(6)).collect(Collectors.toList());
    }

    @Test
    public void launchCounterAndSplashIdsAreQueuedUpToTheirLimit() {
        counts.edit().putInt("E12000", 100).commit();
        // The first launch queues id 1; 11000 goes out with count 0 and its count becomes 1;
        // 12000, already at 100, is neither queued nor counted. The next launch, at count 5,
        // queues 61005 and 11001.
        assertEquals(Arrays.asList(1, 11000), queue(launch(0, 11000, 12000)));
        assertEquals(1, counts.getInt("E11000", 0));
        assertEquals(100, counts.getInt("E12000", 0));
        assertEquals(Arrays.asList(61005, 11001), queue(launch(5, 11000)));
        // A count of 99 still queues 61099; at 100 nothing is queued, yet the count still rises to
        // 101.
        assertEquals(Arrays.asList(61099), queue(launch(99)));
        assertEquals(Arrays.asList(), queue(launch(100)));
        assertEquals(101, counts.getInt("EActive", 0));
    }

    @Test
    public void appEventSendsIdPlusCountUntilOneHundred() {
        OpEvent event = launch(1);
        for (int i = 0; i < 3; i++) event.appEve(21000);
        // Each appEve sends the id plus its count so far: 21000, 21001, 21002.
        assertEquals(Arrays.asList(61001, 21000, 21001, 21002), queue(event));
        counts.edit().putInt("E22000", 100).commit();
        event.appEve(22000);
        assertEquals(4, ((List<?>) queue(event)).size());
        assertEquals(100, counts.getInt("E22000", 0));
    }

    @Test
    public void knownOaidUploadsTheQueueThenEachEvent() throws Exception {
        System.setProperty("msa.oaid", "OAID-1");
        OpEvent event = launch(0);
        // MdidSdkHelper answers on a new thread, so this waits up to 100 rounds of 20 ms for the
        // first request, running the main looper each round.
        for (int i = 0; i < 100 && requests().isEmpty(); i++) {
            Thread.sleep(20);
            Fresh.idle(0);
        }
        String report = "https://report.example/ads/ocpx_report?oaid=OAID-1&pkg=com.daidai.jieya";
        // The first upload carries the queued first-launch id 1 as customType, with dataType 1.
        assertEquals(Arrays.asList(report + "&dataType=1&customType=1"), requests());
        event.appEve(31000);
        // With the oaid known, appEve sends at once, with dataType 20 and the id itself as
        // customType.
        assertEquals(report + "&dataType=20&customType=31000", requests().get(1));
        // Sent at once, not queued; the request itself fails here (no such host) and is only logged.
        assertEquals(Arrays.asList(1), queue(event));
    }
}
