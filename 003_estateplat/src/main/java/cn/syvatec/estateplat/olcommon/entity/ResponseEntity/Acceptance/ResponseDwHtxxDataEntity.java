/*
 * Answer data for a contract record. It has String fields for the contract and the house, plus
 * lists of gxrxx (typed by the request-side RequestInitSqxxGxrxxEntity), dyxx entries, htfjList
 * entries and qlr entries. Lombok generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseDwHtxxDataEntity implements Serializable {

    private List<RequestInitSqxxGxrxxEntity> gxrxx;
    private List<ResponseDwHtxxDyxxDataEntity> dyxx;
    private String xqmc;
    private String htje;
    private String jyjg;
    private String bah;
    private String barq;
    private List<ResponseHtfjListDataEntity> htfjList;
    private List<ResponseQlrDataEntity> qlr;
    private String fkfsMc;
    private String jydj;
    private String fkfs;
    private String fwbm;
    /**
     * bdcdyxx is a raw list of Maps, so its entries carry whatever keys the source sends, and
     * callers read them by name without type checks.
     */
    private List<Map> bdcdyxx;
    private String xzqydm;
    private String xzqymc;
    private String bahth;
    private String htqdrq;
    private String zl;
    private String jzmj;
    private String yt;
    private String fwjg;
    private String cqzh;
    private String bdcdyh;
    private String fwjgmc;
    private String fwlx;
    private String fwlxdm;
    private String fwlxmc;
    private String fwytmc;
    private String tdytdm;
    private String tdytmc;
    private String bdcdybh;
    private String tnmj;
    private String szc;
    private String zrzh;
    private String fjh;
    private String houseid;
    private String zcs;
    private String cfzt;
    private String dyzt;
}
