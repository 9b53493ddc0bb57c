/*
 * A response with two text fields, cjr and cjrmc.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtsplcj;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzDjTycjPlData implements Serializable {

    private String cjr;
    private String cjrmc;

}
