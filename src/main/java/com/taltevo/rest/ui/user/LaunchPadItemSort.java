/*
 * Pairs an item id with an Integer order value. Both are boxed, so either can be null, and nothing
 * here checks for duplicates.
 */
package com.taltevo.rest.ui.user;

public class LaunchPadItemSort {
    private Long id;
    private Integer defaultOrder;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(Integer defaultOrder) {
        this.defaultOrder = defaultOrder;
    }
}
