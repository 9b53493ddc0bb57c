package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcdjCqzxxBO implements Serializable {

    private String head;
    private String data;

}
