package cn.syvatec.estateplat.register.core.common.model.lcgc;

import java.io.Serializable;
import lombok.Data;

@Data
public class BtxyzDto implements Serializable {

    private String tablename;
    private String btxyzxxList;

}
