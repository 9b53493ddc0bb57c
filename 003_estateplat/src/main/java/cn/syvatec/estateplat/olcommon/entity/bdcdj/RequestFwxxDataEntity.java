/*
 * Lombok @Data bean of five Strings, each null until its generated setter runs.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFwxxDataEntity implements Serializable {

    private String qjgldm;
    private String zdqlr;
    private String djh;
    private String zl;
    private String bdcdyh;

}
