/*
 * Wraps a data object holding two plain string lists and a flat list of classification entries.
 * The entries link to each other by id and pid, so a two-level picker can group each entry under
 * the entry whose id equals its pid.
 */
package com.zendabex.cgbqy.pageMine.bean;

import java.util.List;

/**
 * Reply of public_data: enterprise scales, natures and industries; classify pid "0" is a top level.
 */
public class Enterprise {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> scale;
        private List<String> nature;
        private List<ClassifyBean> classify;

        public List<String> getScale() {
            return scale;
        }

        public List<String> getNature() {
            return nature;
        }

        public List<ClassifyBean> getClassify() {
            return classify;
        }

        public static class ClassifyBean {
            private String id;
            /**
             * Matched against another entry's id rather than a list position, so the order of
             * entries does not decide the tree.
             */
            private String pid;
            private String name;

            public String getId() {
                return id;
            }

            public String getPid() {
                return pid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
