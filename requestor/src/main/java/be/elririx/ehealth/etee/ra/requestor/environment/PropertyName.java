package be.elririx.ehealth.etee.ra.requestor.environment;

import java.util.regex.Pattern;

/**
 * Enumeration of the known property file key names and their automatic default values.
 * 
 */
public enum PropertyName {
    /**
     * {@link PropertyName} enumeration of the property key for the certificate request RA service URL.
     * <p/>
     * There is no default value for this property.
     */
    certRaUrl("jnlp.cert_ra_service.url"),
    /**
     * {@link PropertyName} enumeration of the property key for the etk request RA service URL.
     * <p/>
     * There is no default value for this property.
     */
    etkRaUrl("jnlp.service.url"),
    /**
     * {@link PropertyName} enumeration of the property key for the User-Agent of the HTTP requests made by the application.
     * <p/>
     * There is no default value for this property.
     */
    userAgent("jnlp.service.userAgent"),
    /**
     * {@link PropertyName} enumeration of the property key for the timeout period for any webservice call made by the
     * application.
     * <p/>
     * There is no default value for this property.
     */
    serviceTimeout("service.timeout"),
    /**
     * {@link PropertyName} enumeration of the property key for the user language.
     * <p/>
     * There is no default value for this property.
     */
    userLanguage("jnlp.user.lang"),
    /**
     * {@link PropertyName} enumeration of the property key for the environment that is used to perform the requests.
     * <p/>
     * Defaults to the production environment when the property is missing or empty.
     */
    environment("jnlp.eteeReqEnv") {
        // When the property is missing or empty, this falls back to PRODUCTION_ENVIRONMENT, so it
        // never returns null or an empty string.
        @Override
        public String getPropertyValue() {
            final String propertyValue = super.getPropertyValue();
            if (propertyValue == null || propertyValue.isEmpty()) {
                // The default value is production environment
                return PRODUCTION_ENVIRONMENT;
            }
            return propertyValue;

        }
    },
    /**
     * {@link PropertyName} enumeration of the property key for the environment name header that is used to perform the
     * requests.
     * <p/>
     * When not configured, it is empty for the production environment and the uppercase environment name otherwise.
     */
    environmentHeader("jnlp.eteeReqEnvHeader") {
        // An explicitly configured value is returned as is, even when it is empty. Only a missing
        // property triggers the derived default.
        @Override
        public String getPropertyValue() {
            final String propertyValue = super.getPropertyValue();
            if (propertyValue != null) {
                return propertyValue;
            }
            // This reads the already defaulted environment, so an unset environment yields the
            // production header "".
            final String propEnvironment = environment.getPropertyValue();
            // Pattern.matches must match the whole string, so "prod" matches but "PRODX" does not
            // and would give the header "PRODX". For example, environment "acc" gives the header
            // "ACC".
            if (Pattern.matches(PRODUCTION_ENVIRONMENT_PATTERN, propEnvironment.toUpperCase())) {
                // we do not need environment header for production environment, hence "" is the default in this case
                return "";
            }
            return propEnvironment.toUpperCase();
        }
    },
    /**
     * {@link PropertyName} enumeration of the property key for the key store file extension.
     * <p/>
     * When not configured, it is ".p12" for the production environment and ".&lt;environment&gt;-p12" (lowercase)
     * otherwise.
     */
    keyStoreFileExtension("jnlp.keyStoreFileExtension") {
        @Override
        public String getPropertyValue() {
            // An explicitly configured extension, including an empty one, takes precedence over
            // the environment-based default.
            final String propertyValue = super.getPropertyValue();
            if (propertyValue != null) {
                return propertyValue;
            }
            final String propEnvironment = environment.getPropertyValue();
            // The environment is matched in uppercase but used in lowercase. For example, "ACC"
            // gives ".acc-p12", while "PRD", "prod" or "Production" give ".p12".
            if ((!propEnvironment.isEmpty()) && (!Pattern.matches(PRODUCTION_ENVIRONMENT_PATTERN, propEnvironment
                    .toUpperCase()))) {
                return "." + propEnvironment.toLowerCase() + "-p12";
            } else {
                return ".p12";
            }
        }
    },
    /**
     * {@link PropertyName} enumeration of the property key for the smartcard reader implementation that is used.
     */
    eidImplementation("jnlp.eid.implementation");

    /**
     * The production environment.
     */
    public static final String PRODUCTION_ENVIRONMENT = "PRD";
    /**
     * The regular expression to match a string against the production environment: PRD, PROD or PRODUCTION.
     */
    public static final String PRODUCTION_ENVIRONMENT_PATTERN = "PRD|PROD|PRODUCTION";
    /**
     * key = name of the property.
     */
    private String propertyName;

    /**
     * Private constructor, only to be used by the enumeration itself.
     * 
     * @param inName the key name.
     */
    private PropertyName(String inName) {
        propertyName = inName;
    }

    /**
     * @return the key name of the property.
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * @return the configured value for this property.
     */
    public String getPropertyValue() {
        // Values are read from the JVM system properties, so they must be set before the first
        // lookup. Nothing here caches them.
        return System.getProperty(propertyName);
    }
}
