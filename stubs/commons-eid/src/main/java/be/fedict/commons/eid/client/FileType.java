// Stand-in for the eID card library: the files a card can be asked for.
package be.fedict.commons.eid.client;

public enum FileType {
    Identity
}
