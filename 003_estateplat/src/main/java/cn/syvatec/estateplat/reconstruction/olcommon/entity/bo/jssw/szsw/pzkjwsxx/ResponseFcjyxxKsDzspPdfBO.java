/*
 * Uses the suc, data and msg envelope, with a DataBean holding pdf and pzhm strings. suc is a
 * String, so callers compare its text, and data needs a null check before either field is read.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFcjyxxKsDzspPdfBO implements Serializable {

    private String suc;
    private DataBean data;
    private String msg;

    @Data
    public static class DataBean implements Serializable {
        private String pdf;
        private String pzhm;
    }
}
