package be.elririx.ehealth.etee.ra.requestor.business;

import be.elririx.ehealth.etee.domain.ParametersErrorCode;

import java.util.LinkedHashMap;

/**
 * An error code that is not one of the program's own enums, such as a code the service returned.
 */
public class RequestorErrorCode implements ParametersErrorCode {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String message;
    private final LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();

    public RequestorErrorCode(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public LinkedHashMap<String, String> getParameters() {
        return parameters;
    }
}
