package cn.syvatec.estateplat.olcommon.service.qjdc;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity;

/**
 * 权籍调查
 */
public interface QjdcService {

    /**
     * 将地籍调查申请信息及附件推送至接口配置的平台
     * @param requestData 请求数据，data中需包含slbh
     * @return 处理结果编码
     */
    ResponseMainEntity createDjdcToPlatform(RequestMainEntity requestData);

    /**
     * 地籍调查文件名校验
     * @param sqid 申请ID
     * @return 校验结果编码及提示信息
     */
    ResponseMainHeadEntity createDjdcFileNameCheck(String sqid);

}
