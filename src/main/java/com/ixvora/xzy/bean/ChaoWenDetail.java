/*
 * Holds one detailed entry as Jackson binds it from JSON: scalar fields plus two nested lists,
 * chaos and goods, whose elements become ChaosBean and GoodsBean objects. The nested classes are
 * static, so Jackson can create them without an enclosing ChaoWenDetail, and each class skips
 * unknown keys. The top-level class_id, generate_time, id, photo, series_name and title repeat the
 * fields of ChaoWen. goods_series_id here and series_id on GoodsBean are separate Strings that
 * nothing in the code ties together.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChaoWenDetail {
    /**
     * Stays null, not empty, when the JSON has no chaos key, so readers must null-check before
     * iterating. A JSON array of objects becomes one ChaosBean per element, in array order.
     */
    private List<ChaosBean> chaos;
    private String class_id;
    private String content;
    private String dynamic_goods_id;
    private String generate_time;
    /**
     * Same null-versus-empty rule as chaos: a missing key gives null and an empty JSON array gives
     * an empty list.
     */
    private List<GoodsBean> goods;
    private String goods_series_id;
    private String id;
    private String photo;
    private String series_name;
    /**
     * status defaults to 0 when absent, so a missing key and an explicit 0 look the same to
     * callers.
     */
    private int status;
    private String title;

    public List<ChaosBean> getChaos() {
        return chaos;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getContent() {
        return content;
    }

    public String getDynamic_goods_id() {
        return dynamic_goods_id;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getGoods_series_id() {
        return goods_series_id;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSeries_name() {
        return series_name;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list show through
     * getChaos.
     */
    public void setChaos(List<ChaosBean> chaos) {
        this.chaos = chaos;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDynamic_goods_id(String dynamic_goods_id) {
        this.dynamic_goods_id = dynamic_goods_id;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoods_series_id(String goods_series_id) {
        this.goods_series_id = goods_series_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Carries only four of the top-level fields; anything else in a chaos element is dropped by
     * ignoreUnknown.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ChaosBean {
        private String id;
        private String photo;
        private String series_name;
        private String title;

        public String getId() {
            return id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSeries_name() {
            return series_name;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSeries_name(String series_name) {
            this.series_name = series_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GoodsBean {
        /**
         * brokerage and price are doubles here, unlike the String fields of the same names in
         * CarBean. Sums of such values can pick up binary rounding error; for example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double brokerage;
        private String cover_img;
        private String goods_name;
        private String id;
        /**
         * img_height and img_width default to 0 when absent, so a ratio such as img_height /
         * img_width must check for 0 first.
         */
        private int img_height;
        private int img_width;
        private String photo;
        private double price;
        private String series_id;

        public double getBrokerage() {
            return brokerage;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getId() {
            return id;
        }

        public int getImg_height() {
            return img_height;
        }

        public int getImg_width() {
            return img_width;
        }

        public String getPhoto() {
            return photo;
        }

        public double getPrice() {
            return price;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setBrokerage(double brokerage) {
            this.brokerage = brokerage;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg_height(int img_height) {
            this.img_height = img_height;
        }

        public void setImg_width(int img_width) {
            this.img_width = img_width;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }
    }
}
