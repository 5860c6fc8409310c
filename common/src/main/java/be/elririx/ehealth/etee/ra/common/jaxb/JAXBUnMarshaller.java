package be.elririx.ehealth.etee.ra.common.jaxb;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class exposes common JAXB unmarshalling methods
 */
public class JAXBUnMarshaller {

    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(JAXBUnMarshaller.class);


    /**
     * Unmarshall the given string to the given JAXB object
     *
     * @param xmlMessage the XML string message
     * @param jaxbContext the JAXBContext that should at least contain the unmarshalled class
     * @return an instance of the unmarshalled class
     * @param <T> the type of the unmarshalled object
     */
    @SuppressWarnings("unchecked")
    public static <T> T unmarshall(String xmlMessage, JAXBContext jaxbContext) {
        // A null message throws NullPointerException here, outside the catch.
        StringReader reader = new StringReader(xmlMessage);

        try {
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // The cast is unchecked: a wrong T fails with ClassCastException at the caller's
            // assignment. A root without @XmlRootElement comes back as a JAXBElement; see
            // getValue.
            return (T) unmarshaller.unmarshal(createXmlInputFactory().createXMLStreamReader(reader));
        } catch (JAXBException | XMLStreamException e) {
            LOGGER.error("Received exception when unmarshalling JAXB message", e);
            // Parse and binding errors are logged and yield null, so callers must check the
            // result.
            return null;
        }
    }


    /**
     * Unmarshall the given byte array to the given JAXB object
     *
     * @param byteArray the XML message bytes
     * @param jaxbContext the JAXBContext that should at least contain the unmarshalled class
     * @return an instance of the unmarshalled class
     * @param <T> the type of the unmarshalled object
     */
    @SuppressWarnings("unchecked")
    public static <T> T unmarshall(byte[] byteArray, JAXBContext jaxbContext) {
        return unmarshall(new ByteArrayInputStream(byteArray), jaxbContext);
    }


    /**
     * Unmarshall the given inputstream to the given JAXB object
     *
     * @param inputStream the inputStream
     * @param jaxbContext the JAXBContext that should at least contain the unmarshalled class
     * @return an instance of the unmarshalled class
     * @param <T> the type of the unmarshalled object
     */
    @SuppressWarnings("unchecked")
    public static <T> T unmarshall(InputStream inputStream, JAXBContext jaxbContext) {

        try {
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // The stream is read but not closed; the caller keeps ownership of it.
            return (T) unmarshaller.unmarshal(createXmlInputFactory().createXMLStreamReader(inputStream));
        } catch (JAXBException | XMLStreamException e) {
            LOGGER.error("Received exception when unmarshalling JAXB message", e);
            return null;
        }
    }


    /**
     * Gets the value of a JAXBElement
     *
     * @param jaxbElement the JAXBElement
     * @return the value of the JAXBElement
     * @param <T> the type of the wrapped object
     */
    public static <T> T getValue (JAXBElement<T> jaxbElement) {
        return jaxbElement.getValue();
    }

    /**
     * Creates an XMLInputFactory that does not process DTDs or external entities
     */
    private static XMLInputFactory createXmlInputFactory() {
        // A fresh factory per call, so the settings below apply to every parse.
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // DOCTYPE declarations are not processed and external entities are not resolved, so
        // message content cannot pull in outside resources.
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        return factory;
    }
}
