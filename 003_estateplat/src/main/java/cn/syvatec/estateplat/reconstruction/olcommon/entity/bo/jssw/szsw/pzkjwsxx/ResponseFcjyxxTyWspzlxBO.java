/*
 * A response envelope whose DataBean holds a result list of ResponseFcjyxxTyWspzlxxxBO rows, so
 * reaching a row goes through getData().getResult() with a null check at each step.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseFcjyxxTyWspzlxBO implements Serializable {
    private String suc;
    private DataBean data;
    private String msg;

    @Data
    public static class DataBean implements Serializable {
        private List<ResponseFcjyxxTyWspzlxxxBO> result;
    }
}
