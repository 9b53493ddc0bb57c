package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.HaseSwApplyParamDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.MyApplyParamDTO;

/**
 * 查询
 */
public interface ApplyQueryTzV3Service {

    /**
     * 根据规则组装参数查询我的申请
     *
     * @param queryParam
     * @return
     */
    ResultPageModel queryTzMyApplyByPage(MyApplyParamDTO queryParam);

    /**
     * 查询已审税务信息
     *
     * @param queryParam 查询参数
     * @return
     */
    ResultPageModel queryHaseSwTzSlbhV3ByPage(HaseSwApplyParamDTO queryParam);

}
