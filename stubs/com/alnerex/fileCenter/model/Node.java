package com.alnerex.fileCenter.model;

/**
 * Stand-in for the maker's file centre node (com.alnerex.fileCenter.model.Node): a folder (type 0) or a
 * file (type 1) of the file store, table fc_node.
 */
public class Node {

    private Integer id;
    private String name;
    private Integer type;
    private int childCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }
}
