package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy;

import java.io.Serializable;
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

        @Data
        public static class FcjyyjkjgBean implements Serializable {
            private String fhm;
            private String fhxx;
        }
    }
}
