/*
 * downLoadKey plus a list of nested FjxxListBean entries, null until set.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw;

import java.util.List;
import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFjxxListDTO implements Serializable {

    private List<FjxxListBean> fjxxList;
    private String downLoadKey;

    /**
     * Same fields as ResponseFjxxDTO without filepath, but a separate type, so neither list type
     * can stand in for the other.
     */
    @Data
    public static class FjxxListBean implements Serializable {
        private String fjlx;
        private String fjid;
        private String filemc;
        private String fjmc;
        private String wjkzm;
        private String fjurl;

    }
}
