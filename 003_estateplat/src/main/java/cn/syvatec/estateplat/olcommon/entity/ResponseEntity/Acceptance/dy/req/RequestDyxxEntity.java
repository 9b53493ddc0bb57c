/*
 * Lombok @Data bean of one record's fields, held singly in RequestDyScDyTsCqxxV2Entity.dyxx; apart
 * from the Object dyts and the Double zgzqe, every field is a String.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDyxxEntity implements Serializable {

    private String bzmc;
    private String dyfs;
    private String fj;
    private String dyfw;
    private String bdcdjzmh;
    private String bz;
    private String dymj;
    private String bdbzzqseqztd;
    private String dywjzqztd;
    private String zwr;
    private String dymjqztd;
    private String dkfs;
    private String qlsx;
    private String dbfw;
    private Object dyts;
    private String bzdm;
    private String sfjzdyqjdywzr;
    private String sfdyzzzs;
    private String dyjelxdm;
    private String dyjelxmc;
    private String bdbzzqse;
    private String zwlxksqx;
    private String zwlxjsqx;
    private String dywjz;
    /**
     * zgzqe is a boxed Double, null until set, so unboxing it to double throws
     * NullPointerException; ResponeDyZxCqxxEntity keeps zgzqe as a String, so String.valueOf turns
     * 1.5 into "1.5", but a null Double passed that way becomes "null".
     */
    private Double zgzqe;
}
