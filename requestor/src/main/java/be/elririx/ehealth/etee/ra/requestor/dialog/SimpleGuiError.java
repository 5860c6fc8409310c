/*
 * Collects the text shown to the user and a fuller log for developers, from either a plain string
 * or a throwable. For a BusinessException, each error code becomes one translated user message and
 * a block of log lines. Any other throwable contributes only its getMessage(), which may be null.
 * Both throwable paths end the log with the full stack trace.
 */
package be.elririx.ehealth.etee.ra.requestor.dialog;

import be.elririx.ehealth.etee.domain.ErrorCode;
import be.elririx.ehealth.etee.domain.ParametersErrorCode;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Error holder for the user interface: user friendly messages plus a log for developers.
 */
public class SimpleGuiError implements GuiError {

    private static final Logger LOG = LoggerFactory.getLogger(SimpleGuiError.class);

    /**
     * Keeps insertion order, so messages appear in the same order as the business error codes.
     */
    private List<String> messages = new LinkedList<>(); //a list of user friendly messages
    private StringBuffer log = new StringBuffer(); // a log intending for developers to help them discover the error

    /**
     * The same text becomes both the single message and the whole log, with no trailing newline
     * and no stack trace.
     */
    public SimpleGuiError(String error) {
        messages.add(error);
        log.append(error);
    }

    /**
     * The exception must be non-null: both branches call methods on it.
     */
    public SimpleGuiError(Throwable exception) {
        if (exception instanceof BusinessException) {
            BusinessException businessException = (BusinessException) exception;
            List<ErrorCode> bErrors = businessException.getBusinessErrors();
            for (ErrorCode error : bErrors) {
                String translatedError = LanguageManager.translate(error);
                messages.add(translatedError);
                // Each error adds two log lines, the translated text and then "name : message",
                // plus a parameters line for parameterised errors.
                log.append(translatedError).append("\n");
                log.append(error.getName()).append(" : ").append(error.getMessage()).append("\n");
                // Stays null for errors without parameters, so the debug line below then prints
                // "null".
                LinkedHashMap<String, String> parameters = null;
                if (error instanceof ParametersErrorCode) {
                    ParametersErrorCode parameterizedError = (ParametersErrorCode) error;
                    parameters = parameterizedError.getParameters();
                    log.append("Parameters: ").append(parameters).append("\n");
                }
                LOG.debug("getName : " + error.getName() + " getMessage : " + error.getMessage() + " getParameters : " + parameters);
            }
        } else {
            messages.add(exception.getMessage());
        }
        // Appended after all the per-error lines, so the stack trace always closes the log.
        log.append(getStackTrace(exception));
    }

    @Override
    public String getErrorLog() {
        return log.toString();
    }

    @Override
    public List<String> getMessages() {
        // Returns the internal list itself, so changes made by a caller show up in later reads.
        return messages;
    }

    private String getStackTrace(Throwable t) {
        return ExceptionUtils.getStackTrace(t);
    }

}
