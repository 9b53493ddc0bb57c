/*
 * Contract for services that turn a request map and a JkglModel endpoint into a
 * ResponseTzJtzfDataEntity; implementations are registered as Spring beans and selected by bean
 * name.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirdfwtc;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;

import java.util.Map;

/**
 * @description 获取第三方房屋套次服务类
 */
public interface QueryThirdFwtcService {

    ResponseTzJtzfDataEntity queryFwtcModelList(Map<String, Object> requestFwtc, JkglModel jkglModel);


}
