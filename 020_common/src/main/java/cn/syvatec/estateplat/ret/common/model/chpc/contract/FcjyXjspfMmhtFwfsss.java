/*
 * Row type for table fcjy_xjspf_mmht_fwfsss that inherits every field of FcjyXjspfMmhtFwParent and
 * adds only the @Id key fwfsssid, set through its own accessor pair.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_mmht_fwfsss")
public class FcjyXjspfMmhtFwfsss extends FcjyXjspfMmhtFwParent implements Serializable {

    @Id
    private String fwfsssid;

    public String getFwfsssid() {
        return fwfsssid;
    }

    public void setFwfsssid(String fwfsssid) {
        this.fwfsssid = fwfsssid;
    }
}
