/*
 * Wraps a wspzxxList of nested WspzxxListBean entries, each holding ten String fields. The nested
 * class is static, so an entry can be built without an outer instance, and @Data gives both
 * classes accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseTyWspzlxDTO implements Serializable {
    private List<ResponseTyWspzlxDTO.WspzxxListBean> wspzxxList;


    @Data
    public static class WspzxxListBean implements Serializable {
        private String zlfclfbz;
        private String djxh;
        private String pzxh;
        private String wspzlx;
        private String tdfwdz;
        private String sfzjhm;
        private String fybh;
        private String fcjycjxxuuid;
        private String zrfcsfbz;
        private String htbh;
    }
}
