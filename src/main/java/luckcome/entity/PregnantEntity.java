package luckcome.entity;

import java.io.Serializable;

/**
 * The pregnant woman being monitored, from the "gravidamap" JSON of the order check.
 */
public class PregnantEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private int age;
    //孕周
    private int gravidaweek;
    //预产期 yyyy-MM-dd
    private String dueDate;

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public int getGravidaweek() {
        return gravidaweek;
    }

    public String getDueDate() {
        return dueDate;
    }
}
