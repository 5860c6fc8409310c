package be.elririx.ehealth.etee.domain;

import java.io.Serializable;

/**
 * ErrorCode is an item that is inside a business response. Contains the name of the error and the error text.
 * 
 */
public interface ErrorCode extends Serializable
{
  /**
   * Return the name of the error.
   */
  public String getName();

  /**
   * Returns the error text.
   **/
  public String getMessage();

}
