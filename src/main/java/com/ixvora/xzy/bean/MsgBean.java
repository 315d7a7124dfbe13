/*
 * Holds four integer counters, for sys, comment, like and friend, each read from the matching
 * is_read_count key. Unknown keys are ignored.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MsgBean {

    /**
     * Primitive ints, so a missing key leaves 0. A caller cannot tell an absent counter from a
     * zero one.
     */
    private int sys_is_read_count;
    private int comment_is_read_count;
    private int like_is_read_count;
    private int friend_is_read_count;


    public int getComment_is_read_count() {
        return comment_is_read_count;
    }

    public int getFriend_is_read_count() {
        return friend_is_read_count;
    }

    public int getLike_is_read_count() {
        return like_is_read_count;
    }

    public int getSys_is_read_count() {
        return sys_is_read_count;
    }

    public void setComment_is_read_count(int comment_is_read_count) {
        this.comment_is_read_count = comment_is_read_count;
    }

    public void setFriend_is_read_count(int friend_is_read_count) {
        this.friend_is_read_count = friend_is_read_count;
    }

    public void setLike_is_read_count(int like_is_read_count) {
        this.like_is_read_count = like_is_read_count;
    }

    public void setSys_is_read_count(int sys_is_read_count) {
        this.sys_is_read_count = sys_is_read_count;
    }
}
