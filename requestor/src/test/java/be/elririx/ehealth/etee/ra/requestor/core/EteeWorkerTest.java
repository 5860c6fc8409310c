/*
 * Tests how EteeWorker passes on its outcome. The test Worker either returns a string, throws a
 * given exception, runs a nested Worker and returns its result, or sleeps until it is cancelled.
 * runToEnd attaches listeners that log done, success and process events into calls, then starts
 * the worker, cancels it if it blocks, and waits for done. Failures go to the shared handler,
 * which logs them into reported.
 */
package be.elririx.ehealth.etee.ra.requestor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class EteeWorkerTest {

    /**
     * The worker thread and the event dispatch thread write these lists while the test thread
     * reads them, so they are copy-on-write lists.
     */
    private final List<Throwable> reported = new CopyOnWriteArrayList<>();
    private final EteeErrorHandler handler = reported::add;
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private class Worker extends EteeWorker<String, String> {
        private final Object outcome;

        Worker(Object outcome) {
            super(handler);
            this.outcome = outcome;
        }

        @Override
        protected String doInBackground() throws Exception {
            publish("work.step");
            // The nested worker reports its own failure to the same handler. The outer get then
            // fails, so the outer worker reports as well.
            if (outcome instanceof Worker) {
                Worker inner = (Worker) outcome;
                inner.execute();
                return inner.get();
            }
            if (outcome instanceof Exception) {
                throw (Exception) outcome;
            }
            if ("block".equals(outcome)) {
                // Sleeps long enough for runToEnd to cancel it; the interrupt ends the sleep.
                Thread.sleep(60000);
            }
            return (String) outcome;
        }
    }

    private void runToEnd(Worker worker) throws Exception {
        CountDownLatch ended = new CountDownLatch(1);
        worker.addPropertyChangeListener(new EteeWorkerListenerAdapter<String, String>(worker) {
            @Override
            public void done() {
                calls.add("done");
                ended.countDown();
            }

            @Override
            public void success(String result) {
                calls.add("success:" + result);
            }
        });
        worker.addPropertyChangeListener(event -> {
            if ("process".equals(event.getPropertyName())) {
                calls.add("process:" + event.getNewValue());
            }
        });
        worker.execute();
        // Gives the worker time to enter its sleep before cancel(true) interrupts it.
        if ("block".equals(worker.outcome)) {
            Thread.sleep(200);
            worker.cancel(true);
        }
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // Queues an empty task behind any events still pending on the event dispatch thread.
        // Listener calls made after done are therefore logged before the assertions read calls.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void successReachesTheListenerAndPublishedKeysArriveAsProcess() throws Exception {
        runToEnd(new Worker("result"));
        assertTrue(reported.isEmpty());
        assertTrue(calls.contains("process:work.step"));
        assertTrue(calls.indexOf("done") < calls.indexOf("success:result"));
    }

    @Test
    void failureReachesTheHandlerAsTheOriginalExceptionAndNoSuccessIsCalled() throws Exception {
        BusinessException failure = new BusinessException("no qualities", RaRequestorErrorCodes.NO_QUALITIES_FOUND);
        runToEnd(new Worker(new Worker(failure)));
        // The inner and the outer worker both report, and each report is the original exception,
        // not a wrapper from get.
        assertEquals(2, reported.size());
        assertSame(failure, reported.get(0));
        assertSame(failure, reported.get(1));
        assertEquals(List.of("done"), calls.stream().filter(c -> !c.startsWith("process")).toList());
    }

    @Test
    void cancelledWorkerReportsNothingButDoneIsCalled() throws Exception {
        runToEnd(new Worker("block"));
        assertTrue(reported.isEmpty());
        assertEquals(List.of("done"), calls.stream().filter(c -> !c.startsWith("process")).toList());
    }
}
