/*
 * One item of a ResponseBillDataEntity jfxmmx list: ten String members, none parsed or checked
 * here, with jfzt and jfxmdw named like the bill's own.
 */
package cn.syvatec.estateplat.register.common.entity.Sfssxx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBillJfxmmxEntity implements Serializable {

    private String sflx;
    private String jfzt;
    private String jfxmmxid;
    private String sfje;
    private String xmmc;
    private String jfxmbh;
    private String jfxmdw;
    private String sl;
    private String dj;
    private String ssje;

}
