package com.zendabex.cgbqy.pageClass.bean;

/**
 * A personal tax file of show_individual: the worker, the income and the tax it certifies.
 */
public class PTaxBean {
    private String name;
    private String money;
    private String tax;
    private String individual_file;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getTax() {
        return tax;
    }

    public String getIndividual_file() {
        return individual_file;
    }
}
