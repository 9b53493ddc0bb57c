package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseKjDzspxxDataEntity implements Serializable {

    private String wsxx;

}
