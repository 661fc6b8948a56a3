package ads.utils;

/**
 * 被回调时把 {@link AdStrategy#shownOnce} 置为 true。
 */
public final class FlagSetAction implements Runnable {

    @Override
    public final void run() {
        // Only sets the shared flag; nothing here clears it.
        AdStrategy.shownOnce.set(true);
    }

}
