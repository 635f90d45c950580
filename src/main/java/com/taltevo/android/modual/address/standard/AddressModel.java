package com.taltevo.android.modual.address.standard;

/**
 * A place the user picked: a community, a family's address or an organization. Its id, type and
 * the JSON of the server's address entry.
 */
public class AddressModel {
    private Long id;
    private Byte type;
    private String addressJson;

    public AddressModel(Long id, Byte type, String addressJson) {
        this.id = id;
        this.type = type;
        this.addressJson = addressJson;
    }

    public Long getId() {
        return id;
    }

    public Byte getType() {
        return type;
    }

    public String getAddressJson() {
        return addressJson;
    }
}
