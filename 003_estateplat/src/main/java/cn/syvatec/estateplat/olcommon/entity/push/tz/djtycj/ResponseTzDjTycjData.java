/*
 * Holds two Strings, jsrid and jsrmc, with Lombok @Data accessors and equals and hashCode computed
 * over both.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzDjTycjData implements Serializable {

    private String jsrid;
    private String jsrmc;

}
