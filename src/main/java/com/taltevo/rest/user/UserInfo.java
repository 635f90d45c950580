package com.taltevo.rest.user;

import java.util.List;

/** The logged-in user as the server gives it. */
public class UserInfo {

    private Long id;
    private List<String> phones;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }
}
