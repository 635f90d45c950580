/*
 * Asks for a single launchpad layout by its id.
 */
package com.taltevo.rest.launchpad;

public class GetLaunchPadLayoutCommand {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
