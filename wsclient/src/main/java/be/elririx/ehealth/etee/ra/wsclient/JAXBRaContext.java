/*
 * One JAXBContext covering four generated packages, built once when the class loads and shared by
 * all dispatch clients.
 */
package be.elririx.ehealth.etee.ra.wsclient;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class JAXBRaContext {

	public static final JAXBContext CONTEXT;

	static {
		try {
			CONTEXT = JAXBContext
					.newInstance("be.belrarex.ehealth.certra.protocol.v2:"
							+ "be.belrarex.ehealth.etkra.protocol.v2:"
							+ "be.belrarex.ehealth.commons.core.v2:"
							+ "be.belrarex.ehealth.etee.commons.core.v2");
		} catch (JAXBException ex) {
			// A failure here surfaces as an ExceptionInInitializerError on first use of the class.
			throw new RuntimeException(ex);
		}
	}

}
