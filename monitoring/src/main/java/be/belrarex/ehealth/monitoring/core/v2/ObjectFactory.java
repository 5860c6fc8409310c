package be.belrarex.ehealth.monitoring.core.v2;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registers the root elements of this package with a JAXB context built from the package name.
 */
@XmlRegistry
public class ObjectFactory {
}
