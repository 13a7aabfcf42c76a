/*
 * Wraps the reply's data object. Every choice list except classify is a list of bare strings,
 * while classify entries carry string ids and a string pid.
 */
package com.zendabex.cgbqy.pageMain.bean;

import java.util.List;

/**
 * Reply of labor_data: the choice lists of the dispatch and payroll forms; classify pid "0" is a top level.
 */
public class LaborData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Unlike DemandBean's typed entries, type here holds only names, so no id is available for
         * a chosen type.
         */
        private List<String> type;
        private List<ClassifyBean> classify;
        private List<String> experience;
        private List<String> education;
        private List<String> insurance;
        private List<String> salary;
        private List<String> close_type;
        private List<String> tax;

        public List<String> getType() {
            return type;
        }

        public List<ClassifyBean> getClassify() {
            return classify;
        }

        public List<String> getExperience() {
            return experience;
        }

        public List<String> getEducation() {
            return education;
        }

        public List<String> getInsurance() {
            return insurance;
        }

        public List<String> getSalary() {
            return salary;
        }

        public List<String> getClose_type() {
            return close_type;
        }

        public List<String> getTax() {
            return tax;
        }

        public static class ClassifyBean {
            private String id;
            /**
             * Held as a string, so a top-level test must match "0" with equals rather than compare
             * with == or rely on a parsed number.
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
