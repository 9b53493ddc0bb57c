/*
 * Carries sixteen String fields whose accessors, equals, hashCode and toString come from Lombok
 * @Data. Lists of it appear as sfxxInputs in both RequestPushTzDjTycjckData and
 * RequestPushTzDjTycjckBdcxxData.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestPushTzDjTycjSfxxData implements Serializable {

    private String jfdw;
    private String jldw;
    private String ysje;
    private String hsje;
    private String jfzt;
    private String jfztmc;
    private String sfsm;
    private String jfbh;
    private String skrq;
    private String sfxmlx;
    private String sfxmlxmc;
    private String sfxm;
    private String sfxmmc;
    private String txdz;
    private String sl;
    private String sfzk;

}
