/*
 * Holds the national-register serial number, the given names and the surname of a card holder, and
 * formats them for display. getFirstName needs at least one given name, because it reads index 0.
 * getFormattedFullName joins all given names and then the surname with single spaces. For example,
 * ["Jan", "Piet"] and "Peeters" give "Jan Piet Peeters". getFirstNames returns the stored array
 * itself, not a copy.
 */
package be.elririx.ehealth.etee.ra.requestor.eid;

import be.elririx.ehealth.etee.domain.utils.Objects;

import java.util.Arrays;

/**
 * Containing important data of holder of the Belgian eID card.
 *
 *
 */
public class EidIdentity {

    private String serialNumber;
    private String[] firstNames;
    private String lastName;

    public EidIdentity(String serialNumber, String[] firstNames, String lastName) {
        this.serialNumber = serialNumber;
        this.firstNames = firstNames;
        this.lastName = lastName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String[] getFirstNames() {
        return firstNames;
    }

    public String getFirstName() {
        return firstNames[0];
    }

    public String getLastName() {
        return lastName;
    }

    public String getFormattedFullName() {
        StringBuilder fullName = new StringBuilder();
        for (String firstName : firstNames) {
            fullName.append(firstName);
            fullName.append(" ");
        }
        fullName.append(lastName);
        return fullName.toString();
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array contents rather than the array's identity.
        return Objects.toStringHelper(this)
                .add("serialNumber", serialNumber)
                .add("firstNames", Arrays.toString(firstNames))
                .add("lastName", lastName)
                .toString();
    }
}
