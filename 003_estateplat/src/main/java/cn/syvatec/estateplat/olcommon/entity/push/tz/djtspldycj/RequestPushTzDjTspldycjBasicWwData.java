/*
 * Thirteen fields held as basicWwData in RequestPushTzDjTspldycjData; it adds sfyb and fjstrategy
 * to the fields of the djtsckfgcj BasicWwData.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestPushTzDjTspldycjBasicWwData implements Serializable {

    private String wwywh;
    private String sqjly;
    private String sfzh;
    private String sfpl;
    private String sfyb;
    private String lchj;
    /**
     * An Integer, so an unset value is null rather than 0.
     */
    private Integer fjstrategy;
    private String sid;
    private String wwdjlxmc;
    private String wwywlxmc;
    private String wd;
    private String yqllx;
    private String yqllxmc;

}
