package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.GxYySwxx;
import java.util.List;
import java.util.Map;

/**
 * The service that ApplyQuerySwxxServiceImpl implements (its methods as it has them).
 */
public interface ApplyQuerySwxxService {

    List<GxYySwxx> getSwxx(Map map);
}
