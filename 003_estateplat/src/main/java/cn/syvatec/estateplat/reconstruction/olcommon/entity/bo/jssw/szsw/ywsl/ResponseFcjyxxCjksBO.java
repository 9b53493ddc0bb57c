/*
 * Response with msg and a nested DataBean of ywid and fcjycjxxuuid; data stays null unless set, so
 * reading either value needs a null check on data first.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseFcjyxxCjksBO implements Serializable {
    private DataBean data;
    private String msg;

    @Data
    public static class DataBean implements Serializable {
        private String ywid;
        private String fcjycjxxuuid;
    }
}
