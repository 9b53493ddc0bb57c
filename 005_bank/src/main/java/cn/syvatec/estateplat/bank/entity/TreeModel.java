/*
 * Holds one node of a tree as five strings: its own id, its parent's id in pId, a display name,
 * and the checked and isParent flags.
 */
package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;

/**
 * 组织与用户树的节点
 */
public class TreeModel implements Serializable {
    private String name;
    /**
     * checked and isParent are Strings, not booleans, so whatever text is set, including null, is
     * passed on unchanged.
     */
    private String checked;
    private String id;
    private String pId;
    private String isParent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors are named getpId and setpId, with a lower-case p, so bean tools derive the
     * property name pId from them; renaming either accessor changes that name.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }
}
