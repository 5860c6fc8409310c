/*
 * Tells whether the user identifies with an eID or as a foreigner.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.model;

public enum UserType {
    EID, FOREIGNER;
}
