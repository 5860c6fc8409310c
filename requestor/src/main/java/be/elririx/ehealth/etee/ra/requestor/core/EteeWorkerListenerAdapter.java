package be.elririx.ehealth.etee.ra.requestor.core;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Listens for the end of a worker: done() is called whatever the outcome, then success(result)
 * when the worker completed normally. Failures were already reported by the worker itself.
 */
public class EteeWorkerListenerAdapter<T, V> implements PropertyChangeListener {

    private final EteeWorker<T, V> worker;

    public EteeWorkerListenerAdapter(EteeWorker<T, V> worker) {
        this.worker = worker;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (!"state".equals(evt.getPropertyName()) || evt.getNewValue() != SwingWorker.StateValue.DONE) {
            return;
        }
        done();
        if (worker.isCancelled()) {
            return;
        }
        try {
            success(worker.get());
        } catch (ExecutionException e) {
            // reported by the worker
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void done() {
    }

    public void success(T result) {
    }
}
