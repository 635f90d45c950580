/*
 * Bean of a navigator group's layout settings: item group, a CSS style flag, background colour,
 * line and column spacing, and padding on four sides. Each property is a boxed type with a plain
 * getter and setter, so any of them can be null, and nothing here fills in defaults or checks
 * values.
 */
package com.taltevo.rest.widget;

/** A navigator group's instanceConfig. */
public class NavigatorInstanceConfig {
    private String itemGroup;
    /**
     * Boxed Byte, so unboxing it to byte while it is null throws a NullPointerException. Check it
     * for null first.
     */
    private Byte cssStyleFlag;
    private String backgroundColor;
    /**
     * The spacing and padding values are Integer objects, not ints. A property that was never set
     * reads as null, not 0.
     */
    private Integer lineSpacing;
    private Integer columnSpacing;
    private Integer paddingLeft;
    private Integer paddingTop;
    private Integer paddingRight;
    private Integer paddingBottom;

    public String getItemGroup() {
        return itemGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.itemGroup = itemGroup;
    }

    public Byte getCssStyleFlag() {
        return cssStyleFlag;
    }

    public void setCssStyleFlag(Byte cssStyleFlag) {
        this.cssStyleFlag = cssStyleFlag;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Integer getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(Integer lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public Integer getColumnSpacing() {
        return columnSpacing;
    }

    public void setColumnSpacing(Integer columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public Integer getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(Integer paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public Integer getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(Integer paddingTop) {
        this.paddingTop = paddingTop;
    }

    public Integer getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(Integer paddingRight) {
        this.paddingRight = paddingRight;
    }

    public Integer getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(Integer paddingBottom) {
        this.paddingBottom = paddingBottom;
    }
}
