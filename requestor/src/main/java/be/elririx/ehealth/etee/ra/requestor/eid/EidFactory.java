package be.elririx.ehealth.etee.ra.requestor.eid;

import be.elririx.ehealth.etee.ra.requestor.environment.PropertyName;

import java.awt.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A singleton for creating the eID facade class. This facade class hides the
 * actual eID implementation/API the RA Requestor application is using for
 * interacting with the client environment and the Belgian eID card.
 *
 */
public final class EidFactory {

    private static Logger LOGGER = LoggerFactory.getLogger(EidFactory.class);

    private static EidFactory instance = null;

    /**
     * Created lazily on first call; later calls return the same instance.
     */
    public static EidFactory getInstance() {
        if (instance == null) {
            instance = new EidFactory();
        }
        return instance;
    }

    /*
     * Cannot be instantiated.
     */
    private EidFactory() {
    }

    /**
     * Creates the right instance of the Eid implementation.
     *
     * @param parentComponent the GUI parent window.
     */
    public Eid createEid(Component parentComponent) {
        String eidImplementation = PropertyName.eidImplementation.getPropertyValue();
        LOGGER.info("Creating eID implementation instance ({}={})", PropertyName.eidImplementation, eidImplementation);
        Eid eid;
        // Only the exact simple class name "EidKeyStoreFileImpl" selects the test key store. Any
        // other value, or null, selects the card implementation.
        if (EidKeyStoreFileImpl.class.getSimpleName().equals(eidImplementation)) {
            eid = new EidKeyStoreFileImpl(parentComponent);
        } else {
            eid = new EidCommonsImpl(parentComponent);
        }
        LOGGER.info("Created eID implementation of type {}", eid.getClass().getName());
        return eid;
    }
}
