package be.elririx.ehealth.etee.ra.common.jaxb;

import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXB;

/**
 * This class exposes common JAXB marshalling methods
 */
public class JAXBMarshaller {

    /**
     * Marshall an object
     *
     * @param jaxbElement the JAXB wrapped object
     * @return A byte[] containing the object
     */
    public static byte[] marshallToBytes(Object jaxbElement) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // Binds with a context derived from the object's class, not getEteeRaContext(); failures
        // surface as unchecked exceptions.
        JAXB.marshal(jaxbElement, output);

        return output.toByteArray();

    }


}
