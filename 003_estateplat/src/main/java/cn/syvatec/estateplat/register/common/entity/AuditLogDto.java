/*
 * Holds audit-log fields and the page, size and time fields used to query them. Lombok @Data
 * generates the accessors, equals, hashCode and toString, and the class is Serializable.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class AuditLogDto implements Serializable {

    /**
     * Integer, so these can be left null.
     */
    private Integer page;
    private Integer size;
    private ArrayList<Object> datas;
    private String czrid;
    private String czlx;
    private Date beginTime;
    private Date endTime;
    private String rzid;
    private Date czsj;
    private String role;
    private String czrmc;
    private String lxDhTm;
    private String ip;
    private String mac;
    private String czlxmc;
    /**
     * cznr holds text pairs; zsMap is an untyped Map that sits beside the zsjson text.
     */
    private HashMap<String,String> cznr;
    private String rolemc;
    private String code;
    private String msg;
    private String codeStatus;
    private String origin;
    private String qqfs;
    private String czjk;
    private String czjkms;
    private String cznrxq;
    private String cxgjc;
    private String zsjson;
    private Map zsMap;

}
