/*
 * Each call returns 16 fresh random bytes from one shared SecureRandom, for use as a serial
 * number.
 */
package be.elririx.ehealth.etee.domain;

import java.security.SecureRandom;

public class SerialNumberGenerator {

  private static SecureRandom secureRandom = new SecureRandom();

  public static byte[] generateSerialNumber(){
    byte[] bytes = new byte[16];
    secureRandom.nextBytes(bytes);
    return bytes;
  }



}
