/*
 * Response holding a code string and a DataBean whose list holds ResponseJjrDataListBO entries.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseJjrBO implements Serializable {

    private String code;
    private DataBean data;

    /** The calendar's answer: its days. */
    @Data
    public static class DataBean implements Serializable {
        /**
         * Null until set, so an absent list and an empty one remain different states.
         */
        private List<ResponseJjrDataListBO> list;
    }
}
