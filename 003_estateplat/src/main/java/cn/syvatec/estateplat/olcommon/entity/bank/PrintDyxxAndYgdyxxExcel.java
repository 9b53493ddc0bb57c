/*
 * Holds one row of eighteen string columns, declared in alphabetical order from bdbzzqse to zl.
 * Lombok's generated toString lists them in that same declared order.
 */
package cn.syvatec.estateplat.olcommon.entity.bank;

import lombok.Data;
import java.io.Serializable;

@Data
public class PrintDyxxAndYgdyxxExcel implements Serializable {

    private String bdbzzqse;
    private String bdcdjzmh;
    private String bdcdyh;
    private String bdcqzh;
    private String cqmj;
    private String djsj;
    private String dycs;
    private String dyjsrq;
    private String dyksrq;
    private String dysw;
    private String dyywlx;
    private String dyzt;
    private String qlrmc;
    private String tdzh;
    private String ywrmc;
    private String ywrzjh;
    private String zgzqe;
    private String zl;
}
