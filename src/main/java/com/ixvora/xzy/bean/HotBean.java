/*
 * Holds a two-part list from JSON: brand, a flat list of BrandBean entries, and series, a list of
 * lists of SeriesBean entries. The two parts are not linked here. A series row carries brand_id as
 * an int while BrandBean.id is a String, so joining them needs a conversion by the caller. Unknown
 * keys are skipped in the outer type and in both nested types. Every accessor only reads or writes
 * its field.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HotBean {
    /**
     * Flat list of brands in payload order. The field is null when the key is absent.
     */
    private List<BrandBean> brand;
    /**
     * Each inner list is one group of series. For example, [[s1, s2], [s3]] holds three series in
     * two groups. The grouping is kept as sent.
     */
    private List<List<SeriesBean>> series;

    public List<BrandBean> getBrand() {
        return brand;
    }

    public List<List<SeriesBean>> getSeries() {
        return series;
    }

    public void setBrand(List<BrandBean> brand) {
        this.brand = brand;
    }

    public void setSeries(List<List<SeriesBean>> series) {
        this.series = series;
    }

    /**
     * One series row. Several of its values are ints here where other types in this package keep
     * similar values as Strings.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SeriesBean {
        /**
         * brand_id is an int, so matching it against BrandBean.id, a String, needs
         * Integer.parseInt or String.valueOf. For example, brand_id 7 equals id "7" only after one
         * side is converted.
         */
        private int brand_id;
        private String china_name;
        private String class_id;
        private String english_name;
        private String hot_id;
        private String id;
        private String img_url;
        /**
         * is_hot, sort, status and type are primitive ints and read as 0 when their keys are
         * absent.
         */
        private int is_hot;
        private String model_id;
        private String model_name;
        private String series_name;
        /**
         * sort is an int here, so ordering series by it is numeric: 9 comes before 10.
         */
        private int sort;
        private int status;
        private int type;

        public int getBrand_id() {
            return brand_id;
        }

        public String getChina_name() {
            return china_name;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getEnglish_name() {
            return english_name;
        }

        public String getHot_id() {
            return hot_id;
        }

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getModel_name() {
            return model_name;
        }

        public String getSeries_name() {
            return series_name;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public void setChina_name(String china_name) {
            this.china_name = china_name;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
        }

        public void setHot_id(String hot_id) {
            this.hot_id = hot_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public void setSeries_name(String series_name) {
            this.series_name = series_name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One brand entry. Its sort and comments types differ from the matching values in SeriesBean
     * and GoodsDetail.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BrandBean {
        private String add_date;
        private String brand_name;
        private String china_name;
        private String class_id;
        /**
         * comments is an int here, while GoodsDetail keeps its comments as a String.
         */
        private int comments;
        private String english_name;
        private String homepage;
        private String hot_id;
        private String id;
        /**
         * is_hot, status and type read as 0 when absent, as in SeriesBean.
         */
        private int is_hot;
        private String model_id;
        private String model_name;
        private String note;
        /**
         * sort is a String in BrandBean, so sorting on it directly compares text and puts "10"
         * before "9". Parse it first to get numeric order.
         */
        private String sort;
        private int status;
        private String thumb;
        private int type;

        public String getAdd_date() {
            return add_date;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getChina_name() {
            return china_name;
        }

        public String getClass_id() {
            return class_id;
        }

        public int getComments() {
            return comments;
        }

        public String getEnglish_name() {
            return english_name;
        }

        public String getHomepage() {
            return homepage;
        }

        public String getHot_id() {
            return hot_id;
        }

        public String getId() {
            return id;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public String getModel_id() {
            return model_id;
        }

        public String getModel_name() {
            return model_name;
        }

        public String getNote() {
            return note;
        }

        public String getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public String getThumb() {
            return thumb;
        }

        public int getType() {
            return type;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public void setChina_name(String china_name) {
            this.china_name = china_name;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
        }

        public void setHomepage(String homepage) {
            this.homepage = homepage;
        }

        public void setHot_id(String hot_id) {
            this.hot_id = hot_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
