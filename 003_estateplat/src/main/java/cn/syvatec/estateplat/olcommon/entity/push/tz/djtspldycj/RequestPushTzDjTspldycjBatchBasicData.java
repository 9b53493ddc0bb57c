/*
 * One entry of batchBasicDatas in RequestPushTzDjTspldycjData, wrapping a nested BasicSqxxData.
 * Fully qualified names keep it apart from the djtsckfgcj BasicSqxxData and from
 * RequestPushTzDjTspldycjBasicSqxxData.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj;

import java.io.Serializable;

@lombok.Data
public class RequestPushTzDjTspldycjBatchBasicData implements Serializable {

    /** An application of the batch (its unit, mortgage and debt fields). */
    @lombok.Data
    public static class BasicSqxxData implements Serializable {
        /**
         * The nested class is static, so it needs no outer instance. Its fields run in
         * alphabetical order; next to RequestPushTzDjTspldycjBasicSqxxData it adds dyfw and yywh
         * and lacks fwdyzmj.
         */
        private String bdbzqse;
        private String bdcdyh;
        private String dbfw;
        private String dybdclx;
        private String dybdclxmc;
        private String dyfs;
        private String dyfsmc;
        private String dyfw;
        private String dyhtqdrq;
        private String fwdm;
        private String lzdz;
        private String qlbid;
        private String sfczyd;
        private String sfxzzr;
        /**
         * A String here, unlike the Integer sfztfz of RequestPushTzDjTspldycjBasicSqxxData.
         */
        private String sfztfz;
        private String ywxl;
        private String ywxlid;
        private String yywh;
        private String zl;
        private String zwlxjssj;
        private String zwlxqssj;
        private String zwr;
    }
    private cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldycjBatchBasicData.BasicSqxxData basicSqxxData;

    /**
     * Written by hand, so Lombok generates no accessor of this name; like a generated one, it
     * returns and stores the reference as is.
     */
    public cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldycjBatchBasicData.BasicSqxxData getBasicSqxxData() {
        return basicSqxxData;
    }

    public void setBasicSqxxData(cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldycjBatchBasicData.BasicSqxxData basicSqxxData) {
        this.basicSqxxData = basicSqxxData;
    }
}
