package com.taltevo.rest.remind;

/** A choice of when a reminder alerts (e.g. at the time, an hour before). */
public class RemindSettingDTO {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
