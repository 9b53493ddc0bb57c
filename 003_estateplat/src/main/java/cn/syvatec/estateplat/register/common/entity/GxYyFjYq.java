/*
 * Serializable Lombok data holder of a signing record keyed by yqid.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import javax.persistence.Id;
import lombok.Data;

@Data
public class GxYyFjYq implements Serializable {

    private String qsurl;
    private String slbh;
    private String sqid;
    private String docid;
    private String qsrwid;
    private String fjid;
    private String qszt;
    private String wjxzzt;
    /**
     * cjsj and xgsj are Dates, unlike the text state fields.
     */
    private Date cjsj;
    private Date xgsj;
    @Id
    private String yqid;
    private String qlrmc;
    private String qlrzjh;
    private String qsrid;
    private String qsrjgid;
    private String sfqx;
    private String qslx;

}
