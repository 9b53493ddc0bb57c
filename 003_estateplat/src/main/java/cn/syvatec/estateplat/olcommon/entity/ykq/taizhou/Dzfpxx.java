package cn.syvatec.estateplat.olcommon.entity.ykq.taizhou;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class Dzfpxx implements Serializable {

    private List<DzfpFjxx> fjxxList;
    private String dzpjph;
    private String kjrq;
}
