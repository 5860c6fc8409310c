/**
 * Sets the default XML namespace for JAXB-mapped types in the monitoring protocol package.
 */
@XmlSchema(namespace = "urn:be:fgov:ehealth:monitoring:protocol:v2")
package be.belrarex.ehealth.monitoring.protocol.v2;

import javax.xml.bind.annotation.XmlSchema;
