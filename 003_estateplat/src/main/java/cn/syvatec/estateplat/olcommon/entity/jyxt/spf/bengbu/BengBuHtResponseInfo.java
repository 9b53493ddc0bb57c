package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.bengbu;

import java.io.Serializable;
import lombok.Data;

@Data
public class BengBuHtResponseInfo implements Serializable {

    private String data;

}
