package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestYgxxHeadEntity implements Serializable {

    private String xzqdm;

}
