package cn.syvatec.estateplat.olcommon.entity.bdcdj.bdcFjxxByFczxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseBdcFjxxByFczxxFjxxData implements Serializable {

    private List<ResponseBdcFjxxByFczxxFjxxFjData> fjxxModels;
    private String cldm;

}
