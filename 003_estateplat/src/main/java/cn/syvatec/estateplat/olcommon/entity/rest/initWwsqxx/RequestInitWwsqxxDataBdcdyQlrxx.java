/*
 * Describes one element of the qlrxx lists in both RequestInitWwsqxxDataBdcdyCqxx and
 * RequestInitWwsqxxDataBdcdyDyxx. It holds many Strings, grouped by prefix into the qlr, qlrdlr
 * and qlrfddbr sets, plus a jtcy list. Lombok @Data generates accessors, and equality covers every
 * field, including the jtcy list.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdyQlrxx implements Serializable {

    private String qlrlx;
    private String qlrdlr;
    private String qlrdlrlxdh;
    private String qlrdlrzjzl;
    private String qlrdlrzjh;
    private String qlrmc;
    private String qlrsfzjzl;
    private String sh;
    private String qlrlxdh;
    private String gyfs;
    private String sfbdhj;
    private String skjm;
    private String fczh;
    private String fwtc;
    private String gybl;
    private String hyzt;
    /**
     * The only nested collection in this type; it is null until set and is stored by reference.
     */
    private List<RequestInitWwsqxxDataBdcdyQlrJtcy> jtcy;
    private String qlrzjh;
    private String czfsdm;
    private String czfsmc;
    private String sxh;
    private String dysx;
    private String dyqrlb;
    private String qlrtxdz;
    private String qlryb;
    /**
     * The qlrfddbr group carries both zjzl and zjzlmc, while the qlrdlr group above carries only
     * zjzl.
     */
    private String qlrfddbr;
    private String qlrfddbrlxdh;
    private String qlrfddbrzjzl;
    private String qlrfddbrzjzlmc;
    private String qlrfddbrzjh;
    private String qlrzldm;
    private String qlrzlmc;

}
