/* Stand-in for the JD city picker's JDCityConfig (com.lljjcoder.style.cityjd); the city picker is not served. */
package com.lljjcoder.style.cityjd;

public class JDCityConfig {

    /** Levels the picker asks for: province and city, or province, city and district. */
    public enum ShowType {
        PRO_CITY, PRO_CITY_DIS
    }

    private ShowType showType = ShowType.PRO_CITY;

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public static class Builder {
        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
