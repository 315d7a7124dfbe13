/*
 * Holds one listing record as flat fields that Jackson binds from a JSON object through the
 * implicit no-arg constructor and the public setters, and writes back out through the getters.
 * Property names come from the accessors: Jackson drops the get, set or is prefix and lowercases
 * the leading capital, so setExpress_name_1 takes the key "express_name_1". No field is derived
 * from another and nothing is validated: each setter stores its argument and each getter returns
 * the stored value. The two boolean flags are exposed as check and checkAll rather than under
 * their field names.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped instead of failing the whole bind, so a payload with extra fields
 * still produces an object. Absent keys leave ints at 0, Strings at null and both flags at false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarBean {
    private int a;
    private String a1;
    private String a2;
    private String a3;
    /**
     * adddate and addtime sit side by side as a String and an int, as do editdate and edittime.
     * Nothing here keeps either pair consistent, so setting one leaves its partner unchanged.
     */
    private String adddate;
    private String address;
    /**
     * Like every int field here, a JSON null becomes 0 under Jackson's defaults, and a number
     * outside the int range fails the bind rather than wrapping.
     */
    private int addtime;
    private String ali;
    private String alt;
    private int amount;
    private int areaid;
    private String brand;
    /**
     * Kept as a String, unlike the double brokerage in ChaoWenDetail.GoodsBean. The text is stored
     * as sent, so "12.50" keeps its trailing zero, and any arithmetic needs the caller to parse it
     * first.
     */
    private String brokerage;
    private int catid;
    private int cod;
    private int comments;
    private String company;
    private String company_thumb;
    private String editdate;
    private String editor;
    private int edittime;
    private int elite;
    private String email;
    /**
     * express_1 to express_3 line up by suffix with express_name_1 to express_name_3, fee_start_1
     * to fee_start_3 and fee_step_1 to fee_step_3. All twelve are stored independently, so keeping
     * a numbered set together is left to whoever fills the bean.
     */
    private int express_1;
    private int express_2;
    private int express_3;
    private String express_name_1;
    private String express_name_2;
    private String express_name_3;
    /**
     * fee is an int while freight is a String, and neither is computed from the numbered fee_start
     * and fee_step values.
     */
    private int fee;
    private String fee_start_1;
    private String fee_start_2;
    private String fee_start_3;
    private String fee_step_1;
    private String fee_step_2;
    private String fee_step_3;
    private String filepath;
    private String freight;
    private int groupid;
    /**
     * hits, sales and comments are ints set only through the setters. Nothing here increments
     * them, so a count changes only when a new value is set or bound.
     */
    private int hits;
    private String introduce;
    private String ip;
    /**
     * A String reached through getIs and setIs, so Jackson binds it under the key "is". It is not
     * treated as a boolean getter, because it uses the get prefix and returns String.
     */
    private String is;
    /**
     * An int id, so an id above 2147483647 in the JSON cannot be stored here and fails the bind.
     */
    private int itemid;
    private String key;
    private String keyword;
    private int level;
    private String linkurl;
    private String m1;
    private String m2;
    private String m3;
    private int mid;
    private String mobile;
    private int mycatid;
    private String n1;
    private String n2;
    private String n3;
    private String note;
    private int orders;
    private String p1;
    private String p2;
    private String p3;
    private String pptword;
    /**
     * price is a String as well, so "199.00" stays "199.00" and no rounding happens here; compare
     * the double price in ChaoWenDetail.GoodsBean.
     */
    private String price;
    private String qq;
    /**
     * relate_id, relate_name and relate_title are three Strings with no link enforced between
     * them. relate_id is text, not an int like itemid.
     */
    private String relate_id;
    private String relate_name;
    private String relate_title;
    private int s1;
    private int s2;
    private int s3;
    private int sales;
    private String skype;
    private int status;
    private String step;
    private String style;
    private String tag;
    private String telephone;
    private String template;
    /**
     * thumb, thumb1 to thumb3 and thumbs are five separate Strings. thumbs is not built from the
     * numbered ones, so updating one leaves the rest as they were.
     */
    private String thumb;
    private String thumb1;
    private String thumb2;
    private String thumb3;
    private String thumbs;
    private String title;
    private String truename;
    private String unit;
    private String username;
    private String v1;
    private String v2;
    private String v3;
    /**
     * validated and vip are ints, so they hold any whole number sent, not just 0 or 1.
     */
    private int validated;
    private int vip;
    private String wx;
    /**
     * Named with an is prefix but reached through isCheck() and setCheck(), so Jackson exposes it
     * as the property "check". The private field is not detected under its own name, so a JSON key
     * "isCheck" matches nothing and is dropped by ignoreUnknown.
     */
    private boolean isCheck;
    /**
     * Follows the same rule as isCheck: the property is "checkAll", and it is false when the key
     * is absent.
     */
    private boolean isCheckAll;

    /**
     * Every getter returns the stored field unchanged. A String getter gives null when its key was
     * absent or null in the JSON.
     */
    public int getA() {
        return a;
    }

    public String getA1() {
        return a1;
    }

    public String getA2() {
        return a2;
    }

    public String getA3() {
        return a3;
    }

    public String getAdddate() {
        return adddate;
    }

    public String getAddress() {
        return address;
    }

    public int getAddtime() {
        return addtime;
    }

    public String getAli() {
        return ali;
    }

    public String getAlt() {
        return alt;
    }

    public int getAmount() {
        return amount;
    }

    public int getAreaid() {
        return areaid;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public int getCatid() {
        return catid;
    }

    public int getCod() {
        return cod;
    }

    public int getComments() {
        return comments;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Jackson strips get and lowercases the leading C, giving "company_thumb". The underscore is
     * kept, so the key matches the field name exactly.
     */
    public String getCompany_thumb() {
        return company_thumb;
    }

    public String getEditdate() {
        return editdate;
    }

    public String getEditor() {
        return editor;
    }

    public int getEdittime() {
        return edittime;
    }

    public int getElite() {
        return elite;
    }

    public String getEmail() {
        return email;
    }

    public int getExpress_1() {
        return express_1;
    }

    public int getExpress_2() {
        return express_2;
    }

    public int getExpress_3() {
        return express_3;
    }

    public String getExpress_name_1() {
        return express_name_1;
    }

    public String getExpress_name_2() {
        return express_name_2;
    }

    public String getExpress_name_3() {
        return express_name_3;
    }

    public int getFee() {
        return fee;
    }

    public String getFee_start_1() {
        return fee_start_1;
    }

    public String getFee_start_2() {
        return fee_start_2;
    }

    public String getFee_start_3() {
        return fee_start_3;
    }

    public String getFee_step_1() {
        return fee_step_1;
    }

    public String getFee_step_2() {
        return fee_step_2;
    }

    public String getFee_step_3() {
        return fee_step_3;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFreight() {
        return freight;
    }

    public int getGroupid() {
        return groupid;
    }

    public int getHits() {
        return hits;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIp() {
        return ip;
    }

    public String getIs() {
        return is;
    }

    public int getItemid() {
        return itemid;
    }

    public String getKey() {
        return key;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getLevel() {
        return level;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getM1() {
        return m1;
    }

    public String getM2() {
        return m2;
    }

    public String getM3() {
        return m3;
    }

    public int getMid() {
        return mid;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMycatid() {
        return mycatid;
    }

    public String getN1() {
        return n1;
    }

    public String getN2() {
        return n2;
    }

    public String getN3() {
        return n3;
    }

    public String getNote() {
        return note;
    }

    public int getOrders() {
        return orders;
    }

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public String getP3() {
        return p3;
    }

    public String getPptword() {
        return pptword;
    }

    public String getPrice() {
        return price;
    }

    public String getQq() {
        return qq;
    }

    public String getRelate_id() {
        return relate_id;
    }

    public String getRelate_name() {
        return relate_name;
    }

    public String getRelate_title() {
        return relate_title;
    }

    public int getS1() {
        return s1;
    }

    public int getS2() {
        return s2;
    }

    public int getS3() {
        return s3;
    }

    public int getSales() {
        return sales;
    }

    public String getSkype() {
        return skype;
    }

    public int getStatus() {
        return status;
    }

    public String getStep() {
        return step;
    }

    public String getStyle() {
        return style;
    }

    public String getTag() {
        return tag;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTemplate() {
        return template;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumb1() {
        return thumb1;
    }

    public String getThumb2() {
        return thumb2;
    }

    public String getThumb3() {
        return thumb3;
    }

    public String getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public String getTruename() {
        return truename;
    }

    public String getUnit() {
        return unit;
    }

    public String getUsername() {
        return username;
    }

    public String getV1() {
        return v1;
    }

    public String getV2() {
        return v2;
    }

    public String getV3() {
        return v3;
    }

    public int getValidated() {
        return validated;
    }

    public int getVip() {
        return vip;
    }

    public String getWx() {
        return wx;
    }

    /**
     * A boolean getter may use the is prefix, so Jackson takes this as the read side of property
     * "check".
     */
    public boolean isCheck() {
        return isCheck;
    }

    public boolean isCheckAll() {
        return isCheckAll;
    }

    /**
     * Every setter from here on assigns its argument directly with no check, so null Strings and
     * negative ints are stored as given.
     */
    public void setA(int a) {
        this.a = a;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public void setA3(String a3) {
        this.a3 = a3;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public void setAli(String ali) {
        this.ali = ali;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    /**
     * Write side of "check". It pairs with isCheck() by the shared name check, not by the field
     * name, and assigns the isCheck field.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Pairs with isCheckAll() as property "checkAll"; changing it does not touch isCheck.
     */
    public void setCheckAll(boolean checkAll) {
        isCheckAll = checkAll;
    }

    public void setCod(int cod) {
        this.cod = cod;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompany_thumb(String company_thumb) {
        this.company_thumb = company_thumb;
    }

    public void setEditdate(String editdate) {
        this.editdate = editdate;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setEdittime(int edittime) {
        this.edittime = edittime;
    }

    public void setElite(int elite) {
        this.elite = elite;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpress_1(int express_1) {
        this.express_1 = express_1;
    }

    public void setExpress_2(int express_2) {
        this.express_2 = express_2;
    }

    public void setExpress_3(int express_3) {
        this.express_3 = express_3;
    }

    public void setExpress_name_1(String express_name_1) {
        this.express_name_1 = express_name_1;
    }

    public void setExpress_name_2(String express_name_2) {
        this.express_name_2 = express_name_2;
    }

    public void setExpress_name_3(String express_name_3) {
        this.express_name_3 = express_name_3;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    /**
     * Stores the text as given. Nothing checks that it parses as a number or that express_1 is set
     * to go with it.
     */
    public void setFee_start_1(String fee_start_1) {
        this.fee_start_1 = fee_start_1;
    }

    public void setFee_start_2(String fee_start_2) {
        this.fee_start_2 = fee_start_2;
    }

    public void setFee_start_3(String fee_start_3) {
        this.fee_start_3 = fee_start_3;
    }

    public void setFee_step_1(String fee_step_1) {
        this.fee_step_1 = fee_step_1;
    }

    public void setFee_step_2(String fee_step_2) {
        this.fee_step_2 = fee_step_2;
    }

    public void setFee_step_3(String fee_step_3) {
        this.fee_step_3 = fee_step_3;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setM1(String m1) {
        this.m1 = m1;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    public void setM3(String m3) {
        this.m3 = m3;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMycatid(int mycatid) {
        this.mycatid = mycatid;
    }

    public void setN1(String n1) {
        this.n1 = n1;
    }

    public void setN2(String n2) {
        this.n2 = n2;
    }

    public void setN3(String n3) {
        this.n3 = n3;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public void setP3(String p3) {
        this.p3 = p3;
    }

    public void setPptword(String pptword) {
        this.pptword = pptword;
    }

    /**
     * An empty string or non-numeric text is kept as is; parsing is left to whoever reads
     * getPrice.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRelate_id(String relate_id) {
        this.relate_id = relate_id;
    }

    public void setRelate_name(String relate_name) {
        this.relate_name = relate_name;
    }

    public void setRelate_title(String relate_title) {
        this.relate_title = relate_title;
    }

    public void setS1(int s1) {
        this.s1 = s1;
    }

    public void setS2(int s2) {
        this.s2 = s2;
    }

    public void setS3(int s3) {
        this.s3 = s3;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }

    public void setThumb2(String thumb2) {
        this.thumb2 = thumb2;
    }

    public void setThumb3(String thumb3) {
        this.thumb3 = thumb3;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public void setV2(String v2) {
        this.v2 = v2;
    }

    public void setV3(String v3) {
        this.v3 = v3;
    }

    public void setValidated(int validated) {
        this.validated = validated;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
