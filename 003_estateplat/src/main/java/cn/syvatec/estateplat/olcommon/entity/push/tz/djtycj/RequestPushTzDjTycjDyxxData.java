/*
 * One entry of RequestPushTzDjTycjData.dyxx, with its text fields and its own attachment, sfxx and
 * applicant lists.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestPushTzDjTycjDyxxData implements Serializable {

    private String bdbzzqse;
    private String bdcjz;
    private List<RequestPushTzDjTycjFjxxData> fjxx;
    private List<RequestPushTzDjTycjSfxxData> sfxxInputs;
    /**
     * fj is a single String next to the fjxx list, and the two are set separately.
     */
    private String fj;
    private String sfxzzr;

    private String dyfs;

    private String dbfw;

    private String dyyy;

    private String zwlxqssj;

    private String zwlxjssj;

    private java.util.List<RequestPushTzDjTycjSqrxxData> sqrxx;
}
