package cn.syvatec.estateplat.olcommon.entity.lpb;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class LpbChVO implements Serializable, Comparable<LpbChVO> {

    private List<LpbDyVO> dyFwList;
    private String wlcs;
    private String dycs;

    /** Floors by their physical floor (wlcs): as numbers when both are, else as text (a blank first). */
    @Override
    public int compareTo(LpbChVO other) {
        String a = wlcs == null ? "" : wlcs.trim();
        String b = other == null || other.wlcs == null ? "" : other.wlcs.trim();
        if (a.matches("-?\\d+") && b.matches("-?\\d+")) {
            return new java.math.BigInteger(a).compareTo(new java.math.BigInteger(b));
        }
        return a.compareTo(b);
    }
}
