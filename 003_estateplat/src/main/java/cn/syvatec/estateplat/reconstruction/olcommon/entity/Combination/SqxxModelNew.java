package cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination;

import java.io.Serializable;
import lombok.Data;

@Data
public class SqxxModelNew implements Serializable {

    private String sqxx;
    private String dyxxList;
    private String cfxxList;

}
