package com.taltevo.rest.techpark.punch;

/** One cell of the attendance statistics: a punch status and how many days or people have it. */
public class PunchStatusStatisticsItemDTO {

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
