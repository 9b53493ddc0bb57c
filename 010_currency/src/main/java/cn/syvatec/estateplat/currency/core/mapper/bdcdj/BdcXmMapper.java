package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.currency.core.model.sbj.BdcFwInfoVO;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The registration projects (bdc_xm), statements in mapper/currency/bdcdj/BdcXmMapper.xml.
 */
@Repository
public interface BdcXmMapper {

    List<BdcXm> queryBdcXmList(Map map);

    void updateXqwywh(Map map);

    /** the projects of a certificate number and of a holder (each when given) */
    List<String> getProid(Map map);

    /** the type of right of the unit's latest project that has one */
    String getQllxByBdcdyh(String bdcdyh);

    /** the registration date and area of the project's house right */
    BdcFwInfoVO getQlxxByProid(String proid);

    /** the district ids (cqqid) of the unit's houses, the built and the forecast ones */
    List<String> getCqqidByBdcdyh(String bdcdyh);

    /** the transaction contract's number of the project's house right (bdc_fdcq, else bdc_fdcq_dz) */
    String getHtbhFromQlByProid(String proid);
}
