/*
 * Gives subclasses two XML attributes bound by field, the identifier and the issue instant; the
 * instant is a Calendar, which JAXB writes as an XML dateTime. Both stay null until set.
 */
package be.belrarex.ehealth.commons.protocol.v2;

import java.util.Calendar;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Base of every request. Id is the attribute that the XML signature references.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class RequestType {

    @XmlAttribute(name = "Id")
    private String id;
    @XmlAttribute(name = "IssueInstant")
    private Calendar issueInstant;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public Calendar getIssueInstant() {
        return issueInstant;
    }

    public void setIssueInstant(Calendar value) {
        this.issueInstant = value;
    }
}
