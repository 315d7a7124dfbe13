/*
 * Holds one topic read from JSON by Jackson, with unknown keys skipped. id and count are ints that
 * read as 0 when absent, type is a String, and the class does not implement Serializable.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicBean {

    /**
     * count is taken from JSON as it comes; nothing here recomputes it.
     */
    private int count;
    private String generate_time;
    private String topic_title;
    private String type;
    private int id;

    public int getCount() {
        return count;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public int getId() {
        return id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
