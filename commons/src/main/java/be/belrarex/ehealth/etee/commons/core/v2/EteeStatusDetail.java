/*
 * Root element whose error list is created on first read, so getErrors never returns null; being a
 * root element lets StatusDetail's lax list return it as this object.
 */
package be.belrarex.ehealth.etee.commons.core.v2;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EteeStatusDetail")
@XmlAccessorType(XmlAccessType.FIELD)
public class EteeStatusDetail {

    private List<EteeErrorType> errors;

    public List<EteeErrorType> getErrors() {
        if (errors == null) {
            errors = new ArrayList<EteeErrorType>();
        }
        return errors;
    }
}
