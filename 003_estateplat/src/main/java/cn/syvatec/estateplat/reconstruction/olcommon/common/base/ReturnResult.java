package cn.syvatec.estateplat.reconstruction.olcommon.common.base;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ResponseYysdSuZhouDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ResponseYyxxSuZhouDTO;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ReturnResult<T> implements Serializable {

    private String code;
    private List<ResponseYysdSuZhouDTO> data;
    private String msg;

}
