/*
 * Holds fifteen Strings and the list sfmx of RequestScddSfmxEntity. Every value, ze included,
 * stays text, and nothing here checks that ze matches the items in sfmx.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.scdd;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class RequestScddEntity implements Serializable {

    private String nwslbh;
    private String ze;
    private String jffs;
    private String jkrqc;
    private String wwslbh;
    private String jkrlxdm;
    private String jkrzjh;
    private String zflx;
    private String qd;
    private String fsjkm;
    private String htbh;
    private String qxdm;
    private String czcj;
    private String sfcj;
    private String sfsftj;
    private List<RequestScddSfmxEntity> sfmx;
}
