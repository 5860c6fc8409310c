/*
 * Reads the contact fields of a contact-info panel, checks them and, when they pass, stores them
 * as a ContactDataType in the main dialog's model and moves to the next page. Private email and
 * private phone are mandatory; the general email is optional but must be valid and differ from the
 * private one. Phone numbers are kept only after separators are removed, and each failed check
 * shows a popup and keeps the current page.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.action;

import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MandatoryFieldsPopUp;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.AbstractContactInfoPanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr.WarningPopUp;
import be.elririx.ehealth.etee.ra.requestor.util.ValidatorUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContactInfoAction implements ActionListener {

    protected static final Logger LOG = LoggerFactory.getLogger(ContactInfoAction.class);
    protected final AbstractContactInfoPanel abstractContactInfoPanel;

    public ContactInfoAction(AbstractContactInfoPanel abstractContactInfoPanel) {
        this.abstractContactInfoPanel = abstractContactInfoPanel;
    }

    /**
     * Removes whitespace, '/' and the character range from '+' to '.', which holds plus, comma,
     * hyphen and period; "+32 2/123.45.67" becomes "3221234567".
     */
    private static String getDigits(String number) {
        return number.replaceAll("[+-./\\s]", "");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String emailPrivateText = abstractContactInfoPanel.getEmailPrivate().getText().trim();
        String emailGeneralText = abstractContactInfoPanel.getEmailGeneral().getText().trim();
        // Phones are cleaned before the empty check, so an entry made only of separators such as "
        // - " counts as missing.
        String phonePrivateText = getDigits(abstractContactInfoPanel.getPhonePrivate().getText());
        String phoneGeneralText = getDigits(abstractContactInfoPanel.getPhoneGeneral().getText());

        if (emailPrivateText == null || emailPrivateText.isEmpty() || phonePrivateText == null
                || phonePrivateText.isEmpty()) {
            MandatoryFieldsPopUp.showPopup(abstractContactInfoPanel);
            return;
        }

        boolean validEmail = validateEmailAddress(emailPrivateText);
        // Both checks run before either result is used, and the private result is passed in so the
        // general check does not show a second invalid-email popup when the private address
        // already failed.
        boolean validGeneralEmail = validateGeneralEmail(emailPrivateText, emailGeneralText, validEmail);

        if (!validEmail || !validGeneralEmail)
            return;

        ContactDataType contactData = new ContactDataType();
        contactData.setEmailGeneral(emailGeneralText);
        contactData.setEmailPrivate(emailPrivateText);
        contactData.setPhoneGeneral(phoneGeneralText);
        contactData.setPhonePrivate(phonePrivateText);
        abstractContactInfoPanel.getMainDialog().getModel().setContactData(contactData);

        LOG.info("User's personal email address : " + emailPrivateText);
        LOG.info("User's general email address : " + emailGeneralText);
        LOG.info("User's personal phone number : " + phonePrivateText);
        LOG.info("User's general phone number : " + phoneGeneralText);
        abstractContactInfoPanel.getMainDialog().flipToPage(abstractContactInfoPanel.getNextPanel());
    }

    private boolean validateGeneralEmail(String emailPrivateText, String emailGeneralText, boolean validEmail) {
        boolean reply = true;
        // validate the general email address (only if it is filled in)
        if (emailGeneralText != null && !emailGeneralText.isEmpty()) {
            if (ValidatorUtil.isValidEmailAddress(emailGeneralText)) {
                // verify that the user has provided a general e-mail address different from the private one
                if (emailGeneralText.equalsIgnoreCase(emailPrivateText)) {
                    WarningPopUp.showPopup(abstractContactInfoPanel, "popup.alert.duplicate.email");
                    reply = false;
                }
            } else if (validEmail) {
                WarningPopUp.showPopup(abstractContactInfoPanel, "popup.alert.invalid.email");
                reply = false;
            }
        }
        return reply;
    }

    private boolean validateEmailAddress(String emailPrivateText) {
        boolean reply = true;
        // validate the private email address
        if (!ValidatorUtil.isValidEmailAddress(emailPrivateText)) {
            WarningPopUp.showPopup(abstractContactInfoPanel, "popup.alert.invalid.email");
            reply = false;
        }
        return reply;
    }

}
