/*
 * Ten strings for one jtcy entry, the element type of the jtcy lists in
 * RequestInitBdcdyxxQlrDataV2Entity and RequestInitSqxxGxrxxEntity; @Data gives value equality
 * over all ten.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitSqxxGxrJtcyEntity implements Serializable {

    private String jtcymc;
    private String jtcyzjh;
    private String jtgx;
    private String jtcyzjzl;
    private String gxbs;
    private String jtgxmc;
    private String hyzk;
    private String hyzkmc;
    private String jtcyhyzt;
    private String wysbh;
}
