package cn.syvatec.estateplat.olcommon.entity.Combination;

import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.io.Serializable;

public class SpwxModel implements Serializable {
    private Sqxx sqxx;

    public Sqxx getSqxx() {
        return sqxx;
    }

    public void setSqxx(Sqxx sqxx) {
        this.sqxx = sqxx;
    }
}
