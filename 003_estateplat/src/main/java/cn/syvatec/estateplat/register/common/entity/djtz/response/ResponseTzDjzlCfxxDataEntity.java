/*
 * Two Strings cflx and cflxdm, filled independently of each other.
 */
package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzDjzlCfxxDataEntity implements Serializable {

    private String cflx;
    private String cflxdm;

}
