/*
 * Plain data holder for a launchpad layout. Its groups are not fields but JSON text in layoutJson,
 * which the caller parses into ItemGroupDTO entries.
 */
package com.taltevo.rest.launchpad;

/** A launchpad layout: its groups (widgets) are the JSON in layoutJson. */
public class LaunchPadLayoutDTO {
    private Long id;
    private String name;
    /**
     * A plain Long; this class does not compare or order versions.
     */
    private Long versionCode;
    /**
     * A color string kept as sent, not parsed or validated.
     */
    private String bgColor;
    /**
     * Each group parsed from this JSON names its widget by a Widget code and its look by a Style
     * code. Style.fromCode returns null for an unknown style, so parsing must tolerate that.
     */
    private String layoutJson;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getLayoutJson() {
        return layoutJson;
    }

    public void setLayoutJson(String layoutJson) {
        this.layoutJson = layoutJson;
    }
}
