/*
 * Wraps a wsxxList of nested WsxxListBean entries. Their six String fields match
 * ResponseKsDzspPdfDTO.DzspListBean field for field, but the two nested types are distinct and
 * neither can be assigned to the other.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseTyWszmDTO implements Serializable {
    private List<ResponseTyWszmDTO.WsxxListBean> wsxxList;


    @Data
    public static class WsxxListBean implements Serializable {
        private String fjlx;
        private String fjid;
        private String filemc;
        private String fjmc;
        private String wjkzm;
        private String fjurl;
    }
}
