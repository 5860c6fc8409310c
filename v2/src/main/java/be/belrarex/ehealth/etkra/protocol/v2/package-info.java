/**
 * Every JAXB type in this package belongs to this namespace, and its elements are qualified.
 */
@XmlSchema(namespace = "urn:be:fgov:ehealth:etkra:protocol:v2", elementFormDefault = XmlNsForm.QUALIFIED)
package be.belrarex.ehealth.etkra.protocol.v2;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
