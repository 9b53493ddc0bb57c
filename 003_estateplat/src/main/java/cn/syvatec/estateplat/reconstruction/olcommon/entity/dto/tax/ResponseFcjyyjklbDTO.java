/*
 * Wraps fcjyyjklbList, a list of nested FcjyyjklbListtBean rows with twelve String fields each.
 * @Data gives both classes accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax;

import java.util.List;
import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFcjyyjklbDTO implements Serializable {

    private List<FcjyyjklbListtBean> fcjyyjklbList;

    @Data
    public static class FcjyyjklbListtBean implements Serializable {
        private String nsrsbh;
        private String nsrmc;
        private String djxh;
        private String zgswskfjdm;
        private String pzxh;
        private String yzpzmxxh;
        private String yzpzzldm;
        private String skssqq;
        private String skssqz;
        private String ybtse;
        private String jkzt;
        /**
         * RequestFcjyjkewmhqDTO takes a field of this same name alongside slbh.
         */
        private String hsxxmxid;

    }
}
