/*
 * Builds and signs an X.509 v3 certificate from caller-supplied keys, names, validity window and
 * serial bytes, using Bouncy Castle. createCert adds a CRL distribution points extension when URIs
 * are given (built by createCrlDistPoint), then a critical key usage extension, then any extra
 * extensions. It signs the result with the signer's private key and converts the Bouncy Castle
 * holder into a JCA X509Certificate. Any failure along the way reaches the caller as a
 * CertificateException.
 */
package be.elririx.ehealth.etee.ra.common;

import java.math.BigInteger;
import java.net.URI;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class CertificateGenerator {

	public static X509Certificate createCert(byte[] serialNumber, PublicKey publicKey, PrivateKey signerPrivateKey,
			String signerSignatureAlgorithm, X500Principal subject, X500Principal issuer, Date notBefore, Date notAfter, List<URI> crlsURIs, int keyUsage,
			Extension... optionalExtensions) throws CertificateException {

		try {

			// Create and sign the certificate
			X509v3CertificateBuilder certificateBuilder = new JcaX509v3CertificateBuilder(issuer, new BigInteger(1, serialNumber), notBefore, notAfter, subject, publicKey);

			/* Add CDP extension if any */
			if (crlsURIs != null && crlsURIs.size() > 0) {
				// Skipped for a null or empty list; when present, the extension is marked
				// non-critical.
				certificateBuilder.addExtension(Extension.cRLDistributionPoints, false, createCrlDistPoint(crlsURIs));
			}

			// TODO what about authority key identifier in case of not self signed certificate?

			// Add KeyUsage extension
			certificateBuilder.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));

			// Extra extensions go in after key usage, in argument order; with no varargs the loop
			// does nothing.
			for (Extension optionalExtension : optionalExtensions) {
				certificateBuilder.addExtension(optionalExtension);
			}

			// The algorithm name goes straight to JcaContentSignerBuilder, so it must be a name
			// the JCA provider recognises for the signer key type, such as "SHA256WITHRSA".
			X509CertificateHolder certificateHolder = certificateBuilder.build(new JcaContentSignerBuilder(signerSignatureAlgorithm).build(signerPrivateKey));

			// Convert the certificate to X509Certificate class
			return new JcaX509CertificateConverter().getCertificate(certificateHolder);

		} catch (Exception e) {
			// Every exception, including unchecked ones from the builders, is wrapped here, so
			// callers only ever see CertificateException.
			throw new CertificateException(e);
		}

	}

	/**
	 * Each URI becomes one distribution point whose full name is a single URI general name, with
	 * no reasons and no CRL issuer; three URIs give three points in list order.
	 */
	private static CRLDistPoint createCrlDistPoint(List<URI> crlsURIs) {

		DistributionPoint[] dips = new DistributionPoint[crlsURIs.size()];

		int i = 0;

		for (URI crlURI : crlsURIs) {

			GeneralName gn = new GeneralName(GeneralName.uniformResourceIdentifier, crlURI.toString());
			GeneralNames gns = new GeneralNames(gn);
			DistributionPointName dipname = new DistributionPointName(DistributionPointName.FULL_NAME, gns);
			DistributionPoint dip = new DistributionPoint(dipname, null, null);
			dips[i++] = dip;

		}

		return new CRLDistPoint(dips);

	}

}
