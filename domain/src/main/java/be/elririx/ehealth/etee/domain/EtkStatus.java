/*
 * Status values, each identified by a one-character code, with getInstance mapping a code string
 * back to its constant.
 */
package be.elririx.ehealth.etee.domain;

public enum EtkStatus
{
  IN_REQUEST('I'),
  VALID_ACTIVE('V'),
  REVOKED('R'),
  EXPIRED('X'),
  WAIT_FOR_ACTIVATION('W');



  private char code;
  EtkStatus(char code)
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
   * Exact match on the single-character code, so null, lowercase or unknown input throws
   * IllegalArgumentException.
   */
  public static EtkStatus getInstance(String code)
  {
    EtkStatus theInstance = null;
    for (EtkStatus anEtkStatus : values())
    {
      if (anEtkStatus.getCode().equals(code))
      {
        theInstance = anEtkStatus;
        break;
      }
    }
    if (theInstance == null)
    {
      throw new IllegalArgumentException("This is not a valid EtkStatus code : " + code);
    }
    return theInstance;
  }
}
