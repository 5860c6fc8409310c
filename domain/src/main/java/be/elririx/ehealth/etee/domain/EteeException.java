/*
 * Unchecked base exception carrying a list of ErrorCode values meant for the application user,
 * optionally with a cause.
 */
package be.elririx.ehealth.etee.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * EteeException may contain several error codes (ErrorCode) that can be read by the application user.
 * 
 */
public abstract class EteeException extends RuntimeException
{
  private List<ErrorCode> errorCodes;

  public EteeException(ErrorCode... errorCodes)
  {
    // Arrays.asList wraps the varargs array, so this list is fixed-size and add or remove on it
    // throws UnsupportedOperationException. The list constructors instead copy into a resizable
    // ArrayList.
    this.errorCodes = Arrays.asList(errorCodes);

  }

  public EteeException(List<? extends ErrorCode> errorCodes)
  {
    this.errorCodes = new ArrayList<ErrorCode>(errorCodes);
  }

  public EteeException(Exception cause, ErrorCode... errorCodes)
  {
    super(cause);
    this.errorCodes = Arrays.asList(errorCodes);

  }

  public EteeException(List<? extends ErrorCode> errorCodes, Exception cause)
  {
    super(cause);
    this.errorCodes = new ArrayList<ErrorCode>(errorCodes);

  }

  /**
   * Returns the stored list itself, not a copy.
   */
  public List<ErrorCode> getErrorCodes()
  {
    return this.errorCodes;
  }


}
