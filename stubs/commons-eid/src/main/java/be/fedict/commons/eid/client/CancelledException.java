// Stand-in for the eID card library: thrown when the user cancels a card operation.
package be.fedict.commons.eid.client;

public class CancelledException extends Exception {

    private static final long serialVersionUID = 1L;
}
