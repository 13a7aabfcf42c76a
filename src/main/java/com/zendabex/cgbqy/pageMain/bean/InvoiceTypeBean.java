/*
 * Wraps the reply's data array of items, each with a string id, industry and describe read through
 * getters; a missing data key leaves getData returning null rather than an empty list.
 */
package com.zendabex.cgbqy.pageMain.bean;

import java.util.List;

/**
 * Reply of get_involice: the invoice items of a form.
 */
public class InvoiceTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String industry;
        private String describe;

        public String getId() {
            return id;
        }

        public String getIndustry() {
            return industry;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
