/*
 * Plain mutable holder for one item's display and selection state: image, name, price, yongJin, a
 * kucun count, an attribute field and name pair, and the two flags isCheck and canClick. Every
 * getter returns its field as stored and every setter overwrites it, with no checks. Price and
 * yongJin are strings, so any arithmetic needs parsing by the caller.
 */
package com.ixvora.xzy.bean;

public class KuCunBean {
    private String img;
    private String name;
    private String  price;
    private String yongJin;
    /**
     * A primitive int, so an unset count reads as 0, not null.
     */
    private int kucun;
    private String attrField;
    private String attrName;
    /**
     * Both flags are false until a setter changes them.
     */
    private boolean isCheck;
    private boolean canClick;


    public String getAttrField() {
        return attrField;
    }

    public void setAttrField(String attrField) {
        this.attrField = attrField;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The parameter is named check but writes the isCheck field.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public String getYongJin() {
        return yongJin;
    }

    public void setYongJin(String yongJin) {
        this.yongJin = yongJin;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getKucun() {
        return kucun;
    }

    public void setKucun(int kucun) {
        this.kucun = kucun;
    }

}
