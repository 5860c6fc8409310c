package org.w3._2000._09.xmldsig;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registers the root elements of this package with a JAXB context built from the package name.
 */
@XmlRegistry
public class ObjectFactory {
}
