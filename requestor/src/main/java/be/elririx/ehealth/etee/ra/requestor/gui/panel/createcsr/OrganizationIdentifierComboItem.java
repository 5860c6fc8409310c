/*
 * Wraps an OrganizationIdentifierType so a combo box shows its name in the current LanguageManager
 * locale, taken through getValueOrDefault. The wrapped type can be read back with the getter.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.belrarex.ehealth.certra.core.v2.OrganizationIdentifierType;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

public class OrganizationIdentifierComboItem {
    private OrganizationIdentifierType organizationIdentifierType;

    public OrganizationIdentifierComboItem(OrganizationIdentifierType organizationIdentifierType) {
        this.organizationIdentifierType = organizationIdentifierType;
    }

    public OrganizationIdentifierType getOrganizationIdentifierType() {
        return organizationIdentifierType;
    }

    @Override
    public String toString(){
        return organizationIdentifierType.getName().getValueOrDefault(LanguageManager.getLocale()).getValue();
    }
}
