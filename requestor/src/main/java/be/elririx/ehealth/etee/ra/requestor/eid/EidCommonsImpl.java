/*
 * Implements the eID facade on top of the commons-eid library. Keys come from a JCA "BeID" key
 * store bound to a card that the user selects through commons-eid dialogs. Identity data is read
 * from the card's identity file and parsed into an Identity. Every call selects a card again
 * through getOneBeIDCard, and nothing is cached between calls. Failures are logged and rethrown as
 * BusinessException with an error code.
 */
package be.elririx.ehealth.etee.ra.requestor.eid;

import be.fedict.commons.eid.client.BeIDCard;
import be.fedict.commons.eid.client.BeIDCards;
import be.fedict.commons.eid.client.CancelledException;
import be.fedict.commons.eid.client.FileType;
import be.fedict.commons.eid.consumer.Identity;
import be.fedict.commons.eid.consumer.tlv.TlvParser;
import be.fedict.commons.eid.dialogs.DefaultBeIDCardUI;
import be.fedict.commons.eid.dialogs.DefaultBeIDCardsUI;
import be.fedict.commons.eid.jca.BeIDKeyStoreParameter;
import be.fedict.commons.eid.jca.BeIDProvider;
import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.Component;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Package-private, so code outside this package reaches it through EidFactory.createEid.
 */
class EidCommonsImpl implements Eid {

    private final static Logger LOGGER = LoggerFactory.getLogger(EidCommonsImpl.class);
    private Component parentComponent;

    /**
     * The provider is added only when no provider with that name is registered, so building
     * several instances does not register duplicates. The os.name change is JVM-wide and is seen
     * by all code that reads the property afterwards.
     */
    public EidCommonsImpl(Component parentComponent) {
        /*
         * Make sure the JRE loads the specific BeID provider.
         */
        if (null == Security.getProvider("BeIDProvider")) {
            Security.addProvider(new BeIDProvider());
        }
        /*
         * Workaround for Windows 7: report it as Windows 8.
         */
        if ("Windows 7".equals(System.getProperty("os.name"))) {
            System.setProperty("os.name", "Windows 8");
        }
        this.parentComponent = parentComponent;
    }

    @Override
    public KeyStore.PrivateKeyEntry getAuthenticationKey() {
        try {
            // Each call builds and loads a new key store bound to a freshly selected card, and
            // looks the entry up without a protection parameter.
            KeyStore keyStore = KeyStore.getInstance("BeID");
            // Passing null means we let commons-eid use its own GUI to obtain the PIN
            keyStore.load(createDefaultKeyStoreParameter());
            // KeyStore.getEntry returns null for an unknown alias, so this can return null rather
            // than throw.
            return (KeyStore.PrivateKeyEntry) keyStore.getEntry(AUTHENTICATION_ALIAS, null);
        } catch (Exception ex) {
            String errorMessage = "Unexpected eror when trying to get eID authentication key entry";
            LOGGER.error(errorMessage, ex);
            throw new BusinessException(errorMessage, RaRequestorErrorCodes.UNEXPECTED_BEID_ERROR);
        }
    }

    @Override
    public KeyStore.PrivateKeyEntry getSignatureKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("BeID");
            // Passing null means we let commons-eid use its own GUI to obtain the PIN
            keyStore.load(createDefaultKeyStoreParameter());
            return (KeyStore.PrivateKeyEntry) keyStore.getEntry(NON_REPUDIATION_ALIAS, null);
        } catch (Exception ex) {
            String errorMessage = "Unexpected eror when trying to get eID signature key entry";
            LOGGER.error(errorMessage, ex);
            throw new BusinessException(errorMessage, RaRequestorErrorCodes.UNEXPECTED_BEID_ERROR);
        }
    }

    @Override
    public EidIdentity getEidIdentity() {
        try {
            BeIDCard card = getOneBeIDCard();
            byte[] identityFile = card.readFile(FileType.Identity);
            Identity identity = TlvParser.parse(identityFile, Identity.class);

            // The first name is always included, and the middle name only when it is not blank.
            // For example, "Jan" with "Piet" gives ["Jan", "Piet"], and "Jan" with a blank middle
            // name gives ["Jan"].
            List<String> firstNames = new ArrayList<>();
            firstNames.add(identity.getFirstName());
            if (StringUtils.isNotBlank(identity.getMiddleName())) {
                firstNames.add(identity.getMiddleName());
            }

            // The national number is what fills the serialNumber field of EidIdentity.
            return new EidIdentity(identity.getNationalNumber(), firstNames.toArray(new String[0]), identity.getName());
        } catch (CancelledException ex) {
            String errorMessage = "Failed to load eID identity because user cancelled operation";
            LOGGER.error(errorMessage, ex);
            throw new BusinessException(errorMessage, RaRequestorErrorCodes.EID_OPERATION_CANCELLED_BY_USER);
        } catch (Exception ex) {
            String errorMessage = "Unexpected eror when trying to load eID identity data";
            LOGGER.error(errorMessage, ex);
            throw new BusinessException(errorMessage, RaRequestorErrorCodes.UNEXPECTED_BEID_ERROR);
        }
    }

    /**
     * Uses the application locale for both dialog sets. The cards UI drives selecting a card, and
     * the card UI is attached to the chosen card for the dialogs that card raises later.
     * CancelledException propagates to the callers, which map it.
     */
    private BeIDCard getOneBeIDCard() throws CancelledException {
        Locale locale = LanguageManager.getLocale();
        DefaultBeIDCardsUI beIDCardsUI = new DefaultBeIDCardsUI(parentComponent);
        beIDCardsUI.setLocale(locale);
        DefaultBeIDCardUI beIDCardUI = new DefaultBeIDCardUI(parentComponent, null);
        beIDCardUI.setLocale(locale);
        BeIDCards beIDCards = new BeIDCards(beIDCardsUI);
        BeIDCard card = beIDCards.getOneBeIDCard();
        card.setUI(beIDCardUI);
        return card;
    }

    /**
     * Binds the key store to the card chosen at this moment, so loading the store may prompt the
     * user for a card.
     */
    private BeIDKeyStoreParameter createDefaultKeyStoreParameter() throws CancelledException {
        BeIDKeyStoreParameter param = new BeIDKeyStoreParameter();
        param.setBeIDCard(getOneBeIDCard());
        return param;
    }
}
