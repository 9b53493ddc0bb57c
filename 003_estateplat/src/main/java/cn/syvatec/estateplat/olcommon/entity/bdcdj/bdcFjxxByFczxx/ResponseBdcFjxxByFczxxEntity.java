package cn.syvatec.estateplat.olcommon.entity.bdcdj.bdcFjxxByFczxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcFjxxByFczxxEntity implements Serializable {

    private java.util.List<ResponseBdcFjxxByFczxxFjxxData> fjxx;

}
