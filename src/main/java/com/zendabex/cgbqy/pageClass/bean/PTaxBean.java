package com.zendabex.cgbqy.pageClass.bean;

/**
 * A personal tax file of show_individual.
 */
public class PTaxBean {
    private String individual_file;

    public String getIndividual_file() {
        return individual_file;
    }
}
