/*
 * Same head and data layout as ResponseGetfcjyewmjkxxBO, but data carries fcjyjkcxjg with fhm and
 * fhxx, and kkjg with jkzt and jkfhxx.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseQueryewmjkxxBO implements Serializable {

    private DataBean data;
    private HeadBean head;

    @Data
    public static class HeadBean implements Serializable {
        private String statusCode;
        private String msg;
    }

    @Data
    public static class DataBean implements Serializable {
        private FcjyjkcxjgBean fcjyjkcxjg;
        private KkjgBean kkjg;

        @Data
        public static class KkjgBean implements Serializable {
            private String jkzt;
            private String jkfhxx;

        }

        /**
         * Repeats the fhm/fhxx pair of ResponseGetfcjyewmjkxxBO's FcjyjkermjgBean as a separate
         * type, so one cannot stand in for the other.
         */
        @Data
        public static class FcjyjkcxjgBean implements Serializable {
            private String fhm;
            private String fhxx;
        }
    }
}
