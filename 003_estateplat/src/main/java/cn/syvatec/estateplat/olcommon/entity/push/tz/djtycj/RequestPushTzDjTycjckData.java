/*
 * Forms the top of the push request tree. It holds sqrxx, sqxx, fjxx and sfxxInputs lists
 * alongside String values. Each sqxx element carries its own htxx and bdcxx, and bdcxx again has
 * fjxx and sfxxInputs, so those two lists can be filled at both levels independently. The Lombok
 * setters store the given list reference as is, without copying it.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestPushTzDjTycjckData implements Serializable {

    private List<RequestPushTzDjTycjSqrxxData> sqrxx;
    private String tzr;
    private String tzrdh;
    private String lzdz;
    private List<RequestPushTzDjTycjckSqxxData> sqxx;
    private String sid;
    private String wwdjlxmc;
    private String wwywh;
    private String yywh;
    private List<RequestPushTzDjTycjFjxxData> fjxx;
    private String sqjly;
    private List<RequestPushTzDjTycjSfxxData> sfxxInputs;
    private String djlb;

}
