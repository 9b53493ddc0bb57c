/*
 * Config is a name and value pair with an id. The Tsjy constructor matches entries by name alone,
 * for example "username" or "password", so id plays no part in that lookup.
 */
package cn.syvatec.estateplat.currency.core.model.st;

/**
 * One setting of a configuration file (pz/*.json): its name and value.
 */
public class Config {
    private String id;
    private String name;
    private String value;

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
}
