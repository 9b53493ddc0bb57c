/*
 * A serializable Lombok bean of ten strings and two java.util.Date fields.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyLsxx implements Serializable {

    private String zzzt;
    private java.util.Date lszzqssj;
    private java.util.Date lszzjssj;
    private String lxdh;
    private String lszh;
    private String id;
    private String xm;
    private String sfzh;
    private String sftm;
    /**
     * Each ...Tm field is set independently of its plain counterpart, so nothing here keeps xm and
     * xmTm in step.
     */
    private String xmTm;
    private String sfzhTm;
    private String lszhTm;
}
