/*
 * A response envelope whose DataBean holds four strings, each starting null; two of them share
 * their names with FcjyxxYqzSbqrdPdfBO's request DataBean.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs;

import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseFcjyxxGetSbdPdfBO implements Serializable {
    private String suc;
    private DataBean data;
    private String msg;

    @Data
    public static class DataBean implements Serializable {
        private String sbqrdPdf;
        private String pghdbPdf;
        private String sbqrdCsfPdf;
        private String sbqrdZrfPdf;
    }
}
