package cn.syvatec.estateplat.register.core.common.model.lcgc;

import cn.syvatec.estateplat.register.core.common.entity.sqxx.GxYyFwxx;
import cn.syvatec.estateplat.register.core.common.entity.sqxx.GxYyQlr;
import cn.syvatec.estateplat.register.core.common.entity.sqxx.GxYySqxxTdxx;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class SqxxModelDto implements Serializable {

    private GxYyFwxx fwxx;
    private List<GxYyQlr> qlrList;
    private GxYySqxxTdxx tdxx;

}
