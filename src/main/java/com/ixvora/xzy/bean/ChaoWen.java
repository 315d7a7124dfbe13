/*
 * Holds one summary entry with six String fields, bound from JSON by Jackson through the no-arg
 * constructor and setters. Every field is a String, so a numeric id or time value in the JSON is
 * kept as text, and unknown keys are skipped. The fields id, photo, series_name and title also
 * appear on ChaoWenDetail.ChaosBean.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChaoWen {
    private String class_id;
    private String generate_time;
    private String id;
    private String photo;
    private String series_name;
    private String title;

    public String getClass_id() {
        return class_id;
    }

    public String getGenerate_time() {
        return generate_time;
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

    public String getTitle() {
        return title;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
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
