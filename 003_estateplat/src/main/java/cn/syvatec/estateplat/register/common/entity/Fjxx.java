/*
 * Serializable Lombok data holder of a file record: ids, names, paths, download addresses and
 * state flags.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class Fjxx implements Serializable {

    private String xmid;
    private String sqid;
    /**
     * createDate is a Date, unlike the text fields around it.
     */
    private Date createDate;
    private String createUser;
    private String fjmc;
    private String filemc;
    private String fjid;
    private String fjlx;
    private String filepath;
    private String wjzxDownUrl;
    private String ftpUrl;
    private String wjzxId;
    private String fjly;
    private String wjzxcczt;
    private String sfbmfj;
    private String wjzxFjmc;
    private String shzt;
    /**
     * wjzxSxh is an Integer, so it can be null.
     */
    private Integer wjzxSxh;

}
