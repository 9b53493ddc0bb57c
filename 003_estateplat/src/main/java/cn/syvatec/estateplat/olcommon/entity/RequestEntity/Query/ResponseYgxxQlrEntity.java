/*
 * @Data record of ten strings; qlrmc, qlrlxdh, qlrzjh and qlrtxdz each have a Tm-suffixed twin
 * that is stored and set independently.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYgxxQlrEntity implements Serializable {

    private String qlrlx;
    private String gyfsmc;
    private String qlrmc;
    private String qlrmcTm;
    private String qlrlxdh;
    private String qlrzjh;
    private String qlrtxdz;
    private String qlrlxdhTm;
    private String qlrzjhTm;
    private String qlrtxdzTm;
}
