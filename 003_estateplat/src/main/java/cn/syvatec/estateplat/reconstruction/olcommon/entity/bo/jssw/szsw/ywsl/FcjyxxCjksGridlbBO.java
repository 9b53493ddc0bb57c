/*
 * The deepest level under FcjyxxCjksBO, holding nested bean records and a fpxx list, each starting
 * null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.util.List;
import java.io.Serializable;

@Data
public class FcjyxxCjksGridlbBO implements Serializable {
    private FcjyxxcjksCsfnsrxxGridBean csfnsrxxGrid;
    /**
     * Lombok keeps the capitals in its accessors, giving getSBCxsFcjycjxxVO and
     * setSBCxsFcjycjxxVO, and likewise for SBCxsFyjbxxVO.
     */
    private FcjyxxcjksSbCxsFcjycjxxBean SBCxsFcjycjxxVO;
    private FcjyxxcjksHouseVoBean houseVo;
    private FcjyxxcjksSbCxsFyjbxxBean SBCxsFyjbxxVO;
    private FcjyxxcjksZrfnsrxxGridBean zrfnsrxxGrid;
    private List<FcjyxxcjksFpxxBean> fpxx;
}
