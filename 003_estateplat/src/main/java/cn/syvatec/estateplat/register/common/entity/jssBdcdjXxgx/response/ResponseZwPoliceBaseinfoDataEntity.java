/*
 * Holds one answer record as ten String values with Lombok accessors. Three names are in
 * snake_case (gmsfzh_ppddm, xm_ppddm, csd_gjdqm), and two camelCase names end in Mc.
 */
package cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseZwPoliceBaseinfoDataEntity implements Serializable {

    private String gmsfzh_ppddm;
    private String xm_ppddm;
    private String swbs;
    private String xbdm;
    private String xm;
    private String gmsfzh;
    private String csd_gjdqm;
    private String mzdm;
    private String csdGjdqmMc;
    private String mzMc;

}
