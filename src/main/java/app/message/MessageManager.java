/*
 * One shared instance keeps the current message listener; setListener replaces it, and getListener
 * returns null until a listener has been set.
 */
package app.message;

/**
 * Holds the listener that new messages go to.
 */
public class MessageManager {
    private static final MessageManager instance = new MessageManager();
    /**
     * Volatile so a listener set on one thread is seen by readers on other threads.
     */
    private volatile MessageListener listener;

    public interface MessageListener {
        void onMessage(String content);
    }

    public static MessageManager getInstance() {
        return instance;
    }

    public MessageListener getListener() {
        return listener;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
