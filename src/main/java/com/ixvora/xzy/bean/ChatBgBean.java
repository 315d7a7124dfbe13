/*
 * Groups a title with a list of DataBean entries, each holding an id, an img_small String, an int
 * img_big, raw image bytes and an int select. Both classes are built through constructors that
 * take every field at once. Jackson names the list property dataBeanList, taken from its accessors
 * rather than from mDataBeanList.
 */
package com.ixvora.xzy.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatBgBean {
    private String title;
    private List<DataBean> mDataBeanList;

    public ChatBgBean(String title, List<DataBean> dataBeanList) {
        this.title = title;
        mDataBeanList = dataBeanList;
    }

    public List<DataBean> getDataBeanList() {
        return mDataBeanList;
    }

    public String getTitle() {
        return title;
    }

    public void setDataBeanList(List<DataBean> dataBeanList) {
        mDataBeanList = dataBeanList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class DataBean {
        private String id;
        private String img_small;
        private int img_big;
        private int select;
        private byte[] img;

        /**
         * Parameter order is id, img_small, img_big, img, select, so img comes before select here
         * even though the fields are declared the other way round. The byte array is kept by
         * reference, so later changes the caller makes to it show through getImg.
         */
        public DataBean(String id, String img_small, int img_big, byte[] img, int select) {
            this.id = id;
            this.img_small = img_small;
            this.img_big = img_big;
            this.select = select;
            this.img = img;
        }

        public String getId() {
            return id;
        }

        public byte[] getImg() {
            return img;
        }

        public int getImg_big() {
            return img_big;
        }

        public String getImg_small() {
            return img_small;
        }

        public int getSelect() {
            return select;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(byte[] img) {
            this.img = img;
        }

        public void setImg_big(int img_big) {
            this.img_big = img_big;
        }

        public void setImg_small(String img_small) {
            this.img_small = img_small;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }
}
