package cn.syvatec.estateplat.server.model.police;

/**
 * One item of a police record: its name (as the settings czrkcxXm, czrkcxGmsfhm, ... name them) and value.
 */
public class Item {
    private String itemname;
    private String itemvalue;

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemvalue() {
        return itemvalue;
    }

    public void setItemvalue(String itemvalue) {
        this.itemvalue = itemvalue;
    }
}
