/*
 * Five text fields of one attachment entry, reused by djtsplcj requests and by dyxx entries.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestPushTzDjTycjFjxxData implements Serializable {

    private String wjjmc;
    private String wjmc;
    private String fj;
    private String sxh;
    private String wjlx;

}
