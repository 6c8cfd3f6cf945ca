package au.com.jalmetra.ejap.Resources;

/**
 * SwingWorker
 * 
 * Runs a piece of work on a thread of its own, so that the AWT thread stays free.
 */
public abstract class SwingWorker {

    /**
     * The work; called on the worker's own thread.
     * @return the work's result
     */
    public abstract Object construct();

    /**
     * Starts a new thread that calls construct().
     */
    public void start() {
        new Thread(new Runnable() {
            public void run() {
                construct();
            }
        }).start();
    }
}
