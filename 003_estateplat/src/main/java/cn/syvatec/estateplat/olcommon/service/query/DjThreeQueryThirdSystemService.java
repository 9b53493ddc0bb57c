package cn.syvatec.estateplat.olcommon.service.query;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import java.util.Map;

/**
 * The service interface that DjThreeQueryThirdSystemServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface DjThreeQueryThirdSystemService {
    ResponseFwxxTzDataDetailEntity getFwxxByBdcdyh(Map<String, String> requestFwxx, JkglModel jkglModel);
}
