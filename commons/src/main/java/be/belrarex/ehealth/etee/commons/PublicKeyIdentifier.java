/*
 * Holds a public key identifier hash as raw bytes, built from hex text or a byte array, and
 * returns it in either encoding.
 */
package be.belrarex.ehealth.etee.commons;

import javax.xml.bind.DatatypeConverter;

public class PublicKeyIdentifier {

    private byte [] publicKeyIdentifierHash;

    public PublicKeyIdentifier(String hexHash){
        // parseHexBinary rejects odd-length or non-hex input with an IllegalArgumentException.
        publicKeyIdentifierHash = DatatypeConverter.parseHexBinary(hexHash);
    }

    public PublicKeyIdentifier(byte[] binaryHash){
        publicKeyIdentifierHash = binaryHash;
    }


    public byte[] getBinaryEncodedHash(){
        return publicKeyIdentifierHash;
    }

    public String getHexEncodedHash(){
        return DatatypeConverter.printHexBinary(publicKeyIdentifierHash);
    }
}
