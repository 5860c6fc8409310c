/*
 * Builds X.509 v3 certificates and signs them with SHA256WithRSA through Bouncy Castle, then
 * converts each to a JCA certificate. createSelfSigned uses one name as both issuer and subject
 * and fixes the usage to encipherment. create takes separate names and adds CRL distribution
 * points, a usage chosen by the authentication flag, and CA constraints on request. Both methods
 * fill in missing validity dates the same way and turn builder and signer failures into
 * CertificateException.
 */
package be.elririx.ehealth.etee.ra.common.crypto.utils;

import java.math.BigInteger;
import java.net.URI;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.CertIOException;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class SignedCertificate {

    public static X509Certificate createSelfSigned(BigInteger serialNumber, KeyPair keyPair,
            X500Principal x500Name, Date notBefore, Date notAfter) throws CertificateException {
        try {

            /*
             * Valid dates
             */
            Calendar calendar = Calendar.getInstance();
            // With no start date, the start becomes a fixed calendar day; only year, month and day
            // are set, so the current time of day is kept.
            if (notBefore == null) {
                calendar.set(2009, Calendar.JANUARY, 1);
                notBefore = calendar.getTime();
            } else {
                // The calendar moves to the caller's start so that a missing end date is counted
                // from it.
                calendar.setTime(notBefore);
            }
            if (notAfter == null) {
                // A missing end date falls one year after the start, whether that start was
                // supplied or defaulted.
                calendar.add(Calendar.YEAR, 1);
                notAfter = calendar.getTime();
            }

            /*
             * Self sign the certificate
             */
            JcaX509v3CertificateBuilder x509Builder = new JcaX509v3CertificateBuilder(x500Name,
                    serialNumber, notBefore, notAfter, x500Name, keyPair.getPublic());

            // Key and data encipherment only, which is 32 | 16 = 48 in the library's bit
            // constants.
            int keyUsageValue = KeyUsage.keyEncipherment | KeyUsage.dataEncipherment;
            KeyUsage ku = new KeyUsage(keyUsageValue);
            x509Builder.addExtension(Extension.keyUsage, true, ku);

            // The pair's own private key signs, which makes the certificate self-signed; the
            // algorithm needs an RSA key.
            ContentSigner contentSigner = new JcaContentSignerBuilder("SHA256WithRSA").build(keyPair.getPrivate());
            X509CertificateHolder certificateHolder = x509Builder.build(contentSigner);

            return new JcaX509CertificateConverter().getCertificate(certificateHolder);

        } catch (IllegalStateException e) {
            throw new CertificateException(e);
        } catch (CertIOException e) {
            throw new CertificateException("General certificate IO exception encountered", e);
        } catch (OperatorCreationException e) {
            throw new CertificateException("Error while creating signature", e);
        }
    }

    /**
     * privateKey makes the signature whatever issuer names; a null crlsURIs fails with
     * NullPointerException at size(), outside the CertificateException mapping, and an empty list
     * adds an extension with no points.
     */
    public static X509Certificate create(BigInteger serialNumber, PublicKey publicKey,
            PrivateKey privateKey, final X500Principal subject, final X500Principal issuer, Date notBefore, Date notAfter,
            List<URI> crlsURIs, final boolean isCA, final boolean isAuthenticationCert) throws CertificateException {

        try {
            /*
             * Valid dates
             */
            Calendar calendar = Calendar.getInstance();
            if (notBefore == null) {
                calendar.set(2009, Calendar.FEBRUARY, 1);
                notBefore = calendar.getTime();
            } else {
                calendar.setTime(notBefore);
            }
            if (notAfter == null) {
                calendar.add(Calendar.YEAR, 1);
                notAfter = calendar.getTime();
            }

            JcaX509v3CertificateBuilder x509Builder = new JcaX509v3CertificateBuilder(issuer,
                    serialNumber, notBefore, notAfter,
                    subject, publicKey);

            /*
             * Add the CRL distribution point extension
             */
            DistributionPoint[] dips = new DistributionPoint[crlsURIs.size()];
            int i = 0;
            for (URI crlURI : crlsURIs) {
                // Each URI becomes one distribution point, in list order, holding a full name with
                // a single URI entry and no reasons or CRL issuer.
                GeneralName gn = new GeneralName(GeneralName.uniformResourceIdentifier,
                        crlURI.toString());
                GeneralNames gns = new GeneralNames(gn);
                DistributionPointName dipname = new DistributionPointName(DistributionPointName.FULL_NAME, gns);
                DistributionPoint dip = new DistributionPoint(dipname, null, null);
                dips[i++] = dip;
            }
            CRLDistPoint crldip = new CRLDistPoint(dips);
            x509Builder.addExtension(Extension.cRLDistributionPoints, false, crldip);

            /*
             * Key usage extension
             */
            int keyUsageValue = 0x00;
            // Authentication certificates get digital signature only; all others get key and data
            // encipherment.
            if (isAuthenticationCert) {
                keyUsageValue = KeyUsage.digitalSignature;
            } else {
                keyUsageValue = KeyUsage.keyEncipherment | KeyUsage.dataEncipherment;
            }
            /*
             * Basic constraints extension
             */
            if (isCA) {
                BasicConstraints bc = new BasicConstraints(isCA);
                x509Builder.addExtension(Extension.basicConstraints, true, bc);
                // A CA gets critical basic constraints with cA true and no path length, and
                // keyCertSign is added to the chosen usage; a non-authentication CA ends with 32 |
                // 16 | 4 = 52.
                keyUsageValue |= KeyUsage.keyCertSign;
            }
            KeyUsage ku = new KeyUsage(keyUsageValue);
            x509Builder.addExtension(Extension.keyUsage, true, ku);

            ContentSigner contentSigner = new JcaContentSignerBuilder("SHA256WithRSA").build(privateKey);
            X509CertificateHolder certificateHolder = x509Builder.build(contentSigner);

            return new JcaX509CertificateConverter().getCertificate(certificateHolder);

        } catch (IllegalStateException e) {
            throw new CertificateException(e);
        } catch (CertIOException e) {
            throw new CertificateException("General certificate IO exception encountered", e);
        } catch (OperatorCreationException e) {
            throw new CertificateException("Error while creating signature", e);
        }

    }

}
