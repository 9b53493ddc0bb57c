/*
 * Holds one entry of the qlrxx lists in the Tdsyqxx and Yiyixx entities as 32 strings plus two
 * nested parts, with Lombok's @Data generating accessors, equals, hashCode and toString over all
 * 34 fields.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitBdcdyxxQlrDataV2Entity implements Serializable {

    private String fczh;
    private String qlrlx;
    private String qlrlxdh;
    private String qlrmc;
    private String qlrtxdz;
    private String fwtc;
    private String qlrsfzjzl;
    private String qlrzjh;
    private String gyfs;
    private String hyzt;
    private String sxh;
    private String sfbdhj;
    private String sh;
    private String skjm;
    private String gybl;
    private String qlrdlr;
    private String qlrdlrzjzl;
    private String qlrdlrzjh;
    private String qlrdlrlxdh;
    private String qlrfddbr;
    private String qlrfddbrlxdh;
    private String qlrfddbrzjzl;
    private String qlrfddbrzjzlmc;
    private String qlrfddbrzjh;
    private String sfxwqy;
    private List<RequestInitSqxxGxrJtcyEntity> jtcy;
    private String czfsdm;
    private String czfsmc;
    private String dysx;
    private String dyqrlb;
    private String qlrzldm;
    private String qlrzlmc;
    /**
     * This type declares no equals, so the generated equals matches this field only when both
     * sides hold the same instance.
     */
    private RequestInitQlrWxblxxDataV2Entity wxblxx;
    private String sfdyzzzs;
}
