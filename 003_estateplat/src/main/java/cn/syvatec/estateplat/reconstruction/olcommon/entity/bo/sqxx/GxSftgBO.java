/*
 * Holds four mutable values around slbh: the sfsftg string, plus who last changed it and when, as
 * updateUser and updateTime. Nothing here checks them, so any field can be null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sqxx;

import java.util.Date;

public class GxSftgBO {
    private String slbh;
    private String sfsftg;
    private Date updateTime;
    private String updateUser;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSfsftg() {
        return sfsftg;
    }

    public void setSfsftg(String sfsftg) {
        this.sfsftg = sfsftg;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Null string fields print inside quotes as 'null', the same as the text "null". updateTime is
     * unquoted and uses Date.toString.
     */
    @Override
    public String toString() {
        return "GxSftgBO{" +
                "slbh='" + slbh + '\'' +
                ", sfsftg='" + sfsftg + '\'' +
                ", updateTime=" + updateTime +
                ", updateUser='" + updateUser + '\'' +
                '}';
    }
}
