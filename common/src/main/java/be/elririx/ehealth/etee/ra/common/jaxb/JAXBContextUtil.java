package be.elririx.ehealth.etee.ra.common.jaxb;

import be.belrarex.ehealth.errors.service.v1.ObjectFactory;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * This class exposes the JAXBContext for the eTEE Common, eTKENROL & eTEE RA related JAXB wrapped classes (@XmlRootElement)
 */
public class JAXBContextUtil {

    // JAXBContext is thread safe
    private static final JAXBContext ETEE_RA_CONTEXT;

    static {
        try {
            // Built once at class load; only types reachable from these five factories can be
            // bound with it.
            ETEE_RA_CONTEXT = JAXBContext.newInstance(ObjectFactory.class,
                    be.belrarex.ehealth.etee.commons.core.v2.ObjectFactory.class,
                    be.belrarex.ehealth.certra.core.v2.ObjectFactory.class,
                    be.belrarex.ehealth.certra.protocol.v2.ObjectFactory.class,
                    be.belrarex.ehealth.etkra.protocol.v2.ObjectFactory.class);
        } catch (JAXBException e) {
            // Failing here aborts class initialization; later uses of this class then throw
            // NoClassDefFoundError.
            throw new RuntimeException(e);
        }
    }

    /**
     * The eTEE RA JAXBContext instance
     * @return The eTEE RA JAXBContext instance
     */
    public static JAXBContext getEteeRaContext() {
        // JAXBContext is thread safe
        return ETEE_RA_CONTEXT;
    }
}
