package cn.syvatec.estateplat.olcommon.entity.lpb;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class LpbChVO implements Serializable, Comparable<LpbChVO> {

    private List<LpbDyVO> dyFwList;
    private String wlcs;
    private String dycs;

    /** Floors by their physical floor (wlcs): a blank first, then numbers as numbers, then other labels as text. */
    @Override
    public int compareTo(LpbChVO other) {
        String a = wlcs == null ? "" : wlcs.trim();
        String b = other == null || other.wlcs == null ? "" : other.wlcs.trim();
        boolean na = a.matches("-?\\d+");
        boolean nb = b.matches("-?\\d+");
        if (na && nb) {
            return new java.math.BigInteger(a).compareTo(new java.math.BigInteger(b));
        }
        if (na != nb && !a.isEmpty() && !b.isEmpty()) {
            return na ? -1 : 1;
        }
        return a.compareTo(b);
    }
}
