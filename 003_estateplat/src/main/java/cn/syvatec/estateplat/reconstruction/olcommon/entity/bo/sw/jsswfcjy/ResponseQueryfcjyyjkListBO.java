/*
 * Response with head, holding statusCode and msg, and data, holding fcjyyjkjg with a fhm/fhxx pair
 * and fcjyyjsksj wrapping a list of FcjyyjsklistBean rows. Unlike ResponseGetfcjyewmjkxxBO and
 * ResponseQueryewmjkxxBO, its payload holds a list, four types deep.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseQueryfcjyyjkListBO implements Serializable {

    private DataBean data;
    private HeadBean head;

    @Data
    public static class HeadBean implements Serializable {
        private String statusCode;
        private String msg;
    }

    @Data
    public static class DataBean implements Serializable {
        private FcjyyjkjgBean fcjyyjkjg;
        private FcjyyjsksjBean fcjyyjsksj;

        @Data
        public static class FcjyyjsksjBean implements Serializable {
            /**
             * Null until set, so iterating it needs null checks on data, on fcjyyjsksj and on this
             * list itself.
             */
            private List<FcjyyjsklistBean> fcjyyjsklist;

            @Data
            public static class FcjyyjsklistBean implements Serializable {
                private String nsrsbh;
                private String nsrmc;
                private String zgswskfjdm;
                private String ybtse;
                private String djxh;
                private String pzxh;
                private String yzpzmxxh;
                private String yzpzzldm;
                private String skssqq;
                private String skssqz;
                /**
                 * jkzt also appears once in ResponseQueryewmjkxxBO's KkjgBean; here each row
                 * carries its own.
                 */
                private String jkzt;

            }
        }

        @Data
        public static class FcjyyjkjgBean implements Serializable {
            private String fhm;
            private String fhxx;
        }
    }
}
