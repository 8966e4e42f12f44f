/*
 * Polls a server on one background thread and passes unseen messages to the listener held by
 * MessageManager. Each poll makes a blocking request, delivers at most the first message through
 * Scheduler, and records its id in Cache. It then sleeps before returning, so the sleep sets the
 * polling rate.
 */
package app.message;

import android.text.TextUtils;

import com.eskyfun.sdk.network.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagePoller {

    private PollThread pollThread;

    public static MessagePoller getInstance() {
        return InstanceHolder.instance;
    }

    public void startPolling() {
        if (pollThread == null) {
            pollThread = new PollThread() {
                @Override
                public void run() {
                    while (running) {
                        poll();
                    }
                }
            };
            pollThread.start();
        }
    }

    // Fetches the latest message once, delivers it if not seen before, then waits for the next round.
    final void poll() {
        String response = getHttpRequest().execute();
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                int resultCode = object.optInt("resultCode");
                try {
                    JSONObject data = object.optJSONObject("data");
                    JSONArray array = data.optJSONArray("message");
                    // Only the first entry is read. A missing data object or message array throws
                    // here and lands in the catch below, which only logs, so the sleep step still
                    // runs.
                    JSONObject mobj = array.optJSONObject(0);
                    String msgId = mobj.optString("id");
                    String content = mobj.optString("content");
                    AppLog.print("message size " + array.length() + "msg: " + content);
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(msgId)) {
                        // An id already stored under its prefixed key counts as delivered, so that
                        // message is skipped.
                        if (Cache.get("msgId" + msgId, null) == null) {
                            Scheduler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The id is stored only when the scheduled task runs, just
                                    // before the listener is notified.
                                    Cache.put("msgId" + msgId, content);
                                    if (MessageManager.getInstance().getListener() != null) {
                                        MessageManager.getInstance().getListener().onMessage(content);
                                    }
                                }
                            }, 5);
                        }
                    }
                } catch (Exception e) {
                    AppLog.print("没有VIP信息");
                }
                if (resultCode == 200) {
                    try {
                        // The server sets the wait in seconds, with 120 as the default. An
                        // interval of 30 sleeps 30000 ms, while a negative value makes sleep throw
                        // and falls back to 120 s.
                        int interval = object.optJSONObject("data").optInt("interval", 120);
                        Thread.sleep(interval * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Thread.sleep(1000 * 120);
                    }
                } else {
                    // Any other result code waits 120 s too, so the loop never polls back to back.
                    Thread.sleep(1000 * 120);
                }
            } catch (Exception e) {
                // Malformed JSON, or an interrupt thrown from one of the sleeps outside the inner
                // try, ends here and waits another 120 s.
                e.printStackTrace();
                try {
                    Thread.sleep(1000 * 120);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            try {
                Thread.sleep(1000 * 120);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }

    }

    private HttpRequest getHttpRequest() {
        return ApiClient.createRequest();
    }

    class PollThread extends Thread {

        boolean running;

        @Override
        public synchronized void start() {
            // Set before the thread starts so the run loop sees it true on its first check.
            running = true;
            super.start();
        }
    }

    /**
     * The instance is built when getInstance first touches this class, and class loading makes
     * that creation thread-safe.
     */
    static class InstanceHolder {

        private static final MessagePoller instance = new MessagePoller();
    }
}
