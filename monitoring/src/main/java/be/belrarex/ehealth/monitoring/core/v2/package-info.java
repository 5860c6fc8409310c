/**
 * Sets the default XML namespace for JAXB-mapped types in the monitoring core package.
 */
@XmlSchema(namespace = "urn:be:fgov:ehealth:monitoring:core:v2")
package be.belrarex.ehealth.monitoring.core.v2;

import javax.xml.bind.annotation.XmlSchema;
