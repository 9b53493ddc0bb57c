/*
 * Holds one record tied to slbh and sqid, with createTime and updateTime Dates and a createUser.
 * Several fields come as a value plus an Mc twin, such as zjzjzl with zjzjzlMc, zjdlrzjzl with
 * zjdlrzjzlMc and frdbzjzl with frdbzjzlMc. Nothing here keeps the two fields of a pair
 * consistent.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class SqxxZjxx implements Serializable {

    private String zjmc;
    private String slbh;
    private String sqid;
    private String id;
    private String createUser;
    private Date createTime;
    private Date updateTime;
    private String zjdlrmc;
    private String zjdlrlxdh;
    private String zjzjbh;
    private String zjdlrzjzlMc;
    private String zjdlrzjbh;
    private String cyzzzh;
    private String frdb;
    private String bazh;
    private String dz;
    private String lxdh;
    private String zjzjzl;
    private String zjdlrzjzl;
    private String zjzjzlMc;

    private String frdbzjzl;

    private String frdbzjzlMc;
}
