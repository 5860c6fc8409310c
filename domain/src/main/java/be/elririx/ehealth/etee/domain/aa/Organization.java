/*
 * Serializable holder for an organization's identifiers and its names keyed by locale. Both
 * collections start empty and have no setters, so callers fill them through the live references
 * the getters return.
 */
package be.elririx.ehealth.etee.domain.aa;

import be.elririx.ehealth.etee.domain.identifier.UniqueIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Organization implements Serializable {

	private static final long serialVersionUID = -3001813623913616055L;
	private List<UniqueIdentifier> identifiers = new ArrayList<>();
    private Map<Locale, String> name = new HashMap<>();

    public List<UniqueIdentifier> getIdentifiers() {
        return identifiers;
    }

    public Map<Locale, String> getName() {
		return name;
	}
    
    @Override
    public String toString() {
        // Prints the whole locale-to-name map under this label, not a single language.
        return "Organization [identifiers=" + identifiers + ", organizationNameFr=" + name + "]";
    }
}
