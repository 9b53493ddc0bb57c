package cn.syvatec.estateplat.reconstruction.olcommon.service.pay;

import cn.syvatec.estateplat.olcommon.entity.DictFj;
import java.util.HashMap;
import java.util.List;

/**
 * The service that DzfphqServiceImpl implements (its methods as it has them).
 */
public interface DzfphqService {

    List<DictFj> dzpjhq(HashMap hashMap);
}
