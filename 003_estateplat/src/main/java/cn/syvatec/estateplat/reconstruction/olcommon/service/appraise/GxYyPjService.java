package cn.syvatec.estateplat.reconstruction.olcommon.service.appraise;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyPj;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.List;
import java.util.Map;

/**
 * Looks up evaluation (pj) status and detail by application slbh.
 */
public interface GxYyPjService {
    /**
     * 根据slbhs 查询 评价信息
     * @param requestData
     * @return list <p>slbh 申请受理编号</p>
     * <p>slbhList 申请受理编号</p>
     * <p>isYy 是否预约，1-预约</p>
     * <p>yyPz 预约批准，1-提交给预约，2-预约中</p>
     * <p>pjId 评价主键</p>
     */
    List<Map> querySqxxPjztBySlbhs(RequestMainEntity requestData);

    /**
     * 根据主键查找预约中的评价详情
     * @param requestData
     * @return
     */
    GxYyPj queryPjDetailById(RequestMainEntity requestData);
}
