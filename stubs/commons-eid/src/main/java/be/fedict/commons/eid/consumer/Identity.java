// Stand-in for the eID card library: the identity read from a card.
package be.fedict.commons.eid.consumer;

public class Identity {

    String nationalNumber;
    String name;
    String firstName;
    String middleName;

    public String getNationalNumber() {
        return nationalNumber;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }
}
