/*
 * Pairs one Sqxx with a list of FjXmModule entries through plain getters and setters.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.util.List;

import java.io.Serializable;

public class SqxxAndFjxxModel implements Serializable {
    private Sqxx sqxx;

    public Sqxx getSqxx() {
        return sqxx;
    }

    public void setSqxx(Sqxx sqxx) {
        this.sqxx = sqxx;
    }
    private List<FjXmModule> fjModuleList;

    /**
     * Hands back the stored list itself, not a copy, so callers that modify it change this model.
     */
    public List<FjXmModule> getFjModuleList() {
        return fjModuleList;
    }

    public void setFjModuleList(List<FjXmModule> fjModuleList) {
        this.fjModuleList = fjModuleList;
    }
}
