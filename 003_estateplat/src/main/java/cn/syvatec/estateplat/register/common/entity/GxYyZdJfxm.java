/*
 * A serializable Lombok bean of fourteen strings and two Dates, with @Data accessors covering
 * fields on both sides of the blank lines alike.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;
import java.util.Date;

@Data
public class GxYyZdJfxm implements Serializable {

    private String sfxmmc;
    private String sfxmdm;
    private String bz;
    private String id;
    private String jfxmdm;
    private String kpyh;
    private String dwdm;

    private String zsdwmc;
    private String sjly;
    /**
     * Being a String, isDelete gets getIsDelete and setIsDelete from Lombok, not the isX form used
     * for boolean fields.
     */
    private String isDelete;
    private Date createTime;
    private Date updateTime;
    private String createUser;
    private String updateUser;

    private String zsdwdm;
    private String dwmc;
}
