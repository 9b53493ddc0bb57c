/*
 * A response of suc and a DataBean whose skxx list holds SkxxBean rows; it has no msg field.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs;

import lombok.Data;
import java.io.Serializable;
import java.util.List;

@Data
public class ResponseFcjyxxQuerySkxxBO implements Serializable {
    private String suc;
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {
        private List<SkxxBean> skxx;

        /**
         * Nested two levels deep, so outside code names it
         * ResponseFcjyxxQuerySkxxBO.DataBean.SkxxBean. All its fields are strings, and its zsxmdm
         * is all lower case like GxYySwxx's zsxmdm, not its zsxmDm.
         */
        @Data
        public static class SkxxBean implements Serializable {
            private String zrfcsfbz;
            private String djxh;
            private String sfzjhm;
            private String nsrmc;
            private String ybtse;
            private String skssqq;
            private String zsxmdm;
            private String zsxmmc;
        }
    }
}
