/*
 * Serializable Lombok data holder of a log record of a numbered document.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyCxzmRz implements Serializable {

    private String nf;
    private String zmdlx;
    private String xzqydm;
    private String zmbh;
    /**
     * zmlsh is an Integer, so it can be null; the other fields are text.
     */
    private Integer zmlsh;
    private String guid;
    private String czsj;
    private String cxcs;
    private String czrmc;

}
