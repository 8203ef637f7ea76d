package com.syrolia.assist.flow.bean;

/**
 * The SIM plan the user set: monthly data in MB, billing start day, province/city and operator
 * (a single row locally; the same fields come back from the server as UserSIMCardInfoBean's detail).
 */
public class SimCardInfo {
    private Long id;
    private String monthlyFlowSet;
    private String dinnerStartDay;
    private String addressArea;
    private String operators;

    public SimCardInfo(Long id, String monthlyFlowSet, String dinnerStartDay, String addressArea, String operators) {
        this.id = id;
        this.monthlyFlowSet = monthlyFlowSet;
        this.dinnerStartDay = dinnerStartDay;
        this.addressArea = addressArea;
        this.operators = operators;
    }

    public SimCardInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMonthlyFlowSet() {
        return monthlyFlowSet;
    }

    public void setMonthlyFlowSet(String monthlyFlowSet) {
        this.monthlyFlowSet = monthlyFlowSet;
    }

    public String getDinnerStartDay() {
        return dinnerStartDay;
    }

    public void setDinnerStartDay(String dinnerStartDay) {
        this.dinnerStartDay = dinnerStartDay;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public void setAddressArea(String addressArea) {
        this.addressArea = addressArea;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }
}
