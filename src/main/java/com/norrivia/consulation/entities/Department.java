/*
 * Models a department tree in which each node lists its sub-departments in children.
 */
package com.norrivia.consulation.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室，children为其下级科室
 */
public class Department {
    private String rid;
    private String name;
    /**
     * Starts empty, so a new department reports no children rather than null.
     */
    private List<Department> children = new ArrayList<>();

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public List<Department> getChildren() {
        return children;
    }
}
