/*
 * Describes the cqxx branch of one RequestInitWwsqxxDataBdcdyxx. It holds many String values plus
 * qlrxx, swxx, wlxx and sfxx lists and single ghxx and zjxx objects. Many codes come as dm/mc
 * pairs, such as tdytdm/tdytmc, qlxzdm/qlxzmc, fwjgdm/fwjgmc and fwlxdm/fwlxmc. Each half of a
 * pair is set on its own, so nothing here keeps a code and its mc value consistent.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdyCqxx implements Serializable {

    private String xlsqdjlx;
    private String htbh;
    private String htqdrq;
    private String jyjg;
    private String barq;
    private String xmid;
    private String sfzjjg;
    private String swzt;
    private String djyydm;
    private String fj;
    private String bz;
    private String qdjg;
    private String tdsykssj;
    private String tdsyjssj;
    private String tdytdm;
    private String tdytmc;
    private String qlxzdm;
    private String qlxzmc;
    private String qlsdfsdm;
    private String qlsdfsmc;
    /**
     * Areas such as tdsyqmj, zdmj and jzmj, and dates such as tdsykssj, are Strings, so no parsing
     * or range check happens in this class.
     */
    private String tdsyqmj;
    private String zdmj;
    private String szc;
    private String zcs;
    private String fwytmc;
    private String fwytdm;
    private String fwjgdm;
    private String fwjgmc;
    private String jzmj;
    private String fwxzdm;
    private String fwxzmc;
    private String fwlxdm;
    private String fwlxmc;
    private String fjh;
    /**
     * The fully qualified name refers to the same RequestInitWwsqxxDataBdcdyQlrxx type that an
     * unqualified name would in this package, so the list type matches the one in
     * RequestInitWwsqxxDataBdcdyDyxx.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxDataBdcdyQlrxx> qlrxx;
    private List<RequestInitWwsqxxDataBdcdySwxx> swxx;
    private java.util.List<RequestInitWwsqxxDataBdcdyWlxx> wlxx;
    private List<RequestInitWwsqxxDataBdcdySfxx> sfxx;
    private RequestInitWwsqxxDataBdcdyGhxx ghxx;
    private RequestInitWwsqxxDataBdcdyZjxx zjxx;
    private String ftjzmj;
    private String zyjzmj;
}
