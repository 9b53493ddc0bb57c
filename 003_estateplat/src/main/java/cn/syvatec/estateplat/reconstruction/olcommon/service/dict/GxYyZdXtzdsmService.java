/*
 * Declares the lookup of GxYyZdXtzdsm rows by conditions carried in a request body.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.dict;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdXtzdsm;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.List;

public interface GxYyZdXtzdsmService {


    /**
     * 按请求数据中的条件查询GxYyZdXtzdsm列表。
     */
    List<GxYyZdXtzdsm> queryXtzdsmList(RequestMainEntity body);
}
