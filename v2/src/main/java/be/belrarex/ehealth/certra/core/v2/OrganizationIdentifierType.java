/*
 * Describes one kind of organization identifier: its code, a multilingual name, a validation
 * regular expression, the check-digit algorithms and the base services that kind offers. JAXB
 * binds the private fields. The two lists have no setters and are filled through the lists their
 * getters return.
 */
package be.belrarex.ehealth.certra.core.v2;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A generic organisation type: how its identifier is checked and which base services it may use.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class OrganizationIdentifierType {

    private String identifierType;
    private TextTypeEx name;
    /**
     * Stored only as text. Nothing here compiles or applies the expression.
     */
    private String validationRegEx;
    private List<String> checkDigitAlgorithms;
    private List<String> availableBaseServices;

    public String getIdentifierType() {
        return identifierType;
    }

    public void setIdentifierType(String value) {
        this.identifierType = value;
    }

    public TextTypeEx getName() {
        return name;
    }

    public void setName(TextTypeEx value) {
        this.name = value;
    }

    public String getValidationRegEx() {
        return validationRegEx;
    }

    public void setValidationRegEx(String value) {
        this.validationRegEx = value;
    }

    public List<String> getCheckDigitAlgorithms() {
        // The list is created on the first call, so callers can add to the returned list directly
        // and never see null.
        if (checkDigitAlgorithms == null) {
            checkDigitAlgorithms = new ArrayList<String>();
        }
        return checkDigitAlgorithms;
    }

    public List<String> getAvailableBaseServices() {
        if (availableBaseServices == null) {
            availableBaseServices = new ArrayList<String>();
        }
        return availableBaseServices;
    }
}
