/*
 * A serializable Lombok bean of twenty-five strings.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDyDataEntity implements Serializable {

    private String dyfs;
    private String bdcqzh;
    private String dyzmh;
    private String dyqr;
    private String dyr;
    /**
     * dyje and zgzqe are strings here, unlike the Double fields of the same names in GxYySqxxDyxx,
     * so copying between the two needs parsing.
     */
    private String dyje;
    private String zgzqe;
    /**
     * kssj and jssj sit beside dykssj and dyjssj as separate fields, and nothing fills one pair
     * from the other.
     */
    private String kssj;
    private String jssj;
    private String bdcdyh;
    private String zl;
    private String djsj;
    private String dbfw;
    private String bdcdjzmh;
    private String dymj;
    private String sqlxmc;
    private String dykssj;
    private String dyjssj;
    private String zgzqse;
    private String dkfsdm;
    private String dkfsmc;
    private String fj;
    /**
     * qszt is a String here, while ResponseCfDataEntity types its qszt as Object.
     */
    private String qszt;
    private String sfjzzr;
    private String sfczjzhzxzzrdybdcdyd;

}
