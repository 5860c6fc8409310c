/*
 * Factory registry for the six etkra root elements, three request and response pairs, each method
 * returning a new bean with no fields set. JAXB finds these classes through it when a context is
 * created from the package name.
 */
package be.belrarex.ehealth.etkra.protocol.v2;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registers the root elements of this package with a JAXB context built from the package name.
 */
@XmlRegistry
public class ObjectFactory {

    public StartETKRegistrationRequest createStartETKRegistrationRequest() {
        return new StartETKRegistrationRequest();
    }

    public StartETKRegistrationResponse createStartETKRegistrationResponse() {
        return new StartETKRegistrationResponse();
    }

    public CompleteETKRegistrationRequest createCompleteETKRegistrationRequest() {
        return new CompleteETKRegistrationRequest();
    }

    public CompleteETKRegistrationResponse createCompleteETKRegistrationResponse() {
        return new CompleteETKRegistrationResponse();
    }

    public ActivateETKRequest createActivateETKRequest() {
        return new ActivateETKRequest();
    }

    public ActivateETKResponse createActivateETKResponse() {
        return new ActivateETKResponse();
    }
}
