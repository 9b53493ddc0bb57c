/*
 * Seven String fields for one list entry, with Lombok @Data generating accessors and value
 * equality; each field starts null.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDkClfxxcjBodyJtcylbEntity implements Serializable {

    private String nsrxm;
    private String sfzjlx_dm;
    private String sfzjlx_mc;
    private String sfzjhm;
    private String dy_zjhm;
    private String nsrgx;
    private String dz;

}
