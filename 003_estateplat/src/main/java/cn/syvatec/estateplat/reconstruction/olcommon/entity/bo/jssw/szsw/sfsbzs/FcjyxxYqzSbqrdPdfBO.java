/*
 * Uses the same envelope as FcjyxxDzspBO, with a DataBean of five strings.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs;

import lombok.Data;
import java.io.Serializable;

@Data
public class FcjyxxYqzSbqrdPdfBO implements Serializable {
    private String serviceMethod;
    private String swjgdm;
    private String swrydm;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {
        private String fcjycjxxuuid;
        private String hdqrb;
        /**
         * sbqrdCsfPdf and sbqrdZrfPdf share their names with fields of ResponseFcjyxxGetSbdPdfBO's
         * DataBean.
         */
        private String sbqrdCsfPdf;
        private String sbqrdZrfPdf;
        private String sbqrd;
    }
}
