package cn.syvatec.estateplat.olcommon.service.apply;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import java.util.Map;

/**
 * The service interface that ApplySmsServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplySmsService {
    String sendJftzMsg(Map data);
    String sendJfQxtzMsg(Map data);
    ResponseMainEntity<Map> cancelSendMsg(RequestMainEntity requestData);
}
