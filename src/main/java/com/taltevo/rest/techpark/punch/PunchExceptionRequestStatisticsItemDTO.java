package com.taltevo.rest.techpark.punch;

/** One cell of the exception-request statistics: a kind of request and how many there are. */
public class PunchExceptionRequestStatisticsItemDTO {

    private Byte itemType;
    private String title;
    private Integer num;

    public Byte getItemType() {
        return itemType;
    }

    public void setItemType(Byte itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
