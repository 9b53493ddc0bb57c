package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

/** The head of the e-certificate system's answer: its state and message ("success"). */
@Data
public class DzzzHeadEntity implements Serializable {

    private String status;
    private String message;
}
