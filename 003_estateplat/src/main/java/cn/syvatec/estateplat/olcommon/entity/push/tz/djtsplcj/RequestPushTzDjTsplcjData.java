/*
 * Root of a batch request: an sid, applicant, sqxx, sfxx and fjxx lists, and text fields. The
 * applicant, sfxx and fjxx lists reuse djtycj types, so their shape follows
 * RequestPushTzDjTycjData.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtsplcj;

import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjFjxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjSfxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjSqrxxData;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestPushTzDjTsplcjData implements Serializable {

    private String sid;
    private List<RequestPushTzDjTycjSqrxxData> sqrxx;
    /**
     * Each element wraps a single bdcxx, so three units take three wrappers.
     */
    private List<RequestPushTzDjTsplcjSqxxData> sqxx;
    private String tzr;
    private String tzrdh;
    private String lzdz;
    private String wwywh;
    private String sqjly;
    private List<RequestPushTzDjTycjSfxxData> sfxxInputs;
    private List<RequestPushTzDjTycjFjxxData> fjxx;
    private String jsrid;
    private String jsrmc;
    private String wwdjlxmc;

}
