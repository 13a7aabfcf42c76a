/*
 * Wraps the reply's data object, whose type and industry entries carry string ids and whose other
 * members are bare strings. Every member is read through a getter only and stays null when its key
 * is absent.
 */
package com.zendabex.cgbqy.pageMain.bean;

import java.util.List;

/**
 * Reply of get_involice_type: task types, industries, settlement kinds, VAT rates, added tax and personal tax (percent).
 */
public class InvoiceType {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TypeBean> type;
        private List<IndustryBean> industry;
        private List<String> close_type;
        /**
         * Rates are strings, one per choice, so they need parsing before any arithmetic.
         */
        private List<String> vat;
        /**
         * add_tax and individual are single strings rather than lists, so a caller must parse them
         * first; for example, "6" becomes a factor of 0.06 once divided by 100.
         */
        private String add_tax;
        private String individual;

        public List<TypeBean> getType() {
            return type;
        }

        public List<IndustryBean> getIndustry() {
            return industry;
        }

        public List<String> getClose_type() {
            return close_type;
        }

        public List<String> getVat() {
            return vat;
        }

        public String getAdd_tax() {
            return add_tax;
        }

        public String getIndividual() {
            return individual;
        }

        /**
         * Named type_name rather than name, unlike IndustryBean, so the two lists cannot share one
         * label getter.
         */
        public static class TypeBean {
            private String id;
            private String type_name;

            public String getId() {
                return id;
            }

            public String getType_name() {
                return type_name;
            }
        }

        /**
         * pid is a string like id, so parent matching compares strings with equals.
         */
        public static class IndustryBean {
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
