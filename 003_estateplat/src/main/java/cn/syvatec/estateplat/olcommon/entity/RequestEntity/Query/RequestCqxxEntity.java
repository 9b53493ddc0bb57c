/*
 * @Data query record of nine strings; qlrmc, qlrzjh, cqzh and zl each have an mh-suffixed
 * companion that is set on its own.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestCqxxEntity implements Serializable {

    private String cqzh;
    private String bdcdyh;
    private String qlrmc;
    private String qlrmcmh;
    private String qlrzjhmh;
    private String cqzhmh;
    private String zl;
    private String zlmh;
    private String qlrzjh;
}
