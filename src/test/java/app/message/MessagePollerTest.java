/*
 * Drives the message poller against the stub server and checks what reaches the MessageManager
 * listener. A new id is delivered once and a seen id is skipped. Answers with no usable message
 * deliver nothing, and an answer that is not OK makes the round wait. serve() points the stub at a
 * fresh answer file. pollOnce() runs a single poll on its own thread, interrupting it until it
 * ends so its waits are cut short, then idles the main looper so queued deliveries land in
 * delivered before the test asserts.
 */
package app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meta.twzb.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessagePollerTest {
    /**
     * Collects each delivered content in order; the tests compare its toString(), so "[Welcome]"
     * means exactly one delivery and "[]" means none.
     */
    private final List<String> delivered = new CopyOnWriteArrayList<>();

    @Before
    public void listen() throws Exception {
        // The stub server must answer before any poll; server() starts it at most once per run,
        // however many tests call it.
        Game.server();
        MessageManager.getInstance().setListener(delivered::add);
    }

    private static void serve(String answer) throws Exception {
        // Each call writes a new temp file and repoints the stub at it, leaving earlier answer
        // files as they were.
        Path file = Files.createTempFile("messages", ".json");
        Files.write(file, answer.getBytes("UTF-8"));
        StubServer.messages = file;
    }

    /**
     * One round of poll(); its waits are cut short, so no test waits out an interval.
     */
    private static void pollOnce() throws Exception {
        Thread round = new Thread(MessagePoller.getInstance()::poll);
        round.start();
        // poll may begin another wait after one is interrupted, so the interrupt is repeated every
        // 20 ms until the thread has actually finished.
        while (round.isAlive()) {
            round.interrupt();
            round.join(20);
        }
        // Lets work that the round queued on the main looper run before the caller reads
        // delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void pollingDeliversANewMessageOnce() throws Exception {
        serve("{\"resultCode\":200,\"data\":{\"interval\":1,\"message\":[{\"id\":\"m1\",\"content\":\"Welcome\"}]}}");
        MessagePoller.getInstance().startPolling();
        // Waits up to five seconds for the first delivery from the started polling loop, idling
        // the main looper each 20 ms so queued deliveries can run.
        for (long end = System.currentTimeMillis() + 5000; delivered.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals("[Welcome]", delivered.toString());
        // The poller goes on at the interval the answer gives: one long one, so it stays out of the
        // other tests' way.
        serve("{\"resultCode\":200,\"data\":{\"interval\":3600}}");
        // Waits 1.5 s, longer than the interval of 1 the first answer gave, so another round runs
        // against the new answer; a second delivery of m1 would show up in the assert below.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals("[Welcome]", delivered.toString());
    }

    @Test
    public void aSeenIdIsNotDeliveredAgain() throws Exception {
        serve("{\"resultCode\":200,\"data\":{\"message\":[{\"id\":\"m2\",\"content\":\"Patch\"}]}}");
        // Two rounds over the same answer: m2 must reach the listener only the first time, and m3
        // must still arrive afterwards.
        pollOnce();
        pollOnce();
        serve("{\"resultCode\":200,\"data\":{\"message\":[{\"id\":\"m3\",\"content\":\"Event\"}]}}");
        pollOnce();
        assertEquals("[Patch, Event]", delivered.toString());
    }

    @Test
    public void answersWithoutAMessageDeliverNothing() throws Exception {
        // In turn: no data, data without a message list, a message whose id is empty, and text
        // that is not JSON.
        for (String answer : new String[]{"{\"resultCode\":200}", "{\"resultCode\":200,\"data\":{\"interval\":1}}",
                "{\"resultCode\":200,\"data\":{\"message\":[{\"id\":\"\",\"content\":\"x\"}]}}", "not json"}) {
            serve(answer);
            pollOnce();
        }
        // no answer at all
        StubServer.messages = Files.createTempFile("messages", ".json").resolveSibling("missing.json");
        pollOnce();
        assertEquals("[]", delivered.toString());
    }

    @Test
    public void anAnswerThatIsNotOkWaitsBeforeTheNextRound() throws Exception {
        serve("{\"resultCode\":500}");
        Thread round = new Thread(MessagePoller.getInstance()::poll);
        round.start();
        round.join(500);
        // Sampled after 500 ms: a round still alive then is taken as waiting after the refused
        // answer; the loop below still ends it before the assert.
        boolean waiting = round.isAlive();
        while (round.isAlive()) {
            round.interrupt();
            round.join(20);
        }
        assertTrue("no wait after a refused answer", waiting);
    }
}
