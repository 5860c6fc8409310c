// Stand-in for the eID card library: names the card a "BeID" key store is loaded from.
package be.fedict.commons.eid.jca;

import be.fedict.commons.eid.client.BeIDCard;

import java.security.KeyStore;

public class BeIDKeyStoreParameter implements KeyStore.LoadStoreParameter {

    private BeIDCard beIDCard;

    public void setBeIDCard(BeIDCard beIDCard) {
        this.beIDCard = beIDCard;
    }

    BeIDCard getBeIDCard() {
        return beIDCard;
    }

    public KeyStore.ProtectionParameter getProtectionParameter() {
        return null;
    }
}
