/*
 * @Data entry of three strings, fwsl, fwtcdm and fwtcmc, one element of ResponseFwslDataEntity's
 * list.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.bdcxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFwslDataXxEntity implements Serializable {

    private String fwsl;
    private String fwtcdm;
    private String fwtcmc;

}
