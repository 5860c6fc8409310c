package be.belrarex.ehealth.certra.core.v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The constants carry the names of the domain RevocationReason and its RFC 5280 values on the wire.
 */
@XmlType(name = "RevocationReasonType")
@XmlEnum
public enum RevocationReasonType {

    @XmlEnumValue("keyCompromise")
    KEY_COMPROMISE,
    @XmlEnumValue("affiliationChanged")
    AFFILIATION_CHANGED,
    @XmlEnumValue("superseded")
    SUPERSEDED,
    @XmlEnumValue("cessationOfOperation")
    CESSATION_OF_OPERATION
}
