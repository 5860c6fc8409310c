/*
 * An ErrorCode that also carries named parameters, kept in insertion order by LinkedHashMap.
 */
package be.elririx.ehealth.etee.domain;

import java.util.LinkedHashMap;

public interface ParametersErrorCode extends ErrorCode
{
  public LinkedHashMap<String, String> getParameters();
}
