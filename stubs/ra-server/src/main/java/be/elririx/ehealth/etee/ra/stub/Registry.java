// Stand-in RA server (stubs/ra-server): its settings, the data file, its CA and everything it has
// issued, kept in memory for the run.
package be.elririx.ehealth.etee.ra.stub;

import be.belrarex.ehealth.certra.core.v2.ContactDataType;
import be.belrarex.ehealth.certra.core.v2.EntityType;
import be.belrarex.ehealth.certra.core.v2.OrganizationIdentifierType;
import be.belrarex.ehealth.certra.core.v2.OrganizationType;
import be.belrarex.ehealth.certra.core.v2.TextTypeEx;
import be.belrarex.ehealth.commons.core.v2.Id;
import be.elririx.ehealth.etee.domain.AuthCertStatus;
import be.elririx.ehealth.etee.domain.EHealthDN;
import be.elririx.ehealth.etee.domain.EtkStatus;
import be.elririx.ehealth.etee.domain.SerialNumberGenerator;
import be.elririx.ehealth.etee.ra.common.CertificateGenerator;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.KeyUsage;

class Registry {

    static final long DAY = 24L * 60 * 60 * 1000;

    /** One requested certificate, from its CSR to its revocation, with its ETK. */
    static class Record {
        String pkid;
        PublicKey publicKey;
        EHealthDN dn;
        EntityType entityType;
        Id entityId;
        String entityName;
        List<String> firstNames = new ArrayList<String>();
        String applicationId;
        AuthCertStatus status = AuthCertStatus.REGISTERED;
        Calendar requestedDate = Calendar.getInstance();
        ContactDataType contactData;
        List<String> baseServiceUsages = new ArrayList<String>();
        String requesterSsin;
        X509Certificate certificate;
        String revocationReason;
        String foreignerToken;
        Date foreignerExpiry;
        PublicKey pendingEtkKey;
        byte[] pendingEtkSerial;
        X509Certificate etkCertificate;
        EtkStatus etkStatus;
    }

    /** A contract the server made; it must come back unchanged and is used once. */
    static class Contract {
        String key;
        String signerSsin;
        String pkid;
        String reason;
        boolean used;
    }

    final int port = Integer.getInteger("ra.port", 8480);
    final String publicUrl = System.getProperty("ra.public.url", "http://localhost:" + port);
    final double foreignerDays = Double.parseDouble(System.getProperty("ra.foreigner.days", "14"));
    final boolean autoApprove = Boolean.getBoolean("ra.autoapprove");

    final Properties data = new Properties();
    final List<Record> records = new ArrayList<Record>();
    final List<Contract> contracts = new ArrayList<Contract>();
    final KeyPair caKeys;
    final X509Certificate caCertificate;

