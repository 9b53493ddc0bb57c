/*
 * One dyxx entry of a register record. All 22 fields are Strings, including dyje, zgzqe and
 * zgzqse, so callers parse them and must allow for null or non-numeric text. By contrast,
 * ResponseDyxxEntity types zgzqe as a Double.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDjbxxDyxxDataEntity implements Serializable {

    private String dyje;
    private String dyr;
    private String cqzh;
    private String bdcdjzmh;
    private String dyqr;
    private String dyfs;
    private String dykssj;
    private String dyjssj;
    private String djsj;
    private String bdcdyh;
    private String dbfw;
    private String qszt;
    private String zgzqe;
    private String dymj;
    private String sqlxmc;
    private String zgzqse;
    private String dkfsdm;
    private String dkfsmc;
    private String fj;
    private String sfjzzr;
    private String sfczjzhzxzzrdybdcdyd;
    private String dyqrzjh;
}
