/*
 * Serializable profession record holding a code, a name per locale and a list of identifier type
 * ids. The map and list start empty; the name map can be swapped through its setter, while the id
 * list can only be filled through the reference its getter returns.
 */
package be.elririx.ehealth.etee.domain.aa;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Profession implements Serializable {

	private static final long serialVersionUID = -5929917646808705511L;
	private String professionCode;
    private Map<Locale, String> name = new HashMap<>();

    private List<String> identifierTypeId = new ArrayList<>();

    public String getProfessionCode() {
        return professionCode;
    }

    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }

    public Map<Locale, String> getName() {
		return name;
	}

	/**
	 * Stores the given map reference as is; passing null makes getName return null.
	 */
	public void setName(Map<Locale, String> name) {
		this.name = name;
	}

	public List<String> getIdentifierTypeId() {
        return identifierTypeId;
    }

}
