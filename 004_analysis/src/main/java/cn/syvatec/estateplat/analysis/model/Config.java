/*
 * Every attribute of a configuration entry is held as a String, so the same class can be filled
 * directly from the JSON files or a stored template, whatever kind of page element the entry
 * describes. It has no logic: callers read and set its fields, and BdcCxQueryTermaConfigServive
 * merges configured and saved entries of this kind.
 */
package cn.syvatec.estateplat.analysis.model;

/**
 * One entry of a query page's configuration (its query terms, buttons, grid columns and switches),
 * read from the JSON files under conf/ or from a stored template.
 */
public class Config {
    /**
     * Per the rule stated in BdcCxQueryTermaConfigServive, ids of query terms must be unique
     * across all change types, since saved terms are matched to configured ones when marking which
     * are in use.
     */
    private String id;
    private String name;
    private String value;
    private String length;
    private String labelClass;
    /**
     * Set to true for the terms found in the saved JSON and false otherwise; being a String, it
     * must be compared in its text form.
     */
    private String checked;
    private String roleController;
    private String source;
    private String renderer;
    /**
     * A flag kept as text rather than a boolean, so the JSON value is read as given and callers
     * must compare strings.
     */
    private String sortable;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLabelClass() {
        return labelClass;
    }

    public void setLabelClass(String labelClass) {
        this.labelClass = labelClass;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getRoleController() {
        return roleController;
    }

    public void setRoleController(String roleController) {
        this.roleController = roleController;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRenderer() {
        return renderer;
    }

    public void setRenderer(String renderer) {
        this.renderer = renderer;
    }

    public String getSortable() {
        return sortable;
    }

    public void setSortable(String sortable) {
        this.sortable = sortable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
