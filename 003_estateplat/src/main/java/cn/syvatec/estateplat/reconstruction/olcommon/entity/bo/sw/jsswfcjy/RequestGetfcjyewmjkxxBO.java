/*
 * Request body nested three levels: data holds a DataBean, whose fcjyewmlist holds one
 * FcjyewmlistBean of eleven strings.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestGetfcjyewmjkxxBO implements Serializable {
    /**
     * Qualifying DataBean with the outer class name changes nothing; it refers to the same nested
     * class.
     */
    private RequestGetfcjyewmjkxxBO.DataBean data;


    @Data
    public static class DataBean implements Serializable {
        /**
         * Holds a single bean, not a collection, so a serializer writes it as one object rather
         * than an array.
         */
        private RequestGetfcjyewmjkxxBO.DataBean.FcjyewmlistBean fcjyewmlist;


        /**
         * Ten of these eleven names also appear in ResponseQueryfcjyyjkListBO's FcjyyjsklistBean,
         * which has jkzt where this has lrrdm.
         */
        @Data
        public static class FcjyewmlistBean implements Serializable {
            private String nsrsbh;
            private String nsrmc;
            private String djxh;
            private String pzxh;
            private String yzpzmxxh;
            private String yzpzzldm;
            private String zgswskfjdm;
            private String skssqq;
            private String skssqz;
            private String ybtse;
            private String lrrdm;

        }
}
}
