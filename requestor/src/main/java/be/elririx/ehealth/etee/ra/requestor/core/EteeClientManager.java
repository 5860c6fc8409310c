/*
 * Lazily builds one CertRa client and one EtkRa client for the whole program and caches them. Each
 * client is created on its first request from its own service URL property plus the shared user
 * agent and timeout settings. Both getters are synchronized on the class, so concurrent first
 * calls from worker threads still create a single client. Settings changed after that first call
 * no longer reach the cached clients.
 */
package be.elririx.ehealth.etee.ra.requestor.core;

import be.elririx.ehealth.etee.ra.requestor.environment.PropertyName;
import be.elririx.ehealth.etee.ra.wsclient.CertRaClient;
import be.elririx.ehealth.etee.ra.wsclient.EteeClientFactory;
import be.elririx.ehealth.etee.ra.wsclient.EtkRaClient;

/**
 * Holds the one CertRa client and the one EtkRa client of the program, built on first use from the
 * service URL, user agent and timeout settings.
 */
public final class EteeClientManager {

    private static final int DEFAULT_TIMEOUT_MILLISECONDS = 60000;
    private static final String DEFAULT_USER_AGENT = "eHealth certificate requestor";

    private static CertRaClient certRaClient;
    private static EtkRaClient etkRaClient;

    private EteeClientManager() {
    }

    public static synchronized CertRaClient getCertRaClientInstance() {
        if (certRaClient == null) {
            certRaClient = EteeClientFactory.createCertRaClient(PropertyName.certRaUrl.getPropertyValue(), userAgent(), timeout());
        }
        return certRaClient;
    }

    public static synchronized EtkRaClient getEtkRaClientInstance() {
        if (etkRaClient == null) {
            etkRaClient = EteeClientFactory.createEtkRaClient(PropertyName.etkRaUrl.getPropertyValue(), userAgent(), timeout());
        }
        return etkRaClient;
    }

    private static String userAgent() {
        String userAgent = PropertyName.userAgent.getPropertyValue();
        // Only null falls back to the default; an empty value is passed on as is.
        return userAgent != null ? userAgent : DEFAULT_USER_AGENT;
    }

    /**
     * Any value Integer.valueOf rejects, null included, falls back to 60000 ms; for example "abc"
     * gives 60000 and "30000" gives 30000.
     */
    private static Integer timeout() {
        try {
            return Integer.valueOf(PropertyName.serviceTimeout.getPropertyValue());
        } catch (NumberFormatException e) {
            return DEFAULT_TIMEOUT_MILLISECONDS;
        }
    }
}
