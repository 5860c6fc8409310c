/*
 * Covers text cleaning for DN parts, e-mail syntax, SSIN checks, building and parsing personal and
 * organisation DNs, and Java serialization of a complete certificate request, each test holding
 * the rules its class is expected to keep.
 */
package be.elririx.ehealth.etee.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.elririx.ehealth.etee.domain.csr.ContactData;
import be.elririx.ehealth.etee.domain.csr.Contract;
import be.elririx.ehealth.etee.domain.csr.CsrData;
import be.elririx.ehealth.etee.domain.csr.EhealthCsr;
import be.elririx.ehealth.etee.domain.csr.Requestor;
import be.elririx.ehealth.etee.domain.csr.Signer;
import be.elririx.ehealth.etee.domain.identifier.SsinIdentifierValidationRule;
import be.elririx.ehealth.etee.domain.identifier.UniqueIdentifier;
import be.elririx.ehealth.etee.domain.utils.DiaCriticalTranslator;
import be.elririx.ehealth.etee.domain.utils.EmailValidator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.Test;

class DomainRulesTest {

    @Test
    void translatorLeavesOnlyDnCharacters() {
        // Traced: upper-casing gives CAFÉ CRÈME-BRÛLÉE_2, NFD splits each accented letter into its
        // base letter plus a combining mark, and the filter drops the marks.
        assertEquals("CAFE CREME-BRULEE_2", DiaCriticalTranslator.translate("Café crème-brûlée_2"));
        // ß has no single upper-case letter, so toUpperCase gives SS; æ is replaced by ae before
        // upper-casing; the apostrophe and ! fall outside the kept set.
        assertEquals("STRASSE AEROSOL", DiaCriticalTranslator.translate("Straße æ'rosol!"));
        assertNull(DiaCriticalTranslator.translate(null));
        String once = DiaCriticalTranslator.translate("Zoë & Łukasz (ß)");
        // Output holds only digits, A-Z, underscore, space and hyphen, which all pass through
        // unchanged, so a second pass changes nothing.
        assertEquals(once, DiaCriticalTranslator.translate(once));
    }

    @Test
    void emailValidatorAcceptsAddressesAndRejectsOthers() {
        assertTrue(EmailValidator.isValid("jan.peeters@example.be"));
        assertTrue(EmailValidator.isValid("a+tag@mail.example-site.com"));
        // No @ makes lastIndexOf return -1 and a leading @ gives 0; both fail the at < 1 check.
        assertFalse(EmailValidator.isValid("jan.peeters"));
        assertFalse(EmailValidator.isValid("@example.be"));
        // The domain needs at least one label followed by a dot before the top-level label, so a
        // single label fails.
        assertFalse(EmailValidator.isValid("jan@localhost"));
        // Two dots in a row leave an empty atom between them, which the local-part pattern
        // refuses.
        assertFalse(EmailValidator.isValid("jan..peeters@example.be"));
        assertFalse(EmailValidator.isValid("jan@exa mple.be"));
    }

    @Test
    void ssinRuleChecksBothCenturiesAndTheCheckDigit() {
        SsinIdentifierValidationRule rule = new SsinIdentifierValidationRule();
        assertTrue(rule.validate(UniqueIdentifier.create("SSIN", "85073003328")));
        assertTrue(rule.validate(UniqueIdentifier.create("SSIN", "00010112377")));
        // The same digits with a changed last digit must fail, and a ten-digit value must fail
        // too.
        assertFalse(rule.validate(UniqueIdentifier.create("SSIN", "85073003329")));
        assertFalse(rule.validate(UniqueIdentifier.create("SSIN", "8507300332")));
    }

    @Test
    void personalDnIsBuiltAndValid() {
        EHealthDN dn = EHealthDistinguishedNameGenerator.createPersonalCertDN(Arrays.asList("Jan", "Piet"), "Peeters", "85073003328");
        assertTrue(dn.isValid());
        assertTrue(dn.belongsToPhysicalPerson());
        // Parsing the DN's own string must give an equal DN, with the first names and last name
        // upper-cased into the second organisation unit.
        EHealthDN parsed = EHealthDN.create(dn.toString());
        assertEquals(dn, parsed);
        assertEquals("JAN PIET PEETERS", parsed.getOrganisationUnit2());
    }

    @Test
    void organisationDnIsBuiltValidAndRefusesNameInsideApplicationId() {
        EHealthDN dn = EHealthDistinguishedNameGenerator.createOrganizationCertDN("Café Ümlaut", UniqueIdentifier.create("CBE", "0123456789"), "my app");
        assertTrue(dn.isValid());
        assertFalse(dn.belongsToPhysicalPerson());
        assertEquals("CAFE UMLAUT", dn.getOrganisationUnit2());
        assertEquals("MY APP", EHealthDN.create(dn.toString()).getApplicationId());
        // An application id that contains the organisation name is expected to be refused with a
        // ClientException.
        assertThrows(ClientException.class, () -> EHealthDistinguishedNameGenerator.createOrganizationCertDN("ACME", UniqueIdentifier.create("CBE", "0123456789"), "ACME APP"));
        // A personal DN whose first OU is not the expected one must be reported invalid.
        assertFalse(EHealthDN.create("CN=SSIN=85073003328,OU=Other,OU=JAN,OU=SSIN=85073003328,O=Federal Government,C=BE").isValid());
    }

    @Test
    void singleWordNameOfAPersonIsAllLastName() {
        EHealthDN dn = EHealthDN.create("CN=SSIN=85073003328,OU=eHealth-platform Belgium,OU=PEETERS,OU=SSIN=85073003328,O=Federal Government,C=BE");
        // With one word in the name unit, the whole word is the last name and the first name is
        // the empty string.
        assertEquals("", dn.getFirstName());
        assertEquals("PEETERS", dn.getLastName());
    }

    @Test
    void requestWithItsCsrDataAndContractSerializes() throws Exception {
        EHealthDN dn = EHealthDistinguishedNameGenerator.createPersonalCertDN(Arrays.asList("Jan"), "Peeters", "85073003328");
        UniqueIdentifier ssin = UniqueIdentifier.create("SSIN", "85073003328");
        EhealthCsr csr = new EhealthCsr(dn, new ContactData(null, "+32470123456", null, "jan.peeters@example.be"),
                new Requestor("Jan", "Peeters", "85073003328"),
                new Contract(dn, new Signer(Arrays.asList("Jan"), "Peeters", ssin), Collections.singletonMap(Locale.FRENCH, "contrat")),
                new byte[] {1}, EnumSet.noneOf(BaseService.class), new CsrData(new byte[] {2}, "hash", new X500Principal(dn.toString())));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(csr);
        }
        // writeObject throws NotSerializableException if any object in the graph, such as the
        // contract or CSR data, is not serializable; reading back checks that nested values
        // survive.
        EhealthCsr read = (EhealthCsr) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("hash", read.getCsrData().getPublicKeyHash());
        assertEquals("contrat", read.getContract().getText().get(Locale.FRENCH));
    }
}
