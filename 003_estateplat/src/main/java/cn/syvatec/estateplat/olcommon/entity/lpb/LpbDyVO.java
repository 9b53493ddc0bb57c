package cn.syvatec.estateplat.olcommon.entity.lpb;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class LpbDyVO implements Serializable {

    private List<ResponseHslistMainEntity> fwhsResourceDTOList;
    private String dyh;
    private Integer maxHs;

}
