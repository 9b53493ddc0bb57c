/*
 * A response envelope nested three deep: DataBean holds a wsxxList, and each WsxxListBean entry
 * carries pzhm and pdf strings.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx;

import lombok.Data;
import java.io.Serializable;
import java.util.List;

@Data
public class ResponseFcjyxxTyWszmBO implements Serializable {
    private String suc;
    private DataBean data;
    private String msg;

    @Data
    public static class DataBean implements Serializable {
        private List<WsxxListBean> wsxxList;

        /**
         * Nested inside DataBean, so outside code names it
         * ResponseFcjyxxTyWszmBO.DataBean.WsxxListBean.
         */
        @Data
        public static class WsxxListBean implements Serializable {
            private String pzhm;
            private String pdf;
        }
    }
}
