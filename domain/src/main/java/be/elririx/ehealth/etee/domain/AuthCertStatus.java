/*
 * Status values, each identified by a one-character code. getInstance maps a code string back to
 * its constant, and the static getters group the constants into sets such as end, current,
 * renewable or refused statuses.
 */
package be.elririx.ehealth.etee.domain;

public enum AuthCertStatus
{
  REGISTERED('G'),
  CSR_APPROVED('A'),
  CSR_REFUSED('U'),
  IN_REQUEST_AT_CA('I'),
  CSR_REFUSAL_MAIL_SENT('N'),
  CA_CERT_MISSING('M'),

  VALID_ACTIVE('V'),
  REVOKED('R'),
  EXPIRED('X');



  private char code;
  AuthCertStatus(char code)
  {
    this.code = code;
  }

  /**
   * Returns the one-character code of this status as a string.
   */
  public String getCode()
  {
    return String.valueOf(code);
  }

  /**
   * Compares the given string with each constant's code in declaration order. A null,
   * multi-character or unknown code matches nothing and throws IllegalArgumentException; for
   * example "V" gives VALID_ACTIVE but "v" throws.
   */
  public static AuthCertStatus getInstance(String code)
  {
    AuthCertStatus theInstance = null;
    for (AuthCertStatus anAuthCertStatus : values())
    {
      if (anAuthCertStatus.getCode().equals(code))
      {
        theInstance = anAuthCertStatus;
        break;
      }
    }
    if (theInstance == null)
    {
      throw new IllegalArgumentException("This is not a valid AuthCertStatus code : " + code);
    }
    return theInstance;
  }

  /**
   * Each of these getters builds a new array per call, so a caller can change the returned array
   * without affecting later calls. The end and current sets together cover all nine constants, and
   * no status is in both.
   */
  public static AuthCertStatus[] getEndStatuses()
  {
    return new AuthCertStatus[] {REVOKED, EXPIRED, CSR_REFUSED, CSR_REFUSAL_MAIL_SENT};
  }

  public static AuthCertStatus[] getCurrentStatuses()
  {
    return new AuthCertStatus[] {REGISTERED, CSR_APPROVED, IN_REQUEST_AT_CA, CA_CERT_MISSING, VALID_ACTIVE};
  }

  public static AuthCertStatus[] getRenewableStatuses()
  {
    return new AuthCertStatus[] {VALID_ACTIVE};
  }

  /**
   * Same set as getCurrentStatuses, returned as the fresh array from that call.
   */
  public static AuthCertStatus[] getRevocableStatuses()
  {
    return getCurrentStatuses();
  }

  public static AuthCertStatus[] getRefusedStatuses()
  {
    return new AuthCertStatus[] {CSR_REFUSED, CSR_REFUSAL_MAIL_SENT};
  }

  public static AuthCertStatus[] getManualApprovalStatuses()
  {
    return new AuthCertStatus[] {REGISTERED};
  }
}
