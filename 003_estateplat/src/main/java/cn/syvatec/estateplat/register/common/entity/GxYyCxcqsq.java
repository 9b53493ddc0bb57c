/*
 * Serializable Lombok data holder of a record with dates and text fields.
 */
package cn.syvatec.estateplat.register.common.entity;

import lombok.Data;
import java.util.Date;
import java.io.Serializable;

@Data
public class GxYyCxcqsq implements Serializable {
    private String id;
    /**
     * sfcxcg is held as text.
     */
    private String sfcxcg;
    private Date createDate;
    private Date sqsj;
    private String sqsqcxrxm;
    private String sqsqcxrzjh;
    private String yhmc;
}
