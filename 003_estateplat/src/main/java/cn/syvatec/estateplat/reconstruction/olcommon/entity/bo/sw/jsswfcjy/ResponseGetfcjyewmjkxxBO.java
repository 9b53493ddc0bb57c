package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseGetfcjyewmjkxxBO implements Serializable {

    private String data;
    private String head;

}
