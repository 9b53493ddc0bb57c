/*
 * Plain mutable holder for a handful of detail fields about one application, each exposed through
 * a getter and setter pair that stores and returns the value unchanged. No field is annotated and
 * no method does any check, so unset fields read back as null.
 */
package cn.syvatec.estateplat.olcommon.model;

public class ApplySisDetailModel {
    private String djzxmc;
    private String slbh;
    private String createUser;
    private String createUserPhone;
    private String zl;
    private String sfystg;
    private String bhxx;

    public String getDjzxmc() {
        return djzxmc;
    }

    public void setDjzxmc(String djzxmc) {
        this.djzxmc = djzxmc;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getSfystg() {
        return sfystg;
    }

    public void setSfystg(String sfystg) {
        this.sfystg = sfystg;
    }

    public String getBhxx() {
        return bhxx;
    }

    public void setBhxx(String bhxx) {
        this.bhxx = bhxx;
    }

    /**
     * The phone accessors come after the others but work the same way as every other pair in this
     * class.
     */
    public String getCreateUserPhone() {
        return createUserPhone;
    }

    public void setCreateUserPhone(String createUserPhone) {
        this.createUserPhone = createUserPhone;
    }
}
