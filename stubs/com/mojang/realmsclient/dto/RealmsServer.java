// Stand-in for Realms' RealmsServer: a realm as the Realms service lists it.
package com.mojang.realmsclient.dto;

public class RealmsServer {
    /** id */
    public long field_230582_a_;
    /** name */
    public String field_230584_c_;
    /** ownerUUID */
    public String field_230588_g_;

    public RealmsServer(long id, String name, String ownerUUID) {
        this.field_230582_a_ = id;
        this.field_230584_c_ = name;
        this.field_230588_g_ = ownerUUID;
    }
}
