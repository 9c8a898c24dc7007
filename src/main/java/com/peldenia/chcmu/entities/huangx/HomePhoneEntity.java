/*
 * Carries the fields of one display entry: time and date text, a name, a description, an int image
 * value and an int status value, each behind a plain getter and setter with no checks.
 */
package com.peldenia.chcmu.entities.huangx;

public class HomePhoneEntity {
    private String Time;//时间
    private String Date;//日期
    private int ImagePath;
    private String name;//名字
    /**
     * An int with no meaning given here; it reads 0 until set.
     */
    private int isOk;
    private String Desc;

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getImagePath() {
        return ImagePath;
    }

    public void setImagePath(int imagePath) {
        ImagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getIsOk() {
        return isOk;
    }

    public void setIsOk(int isOk) {
        this.isOk = isOk;
    }
}
