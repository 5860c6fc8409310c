/*
 * Holds the identifiers, first names and name, which JAXB binds straight through the fields.
 */
package be.belrarex.ehealth.commons.core.v2;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A natural person or an organisation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ActorType {

    private List<Id> ids;
    private List<String> firstNames;
    private String name;

    /**
     * Creates the list on first use, so this never returns null; callers add ids through the
     * returned list, as there is no setter.
     */
    public List<Id> getIds() {
        if (ids == null) {
            ids = new ArrayList<Id>();
        }
        return ids;
    }

    public List<String> getFirstNames() {
        if (firstNames == null) {
            firstNames = new ArrayList<String>();
        }
        return firstNames;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
