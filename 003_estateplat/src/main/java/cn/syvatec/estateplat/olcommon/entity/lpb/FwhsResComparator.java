package cn.syvatec.estateplat.olcommon.entity.lpb;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import java.io.Serializable;
import java.util.Comparator;

/**
 * The order of the houses of a unit in the building table: by their sequence number (sxh; those without one last), then
 * by room number (fjh).
 */
public class FwhsResComparator implements Comparator<ResponseHslistMainEntity>, Serializable {

    @Override
    public int compare(ResponseHslistMainEntity o1, ResponseHslistMainEntity o2) {
        ResponseHslistInfoEntity i1 = o1 == null ? null : o1.getInfo();
        ResponseHslistInfoEntity i2 = o2 == null ? null : o2.getInfo();
        Integer s1 = i1 == null ? null : i1.getSxh();
        Integer s2 = i2 == null ? null : i2.getSxh();
        int bySxh = Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(s1, s2);
        if (bySxh != 0) {
            return bySxh;
        }
        String f1 = i1 == null || i1.getFjh() == null ? "" : i1.getFjh();
        String f2 = i2 == null || i2.getFjh() == null ? "" : i2.getFjh();
        return f1.compareTo(f2);
    }
}
