/*
 * Response split into head, with statusCode and msg, and data, which holds a fhm/fhxx pair in
 * fcjyjkermjg and dzsphm, kkje and ewm in kkewm.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseGetfcjyewmjkxxBO implements Serializable {

    /**
     * data and head both start null, so reaching kkewm.ewm takes null checks on data and then on
     * kkewm.
     */
    private DataBean data;
    private HeadBean head;

    /**
     * ResponseQueryewmjkxxBO and ResponseQueryfcjyyjkListBO each declare their own HeadBean with
     * these same two fields; the three are distinct types.
     */
    @Data
    public static class HeadBean implements Serializable {
        private String statusCode;
        private String msg;
    }

    @Data
    public static class DataBean implements Serializable {
        private FcjyjkermjgBean fcjyjkermjg;
        private KkewmBean kkewm;

        @Data
        public static class KkewmBean implements Serializable {
            private String dzsphm;
            private String kkje;
            private String ewm;
        }

        @Data
        public static class FcjyjkermjgBean implements Serializable {
            private String fhm;
            private String fhxx;
        }
    }
}
