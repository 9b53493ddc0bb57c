/*
 * @Data record of twelve strings, the element type of RequestYgxxEntity's data list. The fields
 * with mh and jc suffixes sit beside their base fields and are set independently of them.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestYgxxHeadEntity implements Serializable {

    private String xzqdm;
    private String bdcdyh;
    private String gxrmc;
    private String ygzmh;
    private String gxrzjh;
    private String zl;
    private String zlmh;
    private String ygzmhjc;
    private String ygzmhmh;
    private String dyrmc;
    private String gxrmcmh;
    private String dyrzjh;
}
