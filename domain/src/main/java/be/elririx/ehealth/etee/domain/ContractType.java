package be.elririx.ehealth.etee.domain;

/**
 * Types of contracts.
 */
public enum ContractType
{
  /** Encoded with CMS. */
  V1_CMS,

  /** Encoded with XMLDSig. */
  V2_XMLDSIG,

  /** Zipped attachment. */
  ZIP_ATTACHMENT;
}
