/*
 * One parameter value of an error; ErrorCodeMapper keys each value by its position in the list,
 * starting at 0.
 */
package be.belrarex.ehealth.etee.commons.core.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class EteeErrorParameterType {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
