/*
 * Declares five operations. Two build a fastjson JSONObject from a BdcFwInfoVO list, one of them
 * also from a string map. Two answer raw HashMaps for an sbbh. querySjcl wraps its answer in a
 * ResponseModel.
 */
package cn.syvatec.estateplat.currency.service;

import cn.syvatec.estateplat.currency.core.model.sbj.BdcFwInfoVO;
import cn.syvatec.estateplat.currency.core.model.sbj.ParamTemplate;
import cn.syvatec.estateplat.currency.core.model.sbj.ResponseModel;
import com.alibaba.fastjson.JSONObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that ZzSbjServiceImpl implements.
 */
public interface ZzSbjService {

    JSONObject generateLsFwInfo(List<BdcFwInfoVO> fdcqInfos);

    HashMap getSbxx(String sbbh);

    HashMap importSbxx(String sbbh, String bdcProid);

    JSONObject generateGyFwInfo(List<BdcFwInfoVO> fdcqInfos, Map<String, String> paramMap);

    ResponseModel querySjcl(ParamTemplate paramTemplate);
}
