package cn.syvatec.estateplat.olcommon.entity.jyxt.clf;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponsetWuhuClfjyhtEntity implements Serializable {

    private String data;
    private String head;

}
