/*
 * Holds the system ID, system password and user ID carried as the BASE_DATA block, with each JSON
 * key pinned by fastjson to its exact uppercase field name.
 */
package cn.syvatec.estateplat.olcommon.entity.dzqz;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseDataEntity {

    //系统ID
    @JSONField(name = "SYS_ID")
    private String SYS_ID;

    //系统密码
    @JSONField(name = "SYS_PWD")
    private String SYS_PWD;

    //用户ID
    @JSONField(name = "USER_ID")
    private String USER_ID;

    public String getSYS_ID() {
        return SYS_ID;
    }

    /**
     * Stores the value as given; no null or blank check is made here or in the other setters.
     */
    public void setSYS_ID(String SYS_ID) {
        this.SYS_ID = SYS_ID;
    }

    public String getSYS_PWD() {
        return SYS_PWD;
    }

    public void setSYS_PWD(String SYS_PWD) {
        this.SYS_PWD = SYS_PWD;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }
}
