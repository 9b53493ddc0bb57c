/*
 * Holds one entry of RequerstInitSqxxEntity's sqxx list as a Lombok @Data object: mostly strings,
 * plus nested lists and objects that carry their own fields.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGhxxDataEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitSqxxAppDataEntity implements Serializable {

    private String cjyz;
    private String jylx;
    private String slr;
    private String sqdjlx;
    /**
     * Each entry is a RequestInitSqxxAppHsxxsEntity, which holds its own hsxxmxs list of
     * RequestInitSqxxAppHsxxmsDataEntity rows, giving two levels of nesting.
     */
    private List<RequestInitSqxxAppHsxxsEntity> hsxxs;
    private ResquestInitSqxxAppDyxxEntity dyxx;
    private String sfzf;
    private String zsxh;
    private String htqdrq;
    private String jyjg;
    /**
     * This type comes from the olcommon Acceptance package, unlike the other nested types here,
     * which live in this Request package.
     */
    private RequestInitSqxxGhxxDataEntity ghxx;
    /**
     * Each entry is a ResquestInitSqxxAppQlrsEntity, which can carry its own jtcyxx list.
     */
    private List<ResquestInitSqxxAppQlrsEntity> qlrs;
    private String ywh;
    private String xmid;
    private String bdcqzh;
    private String yybmbm;
    private String bdcdyh;
    private String barq;
    private String htbh;
    private String fj;
    private String djyy;
    private String qxdm;
    private String jddm;
    private String fwlx;
    private String fpjyjg;
    private String xmmc;

}
