/*
 * Holds a list of ResponseHslistMainEntity entries with two Integer counts and two String labels;
 * nothing here fills or checks them.
 */
package cn.syvatec.estateplat.olcommon.entity.lpb;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class LpbCkVo implements Serializable {

    private List<ResponseHslistMainEntity> ckList;
    private Integer rowspan;
    private Integer maxnum;
    private String wlcs;
    private String dycs;

}
