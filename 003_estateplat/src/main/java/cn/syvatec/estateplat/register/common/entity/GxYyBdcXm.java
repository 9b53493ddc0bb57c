package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import javax.persistence.Id;
import lombok.Data;

/**
 * A project of the registration system (登记3.0) kept for the water, power and gas transfers (gx_yy_bdc_xm): what the
 * transfers' query reads of it (ApplyQueryServiceImpl.getGhxx), and whether it was handed on (sfpj, isuploadftp).
 */
@Data
public class GxYyBdcXm implements Serializable {

    @Id
    private String xmid;
    private String slbh;
    private String bdcdyh;
    private String zl;
    private String qxdm;
    private String ajzt;
    private String qszt;
    private String slsj;
    private String slr;
    private String djsj;
    private String zdzhyt;
    private String dzwyt;
    private String bz;
    private String dw;
    private String yw;
    private String iszl;
    private String isjkq;
    private String accepttime;
    private String sfpj;
    private String isuploadftp;
}
