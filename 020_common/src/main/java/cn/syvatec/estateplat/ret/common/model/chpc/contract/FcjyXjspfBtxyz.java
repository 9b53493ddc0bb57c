/*
 * Maps a two-column bean: the @Id key id and the column yzb. Both are read and written through
 * plain accessors that store any String, null included.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 补贴 validation row of fcjy_xjspf_btxyz, looked up by its yzb column.
 */
@Table(name = "fcjy_xjspf_btxyz")
public class FcjyXjspfBtxyz implements Serializable {

    @Id
    private String id;

    private String yzb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYzb() {
        return yzb;
    }

    public void setYzb(String yzb) {
        this.yzb = yzb;
    }
}
