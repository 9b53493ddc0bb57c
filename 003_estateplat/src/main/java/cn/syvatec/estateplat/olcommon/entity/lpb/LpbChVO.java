package cn.syvatec.estateplat.olcommon.entity.lpb;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class LpbChVO implements Serializable {

    private List<LpbDyVO> dyFwList;
    private String wlcs;
    private String dycs;

}
