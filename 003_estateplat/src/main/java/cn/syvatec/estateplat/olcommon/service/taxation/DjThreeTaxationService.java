/*
 * Contract for fetching tax records: assembleData builds the request, sendRequest posts it,
 * analysisData parses the reply into DjThreeTaxationEntity lists, taxationRun chains all three,
 * and saveFj stores a file as an attachment.
 */
package cn.syvatec.estateplat.olcommon.service.taxation;

import cn.syvatec.estateplat.olcommon.entity.taxation.DjThreeTaxationEntity;

import java.util.List;
import java.util.Map;

public interface DjThreeTaxationService {

    /**
     * 参数组装
     * @param map
     * @return
     */
    Object assembleData(Map map);

    /**
     * 发送请求
     * @param paramsDto
     * @return
     */
   String sendRequest(Object paramsDto);

    /**
     * 结果解析
     * @param data
     * @return
     */
    List<DjThreeTaxationEntity> analysisData(String data);

    List<DjThreeTaxationEntity> taxationRun(Map map);

    void saveFj(String sqid, byte[] scecordBytes, String fjmc, String pzlx, String slbh);
}
