package cn.syvatec.estateplat.currency.core.model.jy.zj.clfhtxx;

/**
 * A party of a second-hand contract of Zhenjiang's transaction system: the owner's and the person's ID types, whether buyer or seller (rightinout); its other fields Dozer maps onto BdcQlr by name
 */
public class Qyr {
    private String owneridtype;
    private String personidtype;
    private String rightinout;

    public String getOwneridtype() {
        return owneridtype;
    }

    public void setOwneridtype(String owneridtype) {
        this.owneridtype = owneridtype;
    }

    public String getPersonidtype() {
        return personidtype;
    }

    public void setPersonidtype(String personidtype) {
        this.personidtype = personidtype;
    }

    public String getRightinout() {
        return rightinout;
    }

    public void setRightinout(String rightinout) {
        this.rightinout = rightinout;
    }
}
