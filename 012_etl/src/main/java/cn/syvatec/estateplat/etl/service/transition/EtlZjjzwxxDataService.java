/*
 * Loads BdcZjjzwxx records either from a link URL alone or from an slbh together with a URL.
 */
package cn.syvatec.estateplat.etl.service.transition;

import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;

import java.util.List;

/**
 * @description 在建建筑物获取数据service
 */
public interface EtlZjjzwxxDataService {


    List<BdcZjjzwxx> getEltData(String linkUrl);

    List<BdcZjjzwxx> getBdcZjjzwByProidfw(String slbh, String url);
}
