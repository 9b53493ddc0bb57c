/*
 * Groups ResponseHslistMainEntity entries under a dyh label with a maxHs count, and orders groups
 * by dyh so sorting gives 1, 2, 10 rather than 1, 10, 2.
 */
package cn.syvatec.estateplat.olcommon.entity.lpb;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class LpbDyVO implements Serializable, Comparable<LpbDyVO> {

    private List<ResponseHslistMainEntity> fwhsResourceDTOList;
    private String dyh;
    private Integer maxHs;

    /** Units by their number: as numbers when both are, else as text (a blank first). */
    @Override
    public int compareTo(LpbDyVO other) {
        // Null becomes "" and spaces are trimmed first, so " 3" and "3" compare equal.
        String a = dyh == null ? "" : dyh.trim();
        String b = other == null || other.dyh == null ? "" : other.dyh.trim();
        // BigInteger takes digit strings of any length without overflow; "007" and "7" compare as
        // equal.
        if (a.matches("\\d+") && b.matches("\\d+")) {
            return new java.math.BigInteger(a).compareTo(new java.math.BigInteger(b));
        }
        // Any other pair compares as text, so "" sorts first and "2" comes before "A".
        return a.compareTo(b);
    }
}
