/*
 * Known services, each with a lookup name and a display description; getByServiceName finds a
 * constant by its name.
 */
package be.elririx.ehealth.etee.domain;

public enum BaseService
{
  TIME_STAMPING("tsa", "Timestamping"),
  CONSULT_RN("consultrn", "Consultation RN"),
  CODAGE("codage", "Codage"),
  OTHER("other", "Other");

  private String serviceName;
  private String serviceDescription;

  BaseService(String serviceName, String serviceDescription)
  {
    this.serviceName = serviceName;
    this.serviceDescription = serviceDescription;
  }

  /**
   * Exact, case-sensitive match on the service name, so "tsa" gives TIME_STAMPING. "TSA", null or
   * any other unknown name throws IllegalArgumentException instead of falling back to OTHER.
   */
  public static BaseService getByServiceName(String serviceName)
  {
    for (BaseService service : BaseService.values())
    {
      if (service.getServiceName().equals(serviceName))
      {
        return service;
      }
    }
    throw new IllegalArgumentException("No BaseService with service name = " + serviceName);
  }

  public String getServiceName()
  {
    return serviceName;
  }

  public String getServiceDescription()
  {
    return serviceDescription;
  }
}
