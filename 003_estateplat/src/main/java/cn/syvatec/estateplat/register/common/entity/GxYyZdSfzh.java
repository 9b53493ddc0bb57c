/*
 * A serializable Lombok bean of fifteen strings and two Dates.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class GxYyZdSfzh implements Serializable {

    private String id;
    private String zsdwmc;
    private String skrzhlxmc;
    private String sjly;
    private String bz;
    private String isDelete;
    private Date createTime;
    private Date updateTime;
    private String createUser;
    private String updateUser;

    private String zsdwdm;
    private String skrzhlxdm;
    private String skrqc;
    /**
     * pjskrzh and zsskrzh are separate strings, and setting one leaves the other as it was.
     */
    private String pjskrzh;
    private String zsskrzh;
    /**
     * skrkhh and skrkhhhh are independent fields with no code relating them.
     */
    private String skrkhh;
    private String skrkhhhh;
}
