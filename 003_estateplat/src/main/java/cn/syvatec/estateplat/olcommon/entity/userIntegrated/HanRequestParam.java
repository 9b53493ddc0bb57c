/*
 * Holds seven String properties, among them params, time and sign, with Lombok accessors; nothing
 * here computes or verifies sign.
 */
package cn.syvatec.estateplat.olcommon.entity.userIntegrated;

import java.io.Serializable;
import lombok.Data;

@Data
public class HanRequestParam implements Serializable {

    private String appmark;
    private String uuid;
    private String ticket;
    private String servicename;
    private String params;
    private String time;
    private String sign;

}
