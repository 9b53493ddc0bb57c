/*
 * Root of a single request: an sid, one fwxx and one htxx, lists of applicants, wsxx, dyxx,
 * attachments and sfxx entries, and text fields.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestPushTzDjTycjData implements Serializable {

    private String sid;
    private RequestPushTzDjTycjFwxxData fwxx;
    private List<RequestPushTzDjTycjSqrxxData> sqrxx;
    private RequestPushTzDjTycjHtxxData htxx;
    private List<RequestPushTzDjTycjWsxxData> wsxx;
    private String tzr;
    private String tzrdh;
    private String lzdz;
    /**
     * Each dyxx entry carries its own fjxx, sfxxInputs and sqrxx lists, apart from the lists on
     * this root.
     */
    private List<RequestPushTzDjTycjDyxxData> dyxx;
    private String wwdjlxmc;
    private String wwywh;
    private String yywh;
    private List<RequestPushTzDjTycjFjxxData> fjxx;
    private String sqjly;
    private List<RequestPushTzDjTycjSfxxData> sfxxInputs;
    private String sfzdcj;
    private String sfyhzl;
    private String tsr;
    private String tsrlxfs;
    private String jsrid;
    private String jsrmc;
    private String djlb;

    private String sqdwwybs;
}
