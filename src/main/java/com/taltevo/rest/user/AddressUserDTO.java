package com.taltevo.rest.user;

/**
 * A user's address entry; its type is an {@link AddressUserType} code.
 */
public class AddressUserDTO {
    private Byte type;

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}
