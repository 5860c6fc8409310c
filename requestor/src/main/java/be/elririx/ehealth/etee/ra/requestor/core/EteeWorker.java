package be.elririx.ehealth.etee.ra.requestor.core;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A background task of the wizard. The keys it publishes are fired as the "process" property, so
 * progress panels can translate them. When it ends, success gets the result; a failure goes to the
 * error handler without its ExecutionException wrappers, however deeply nested workers wrapped it.
 * A cancelled worker reports nothing.
 */
public abstract class EteeWorker<T, V> extends SwingWorker<T, V> {

    protected final Logger LOG = LoggerFactory.getLogger(getClass());

    private final EteeErrorHandler errorHandler;

    public EteeWorker(EteeErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    protected void process(List<V> chunks) {
        for (V chunk : chunks) {
            firePropertyChange("process", null, chunk);
        }
    }

    @Override
    protected void done() {
        if (isCancelled()) {
            LOG.info("Task cancelled");
            return;
        }
        try {
            success(get());
        } catch (ExecutionException e) {
            error(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected void success(T result) {
    }

    protected void error(ExecutionException exception) {
        Throwable cause = exception;
        while (cause instanceof ExecutionException && cause.getCause() != null) {
            cause = cause.getCause();
        }
        LOG.error("Task failed", cause);
        errorHandler.handleError(cause);
    }
}
