package cn.syvatec.estateplat.etl.mapper;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.DjbQlPro;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: 不动产项目相关的mybatis
 */
@Component
public interface BdcXmMapper {
    /**
     * 获取不动产项目
     * @param paramMap
     * @return
     */
    List<BdcXm> getBdcXmList(HashMap paramMap);

    /**
     * 获取不动产登记权利
     * @param dyh
     * @return
     */
    List<HashMap>  getQlByBdcdyh(String dyh);

    /**
     * 获取不动产单元信息
     * @param dyh
     * @return
     */
    List<DjbQlPro>  getBdcdyByDyh(String dyh);
}
