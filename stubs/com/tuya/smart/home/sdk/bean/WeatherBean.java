// Stand-in for the vendor's cloud SDK: the weather sketch at a home's location.
package com.tuya.smart.home.sdk.bean;

public class WeatherBean {
    private String condition;
    private String inIconUrl;
    private String temp;

    public String getCondition() { return condition; }
    public void setCondition(String condition) { this.condition = condition; }
    public String getInIconUrl() { return inIconUrl; }
    public void setInIconUrl(String inIconUrl) { this.inIconUrl = inIconUrl; }
    public String getTemp() { return temp; }
    public void setTemp(String temp) { this.temp = temp; }
}
