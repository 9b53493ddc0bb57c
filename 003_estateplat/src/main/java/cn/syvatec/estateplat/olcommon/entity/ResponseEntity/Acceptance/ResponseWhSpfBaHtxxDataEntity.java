package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseWhSpfBaHtxxDataEntity implements Serializable {

    private String bdcdyh;
    private String fwmj;
    private String fwzl;
    private String jyjg;
    private String htbh;
    private String basj;
    private List<Object> gfxx;
    private List<Object> mfxx;

}
