/*
 * Row of wct_jy_hsxx keyed by hsxxid, with sqid, nsrsbh, nsrmc, swjgdm and jsfs as plain columns;
 * WctJyHsxxmxDO also has an hsxxid column.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "wct_jy_hsxx")
public class WctJyHsxxDO implements Serializable {

    private String nsrsbh;
    private String nsrmc;
    private String swjgdm;
    @Id
    private String hsxxid;
    private String jsfs;
    private String sqid;

}
