/*
 * One ydyxx entry of ResponseXzqlMainEntity. It resembles ResponseDyxxEntity, but zgzqe is a
 * String, it adds dyrzjh, and it lacks cqzh, dbfw and bdcjz.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYdyxxEntity implements Serializable {

    private String dyje;
    private String bdcdybh;
    private String bdcdyh;
    private String bdcdjzmh;
    private String dyqr;
    private String dykssj;
    private String dyjssj;
    private String djsj;
    private String qszt;
    private String fj;
    private String dyfs;
    private String dyr;
    private String zgzqe;

    private String dyrzjh;
}
