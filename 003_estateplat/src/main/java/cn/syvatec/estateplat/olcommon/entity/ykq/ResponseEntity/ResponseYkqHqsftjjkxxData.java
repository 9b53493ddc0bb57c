package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYkqHqsftjjkxxData implements Serializable {

    private String jkxxgrid;

}
