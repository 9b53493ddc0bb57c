/*
 * A response with suc and a DataBean of pzhm and dzspxx; like ResponseFcjyxxQuerySkxxBO, it has no
 * msg field.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs;

import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseFcjyxxDzspBO implements Serializable {
    private String suc;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {
        private String pzhm;
        private String dzspxx;
    }
}