    Registry() throws Exception {
        String dataFile = System.getProperty("ra.data");
        try (InputStream in = dataFile != null ? new FileInputStream(dataFile) : Registry.class.getResourceAsStream("/ra-data.properties")) {
            data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        caKeys = generator.generateKeyPair();
        X500Principal caName = new X500Principal("CN=eHealth stand-in CA, O=Federal Government, C=BE");
        caCertificate = CertificateGenerator.createCert(SerialNumberGenerator.generateSerialNumber(), caKeys.getPublic(), caKeys.getPrivate(),
                "SHA256withRSA", caName, caName, new Date(), new Date(System.currentTimeMillis() + 3650 * DAY), null,
                KeyUsage.keyCertSign | KeyUsage.cRLSign);
    }

    void issue(Record record) throws IOException {
        try {
            Date notBefore = new Date();
            record.certificate = CertificateGenerator.createCert(SerialNumberGenerator.generateSerialNumber(), record.publicKey, caKeys.getPrivate(),
                    "SHA256withRSA", new X500Principal(record.dn.toString()), caCertificate.getSubjectX500Principal(), notBefore,
                    new Date(notBefore.getTime() + (long) (days("ra.validity.days", "1095") * DAY)), null, KeyUsage.digitalSignature);
        } catch (Exception ex) {
            throw new IOException("Cannot issue the certificate", ex);
        }
        record.status = AuthCertStatus.VALID_ACTIVE;
        System.out.println("Issued certificate " + record.pkid + " for " + record.dn);
    }

    Date replacementStart(Record record) {
        return new Date(record.certificate.getNotAfter().getTime() - (long) (days("ra.renewal.days", "90") * DAY));
    }

    /** Read when used, so that these settings can be changed while the server runs. */
    static double days(String setting, String defaultValue) {
        return Double.parseDouble(System.getProperty(setting, defaultValue));
    }

    /** The holder's other active certificates with the same name: those a renewal replaces. */
    List<Record> replacedBy(Record renewal) {
        List<Record> replaced = new ArrayList<Record>();
        for (Record record : records) {
            if (record != renewal && record.status == AuthCertStatus.VALID_ACTIVE && record.dn.equals(renewal.dn)) {
                replaced.add(record);
            }
        }
        return replaced;
    }

    Record byPkid(String pkid) {
        for (Record record : records) {
            if (record.pkid.equalsIgnoreCase(pkid)) {
                return record;
            }
        }
        return null;
    }

    Record byCertificate(X509Certificate certificate) {
        for (Record record : records) {
            if (certificate.equals(record.certificate)) {
                return record;
            }
        }
        return null;
    }

    static boolean isCurrent(Record record) {
        return Arrays.asList(AuthCertStatus.getCurrentStatuses()).contains(record.status);
    }

    static boolean isRevocable(Record record) {
        return Arrays.asList(AuthCertStatus.getRevocableStatuses()).contains(record.status);
    }

    boolean naturalPersonAuthorization(String ssin) {
        return !"false".equals(data.getProperty("quality." + ssin + ".naturalPerson"));
    }

    List<OrganizationType> organizations(String ssin) {
        List<OrganizationType> organizations = new ArrayList<OrganizationType>();
        for (int n = 1; data.getProperty("quality." + ssin + ".organization." + n) != null; n++) {
            String[] fields = data.getProperty("quality." + ssin + ".organization." + n).split("\\|", -1);
            OrganizationType organization = new OrganizationType();
            organization.setIdentifier(id(fields[0], fields[1]));
            organization.setName(text(fields[2], fields[3]));
            organizations.add(organization);
        }
        return organizations;
    }

    boolean holdsOrganization(String ssin, Id organization) {
        for (OrganizationType quality : organizations(ssin)) {
            if (quality.getIdentifier().getType().equals(organization.getType())
                    && quality.getIdentifier().getValue().equals(organization.getValue())) {
                return true;
            }
        }
        return false;
    }

    List<OrganizationIdentifierType> organizationTypes() {
        List<OrganizationIdentifierType> types = new ArrayList<OrganizationIdentifierType>();
        for (String name : data.stringPropertyNames()) {
            if (name.startsWith("orgtype.")) {
                String[] fields = data.getProperty(name).split("\\|", -1);
                OrganizationIdentifierType type = new OrganizationIdentifierType();
                type.setIdentifierType(name.substring("orgtype.".length()));
                type.setName(text(fields[0], fields[1]));
                type.setValidationRegEx(fields[2]);
                type.getCheckDigitAlgorithms().addAll(list(fields[3]));
                type.getAvailableBaseServices().addAll(list(fields[4]));
                types.add(type);
            }
        }
        return types;
    }

    OrganizationIdentifierType organizationType(String identifierType) {
        for (OrganizationIdentifierType type : organizationTypes()) {
            if (type.getIdentifierType().equals(identifierType)) {
                return type;
            }
        }
        return null;
    }

    private static List<String> list(String commaSeparated) {
        return commaSeparated.isEmpty() ? new ArrayList<String>() : Arrays.asList(commaSeparated.split(","));
    }

    static Id id(String type, String value) {
        Id id = new Id();
        id.setType(type);
        id.setValue(value);
        return id;
    }

    static TextTypeEx text(String french, String dutch) {
        TextTypeEx text = new TextTypeEx();
        text.putValue(Locale.FRENCH, french);
        text.putValue(new Locale("nl"), dutch);
        return text;
    }
}
