package be.belrarex.ehealth.errors.soa.v1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registers the root elements of this package with a JAXB context built from the package name.
 */
@XmlRegistry
public class ObjectFactory {

    public SystemError createSystemError() {
        return new SystemError();
    }
}
