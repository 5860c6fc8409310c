/*
 * Wraps an OrganizationType for display in a combo box. toString shows the name in the current
 * LanguageManager locale, then the identifier as type=value, for example "Name - T=42".
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.belrarex.ehealth.certra.core.v2.OrganizationType;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

public class OrganizationComboItem {
    private OrganizationType organization;

    public OrganizationComboItem(OrganizationType organization) {
        this.organization = organization;
    }

    public OrganizationType getOrganization() {
        return organization;
    }

    public String getNameInCurrentLocale(){
        // getValueOrDefault is called with the current LanguageManager locale, and its result's
        // value is returned.
        return organization.getName().getValueOrDefault(LanguageManager.getLocale()).getValue();
    }

    @Override
    public String toString(){
        return getNameInCurrentLocale() + " - " + organization.getIdentifier().getType() + "=" + organization.getIdentifier().getValue();
    }
}
