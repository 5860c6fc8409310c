/*
 * Static helpers that build the read-only description panel for one revocable certificate.
 * createCertificateInfoPanel lays it out on a seven-column FormLayout. Row 1 always holds a bold
 * title from formatCertificateEntityIdentifier. When authentication details exist, the rows hold
 * subject, validity, serial number, public key identifier and issuer. Without details the
 * certificate is treated as not yet delivered, and the panel shows the requested date and the
 * public key identifier.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation;

import be.belrarex.ehealth.certra.core.v2.CertificateDetailsType;
import be.belrarex.ehealth.certra.core.v2.CertificateEntityType;
import be.belrarex.ehealth.certra.core.v2.CertificateInfoType;
import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.belrarex.ehealth.commons.core.v2.Id;
import be.belrarex.ehealth.etee.commons.PublicKeyIdentifier;
import be.elririx.ehealth.etee.ra.requestor.core.factories.LabelFactory;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;
import javax.swing.JPanel;

import org.apache.commons.lang.StringUtils;

/**
 * Factory for reusable components used in the "revoke certificates" MVC pattern
 */
public final class RevocationComponentFactory {

	private RevocationComponentFactory() {}

	/**
	 * Shows only the first id of the actor, as type=value, and appends ", " and the application id
	 * when it is not blank; an id typed SSIN with value 123 and no application id gives
	 * "SSIN=123". The ids list must hold at least one entry.
	 */
	public static String formatCertificateEntityIdentifier(CertificateEntityType entity) {
		ActorType actor = entity.getCertificateIdentifier().getActor();
		Id id = actor.getIds().get(0);
		StringBuilder authCNBuilder = new StringBuilder();
		authCNBuilder.append(id.getType());
		authCNBuilder.append("=");
		authCNBuilder.append(id.getValue());
		if (StringUtils.isNotBlank(entity.getCertificateIdentifier().getApplicationId())) {
			authCNBuilder.append(", ");
			authCNBuilder.append(entity.getCertificateIdentifier().getApplicationId());
		}
		
		return authCNBuilder.toString();
	}

	public static JPanel createCertificateInfoPanel(String panelKey, CertificateInfoType revocableCertificateType) {
		// Columns are label, gap, value, gap, label, gap, growing value; the six top-aligned rows
		// match the row numbers used by the build methods below.
		PanelBuilder builder = new PanelBuilder(new FormLayout("right:75, 3dlu, left:150px, 3dlu, right:75px, 3dlu, left:50px:grow", "top:p, top:p, top:p, top:p, top:p, top:p"), new JPanel(new BorderLayout()));

		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();

		buildTitleRow(revocableCertificateType.getCertificateEntity(), builder, cc);

		CertificateDetailsType authCertDetails = revocableCertificateType.getAuthenticationCertificateDetails();
		// Null authentication details mark a certificate that has not been delivered yet.
		if (authCertDetails != null) {
			buildSubjectRow(authCertDetails, builder, cc);
			buildValidityRow(authCertDetails, builder, cc);
			buildSerialNumberRow(authCertDetails, builder, cc);
			// Row 5 is the public key identifier, placed after subject (2), validity (3) and
			// serial number (4).
			buildPublicKeyIdentifierRow(panelKey, revocableCertificateType.getPublicKeyIdentifier(), builder, cc, 5);
			buildIssuerRow(authCertDetails, builder, cc);
		}
		// not delivered yet
		else {
			buildNotDeliveredRow(panelKey, revocableCertificateType.getRequestedDate(), builder, cc);
			// Without details, row 3 holds the not-delivered text, so the key identifier moves up
			// to row 4 and row 2 stays empty.
			buildPublicKeyIdentifierRow(panelKey, revocableCertificateType.getPublicKeyIdentifier(), builder, cc, 4);
		}

		return builder.getPanel();
	}

	private static void buildIssuerRow(CertificateDetailsType certificateDetails, PanelBuilder builder, CellConstraints cc) {
		builder.add(LabelFactory.create("Issuer"), cc.xy(1, 6));
		String issuerDN = formatDn(certificateDetails.getIssuerDN());
		// xyw(3, 6, 5) spans columns 3 to 7, so the multi-line DN gets the whole value area.
		builder.add(LabelFactory.createMultiLineLabel(issuerDN), cc.xyw(3, 6, 5));
	}

	private static void buildSerialNumberRow(CertificateDetailsType certificateDetails, PanelBuilder builder, CellConstraints cc) {
		builder.add(LabelFactory.create("Serial Number"), cc.xy(1, 4));
		builder.add(LabelFactory.create(certificateDetails.getSerialNumber()), cc.xyw(3, 4, 5));
	}

	private static void buildValidityRow(CertificateDetailsType certificateDetails, PanelBuilder builder, CellConstraints cc) {
		builder.add(LabelFactory.create("Valid from"), cc.xy(1, 3));
		// Validity uses both label/value pairs of the row: from-date in column 3 and until-date in
		// column 7.
		builder.add(LabelFactory.create(formatDate(certificateDetails.getValidNotBefore())), cc.xy(3, 3));
		builder.add(LabelFactory.create("Until"), cc.xy(5, 3));
		builder.add(LabelFactory.create(formatDate(certificateDetails.getValidNotAfter())), cc.xy(7, 3));
	}

	private static void buildSubjectRow(CertificateDetailsType certificateDetails, PanelBuilder builder, CellConstraints cc) {
		builder.add(LabelFactory.create("Subject"), cc.xy(1, 2));
		String authDN = formatDn(certificateDetails.getDN());
		builder.add(LabelFactory.createMultiLineLabel(authDN), cc.xyw(3, 2, 5));
	}

	private static void buildTitleRow(CertificateEntityType entity, PanelBuilder builder, CellConstraints cc) {
		// The title spans all seven columns of row 1.
		builder.add(LabelFactory.createInBold(formatCertificateEntityIdentifier(entity)), cc.xyw(1, 1, 7));
	}

	private static void buildNotDeliveredRow(String panelKey, Calendar requestedDate, PanelBuilder builder,
			CellConstraints cc) {
		// Translates a message with the requested time as its argument, and spans all seven
		// columns of row 3; requestedDate must be non-null here.
		builder.add(LabelFactory.createMultiLineLabel(LanguageManager.translate(panelKey + ".notdelivered.description",
				requestedDate.getTime())), cc.xyw(1, 3, 7));
	}

	private static void buildPublicKeyIdentifierRow(String panelKey, PublicKeyIdentifier identifier, PanelBuilder builder,
			CellConstraints cc, int y) {
		builder.add(LabelFactory.create(LanguageManager.translate(panelKey + ".publickeyidentifier.title")),
				cc.xy(1, y));
		// The identifier's hex-encoded hash is shown in a multi-line label, so a long value can
		// wrap.
		builder.add(LabelFactory.createMultiLineLabel(identifier.getHexEncodedHash()), cc.xyw(3, y, 5));
	}

	private static String formatDate(Calendar calendar) {
		// Builds a new formatter on each call in the default time zone, giving day/month/year with
		// a 24-hour time to the second.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		return sdf.format(calendar.getTime());
	}

	private static String formatDn(String dn) {
		// Parsing with X500Principal shows the DN in that class's string form; a DN it cannot
		// parse raises IllegalArgumentException.
		return new X500Principal(dn).toString();
	}

}
