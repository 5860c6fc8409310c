/*
 * Client-side variant of EteeException. Each constructor passes its error codes, and a cause where
 * given, straight to the matching EteeException constructor, which keeps the codes for callers to
 * read.
 */
package be.elririx.ehealth.etee.domain;

import java.util.List;

/**
 * Thrown when a client error has occurred.
 */
public class ClientException extends EteeException
{
  public ClientException(ErrorCode... errorCodes)
  {
    super(errorCodes);
  }

  public ClientException(List<? extends ErrorCode> errorCodes)
  {
    super(errorCodes);
  }

  public ClientException(Exception cause, ErrorCode... errorCodes)
  {
    super(cause, errorCodes);
  }

  public ClientException(List<? extends ErrorCode> errorCodes, Exception cause)
  {
    super(errorCodes, cause);
  }

}
