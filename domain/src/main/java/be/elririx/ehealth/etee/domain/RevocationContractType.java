package be.elririx.ehealth.etee.domain;

/**
 * Has the same constants as ContractType but is a separate type for revocation contracts.
 */
public enum RevocationContractType
{
  /** Encoded with CMS. */
  V1_CMS,

  /** Encoded with XMLDsig. */
  V2_XMLDSIG,

  /** Zipped attachment. */
  ZIP_ATTACHMENT;
}
