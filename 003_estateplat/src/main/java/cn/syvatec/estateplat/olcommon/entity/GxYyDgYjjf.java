/*
 * Lombok bean of five strings and two Dates.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class GxYyDgYjjf implements Serializable {

    private String yhmc;
    private String qxdm;
    /**
     * The Date is mutable, and the getter hands back the stored object, so changing it changes the
     * entity.
     */
    private Date dbqssj;
    private Date dbjssj;
    private String yjdh;
    private String jksbm;
    private String xnzzh;
}
