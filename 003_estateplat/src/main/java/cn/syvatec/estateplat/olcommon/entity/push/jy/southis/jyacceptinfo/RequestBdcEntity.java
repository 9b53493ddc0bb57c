/*
 * Eleven text fields of one bdclist entry in RequestFcjyClfMmhtFwqsqkEntity; fields such as jzmj
 * and ftmj are strings, so nothing here checks them as numbers.
 */
package cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestBdcEntity implements Serializable {

    private String bdcdyh;
    private String fzmj;
    private String ghyt;
    private String ftmj;
    private String szc;
    private String jzmj;
    private String tnmj;
    private String fjh;
    private String fwbm;
    private String zl;
    private String zdzhmj;

}
