/*
 * Tells a natural person from an organization. JAXB writes each constant by its name.
 */
package be.belrarex.ehealth.certra.core.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "EntityType")
@XmlEnum
public enum EntityType {

    NATURAL_PERSON,
    ORGANIZATION
}
