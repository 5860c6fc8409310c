package be.elririx.ehealth.etee.ra.requestor.business;

import be.belrarex.ehealth.commons.core.v2.ActorType;
import be.belrarex.ehealth.commons.core.v2.Id;
import be.elririx.ehealth.etee.ra.requestor.eid.EidIdentity;

import java.util.Arrays;

/**
 * Describes the eID holder as the signer of a contract: first names, name and SSIN.
 */
public class IdentityMapper {

    public ActorType createSigner(EidIdentity identity) {
        ActorType actor = new ActorType();
        actor.getFirstNames().addAll(Arrays.asList(identity.getFirstNames()));
        actor.setName(identity.getLastName());
        Id id = new Id();
        id.setType("SSIN");
        id.setValue(identity.getSerialNumber());
        actor.getIds().add(id);
        return actor;
    }
}
