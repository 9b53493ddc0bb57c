package cn.syvatec.estateplat.reconstruction.olcommon.common.base;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyGzDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYysdDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.tz.GxYyTzSqxxResultDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.tz.HaseSwApplyResultDO;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResultPageModel<T> implements Serializable {

    private Integer totalNum;
    private String rows;

    public ResultPageModel() {
    }

    public ResultPageModel(int arg0, int arg1, int arg2, List<GxYyGzDTO> arg3) {
    }

    public ResultPageModel(Page<GxYyTzSqxxResultDO> arg0, Object arg1) {
    }

    public ResultPageModel(Page<GxYyJkglDO> arg0) {
    }

}
