/*
 * Describes one gxr as flat strings plus the jtcy and gxrdlrList lists, with Lombok generating
 * accessors, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitSqxxGxrxxEntity implements Serializable {

    private String gxrmc;
    private String gxrsfzjzl;
    private String gxrzjh;
    private String gxrlxdh;
    private String gyfs;
    private String qlbl;
    private String gxrtxdz;
    private String gxrlx;
    private String qsmln;
    private String fwtc;
    private String sfbdhj;
    private String hyzt;
    private String sh;
    private String skjm;
    private List<RequestInitSqxxGxrJtcyEntity> jtcy;
    private String gyfsmc;
    private String gxrsfzjzlmc;
    private String gybl;
    private String sfbr;
    private String gxrzldm;
    private String gxrzlmc;
    /**
     * These four flat fields share names with fields of each gxrdlrList entry, but nothing here
     * copies between them, so the flat values and the list can differ.
     */
    private String gxrdlr;
    private String gxrdlrzjzl;
    private String gxrdlrzjh;
    private String gxrdlrdh;
    private String sfzxqs;
    private List<RequestInitSqxxGxrDlrEntity> gxrdlrList;
    private String sbfwtc;
    private String sfws;
    private String sfjs;
    private String dysx;
}
