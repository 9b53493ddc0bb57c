/*
 * Wraps a dzspList of nested DzspListBean entries, each holding six String fields. @Data on both
 * the outer class and the static nested class generates accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseKsDzspPdfDTO implements Serializable {
    private List<ResponseKsDzspPdfDTO.DzspListBean> dzspList;


    @Data
    public static class DzspListBean implements Serializable {
        private String fjlx;
        private String fjid;
        private String filemc;
        private String fjmc;
        private String wjkzm;
        private String fjurl;
    }
}
