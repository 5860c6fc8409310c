/*
 * Fields are bound directly; the message may stay null, in which case ErrorCodeMapper falls back
 * to the code.
 */
package be.belrarex.ehealth.etee.commons.core.v2;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One error or warning: its code, a readable text and its parameters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EteeErrorType {

    private String code;
    private String message;
    private List<EteeErrorParameterType> parameters;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Creates the list on first use, so it is never null and ErrorCodeMapper can loop over it even
     * when the service sent no parameters.
     */
    public List<EteeErrorParameterType> getParameters() {
        if (parameters == null) {
            parameters = new ArrayList<EteeErrorParameterType>();
        }
        return parameters;
    }
}
