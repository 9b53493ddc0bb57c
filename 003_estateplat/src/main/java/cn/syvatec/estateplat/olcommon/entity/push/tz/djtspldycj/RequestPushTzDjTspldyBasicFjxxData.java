/*
 * One attachment entry: the five fields of RequestPushTzDjTycjFjxxData plus bucketname and
 * filename, in a separate class.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestPushTzDjTspldyBasicFjxxData implements Serializable {

    private String bucketname;
    private String wjjmc;
    private String wjmc;
    private String fj;
    private String sxh;
    private String wjlx;
    private String filename;

}
