package cn.syvatec.estateplat.reconstruction.olcommon.service.pay;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The electronic invoices: the service that DzfpKpServiceImpl and DzfpKpHaerbinServiceImpl implement (its methods as
 * they have them).
 */
public interface DzfpKpService {

    Map kp(RequestMainEntity requestData, HttpServletRequest request);

    Map dzfpxz(HashMap hashMap);
}
