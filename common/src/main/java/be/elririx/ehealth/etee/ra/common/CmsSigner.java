/*
 * Produces CMS SignedData over a byte array, with the content encapsulated. The key, signing
 * certificate, optional CA chain and algorithm name are fixed at construction. Each signData call
 * builds a fresh generator with a single signer, attaches the signing certificate and optionally
 * the chain, and returns the encoded structure. Checked Bouncy Castle and encoding failures are
 * rethrown as IllegalStateException.
 */
package be.elririx.ehealth.etee.ra.common;

import java.io.IOException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CmsSigner {

	private static final Logger LOGGER = LoggerFactory.getLogger(CmsSigner.class);

	/**
	 * Algorithm name offered to callers for client signatures; this class never reads it itself.
	 */
	public final static String CLIENT_SIGNATURE_ALGORITHM = "SHA256WITHRSA";

	private final String signatureAlgorithm;
	private final PrivateKey signingKey;
	private final X509Certificate signingCertificate;
	/**
	 * Certificates appended after the signing certificate when the full chain is requested; never
	 * null after construction.
	 */
	private final List<X509Certificate> caCertificateChain;

	public CmsSigner(KeyStore.PrivateKeyEntry signingKeyEntry, String signatureAlgorithm) {
		// The entry's whole chain becomes caCertificateChain; per KeyStore that chain starts with
		// the entry's own certificate, and the cast needs every element to be an X509Certificate.
		this(signingKeyEntry.getPrivateKey(), (X509Certificate) signingKeyEntry.getCertificate(), Arrays.asList((X509Certificate[]) signingKeyEntry.getCertificateChain()), signatureAlgorithm);
	}

	public CmsSigner(PrivateKey signingKey, X509Certificate signingCertificate, String signatureAlgorithm) {
		this.signingKey = signingKey;
		this.signingCertificate = signingCertificate;
		// With no chain, signData includes only the signing certificate, even when the full chain
		// is requested.
		caCertificateChain = Collections.emptyList();
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public CmsSigner(PrivateKey signingKey, X509Certificate signingCertificate, List<X509Certificate> caCertificateChain, String signatureAlgorithm) {
		this.signingKey = signingKey;
		this.signingCertificate = signingCertificate;
		// A null chain becomes an empty list. A non-null one is wrapped as a read-only view, not
		// copied, so later changes to the caller's list show through.
		this.caCertificateChain = (caCertificateChain != null) ? Collections.unmodifiableList(caCertificateChain) : new ArrayList<X509Certificate>();
		this.signatureAlgorithm = signatureAlgorithm;
	}

	/**
	 * Include the certificate chain in the generated CMS object.
	 *
	 * @param dataToBeSigned the data that has to be signed
	 * @return the DER-encoded byte array representation of the CMS signature object
	 */
	public byte[] signData(byte[] dataToBeSigned) {
		// Same as signData(data, true).
		return signData(dataToBeSigned, true);
	}

	public byte[] signData(byte[] dataToBeSigned, boolean includeFullCertificateChain) {

		try {

			CMSSignedDataGenerator cmsGenerator = new CMSSignedDataGenerator();

			// Digest calculators come from the default JCA providers, not from a named provider.
			JcaSignerInfoGeneratorBuilder signerInfoGeneratorBuilder = new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build());

			ContentSigner contentSigner = new JcaContentSignerBuilder(signatureAlgorithm).build(signingKey);

			cmsGenerator.addSignerInfoGenerator(signerInfoGeneratorBuilder.build(contentSigner, signingCertificate));

			// The signing certificate is always included, even when the chain is left out.
			List<X509Certificate> includedCertificates = new ArrayList<X509Certificate>(Arrays.asList(signingCertificate));

			if (includeFullCertificateChain) {
				includedCertificates.addAll(caCertificateChain);
			}

			cmsGenerator.addCertificates(new JcaCertStore(includedCertificates));

			LOGGER.debug("Creating CMS signed data: algorithm={}, signing certificate={}, certificate chain={}", signatureAlgorithm, signingCertificate, includedCertificates);

			// Passing true encapsulates the data, so the output carries the signed bytes
			// themselves, not a detached signature.
			return cmsGenerator.generate(new CMSProcessableByteArray(dataToBeSigned), true).getEncoded();

		} catch (OperatorCreationException ex) {
			// Each checked failure becomes an IllegalStateException with its own message, so
			// callers need not declare any checked exception.
			throw new IllegalStateException("Failed to create CMS content signer", ex);
		} catch (CertificateEncodingException ex) {
			throw new IllegalStateException("Problem with certificate used for CMS signing", ex);
		} catch (CMSException ex) {
			throw new IllegalStateException("Failed to generate CMS signed byte array", ex);
		} catch (IOException ex) {
			throw new IllegalStateException("Failed to encode CMS data", ex);
		}

	}

}
