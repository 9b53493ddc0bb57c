package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YysdResultBO;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResultMainBO<T> implements Serializable {

    private String code;
    private List<YysdResultBO> data;
    private String msg;

}
