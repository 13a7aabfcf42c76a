/*
 * Wraps the reply's data object. type and classify entries carry string ids next to their names,
 * while salary, education and experience arrive as bare strings, so for those three the label
 * itself is the only value offered.
 */
package com.zendabex.cgbqy.pageMain.bean;

import java.util.List;

/**
 * Reply of get_demand: recruitment kinds (全职, 兼职, 零工 in that order), positions and choice lists.
 */
public class DemandBean {
    /**
     * No setters exist, so the fields are filled only by reflective JSON parsing; a key missing
     * from the reply leaves its field null, and the getter returns null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TypeBean> type;
        private List<ClassifyBean> classify;
        private List<String> salary;
        private List<String> education;
        private List<String> experience;

        public List<TypeBean> getType() {
            return type;
        }

        public List<ClassifyBean> getClassify() {
            return classify;
        }

        public List<String> getSalary() {
            return salary;
        }

        public List<String> getEducation() {
            return education;
        }

        public List<String> getExperience() {
            return experience;
        }

        public static class TypeBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * id and pid are both strings, so matching them needs equals, not ==.
         */
        public static class ClassifyBean {
            private String id;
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
