package be.elririx.ehealth.etee.ra.requestor.business;

import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorParameterType;
import be.belrarex.ehealth.etee.commons.core.v2.EteeErrorType;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the errors of a service status into error codes the program can translate.
 */
public final class ErrorCodeMapper {

    private ErrorCodeMapper() {
    }

    /**
     * One code per error, in order; the message is the service's text, or else the code. A null
     * list gives an empty list, and the list returned can always take more codes.
     */
    public static List<RequestorErrorCode> mapToRequestorErrorCodes(List<EteeErrorType> errors) {
        List<RequestorErrorCode> codes = new ArrayList<RequestorErrorCode>();
        if (errors == null) {
            return codes;
        }
        for (EteeErrorType error : errors) {
            String message = error.getMessage() != null ? error.getMessage() : error.getCode();
            RequestorErrorCode code = new RequestorErrorCode(error.getCode(), message);
            int index = 0;
            for (EteeErrorParameterType parameter : error.getParameters()) {
                code.getParameters().put(String.valueOf(index++), parameter.getValue());
            }
            codes.add(code);
        }
        return codes;
    }
}
