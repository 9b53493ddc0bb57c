/*
 * Handles 税费托管 payment calls for acceptance numbers (slbh). Both methods read the application rows
 * for each slbh through SqxxQueryDao and collect their distinct non-blank unit numbers in
 * first-seen order. They then send the request through SftgEventManager. gxjkxxslbh pushes an
 * update only for one region and selected application types and otherwise reports "0000". cxjkxx
 * queries payment details for a batch of slbh values and stops at the first bad input.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.sftg.impl;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2.SqxxQueryDao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ResponseYkqHeadBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.RequestCxjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.RequestCxjkxxSqxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.RequestGxjkxxslbhBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.ResponseCxjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sftg.RequestCxjkxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sftg.ResponseCxjkxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.sftg.SftgEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sftg.SftgService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SftgServiceImpl implements SftgService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SftgServiceImpl.class);

    @Autowired
    SqxxQueryDao sqxxQueryDao;
    @Autowired
    SftgEventManager sftgEventManager;

    @Override
    public String gxjkxxslbh(String slbh) {
        LOGGER.info("gxjkxxslbh:{}", slbh);
        // Runs only when Constants.register_dwdm is 340100 and slbh is not blank.
        if (StringUtils.equals(Constants.register_dwdm, "340100") && StringUtils.isNotBlank(slbh)) {
            List<String> bdcdyhs = new ArrayList<>();
            String sqlxdm = "";
            List<Sqxx> sqxxes = sqxxQueryDao.getSqxxBdcdyhBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxes)) {
                // The application type comes from the first row only; rows with other types do not
                // change the decision.
                sqlxdm = sqxxes.get(0).getSqlx();
                for (Sqxx sqxx:sqxxes ) {
                    // The contains check keeps order and drops repeats; for example, units A, B, A
                    // give [A, B].
                    if (StringUtils.isNotBlank(sqxx.getBdcdyh()) && !bdcdyhs.contains(sqxx.getBdcdyh())) {
                        bdcdyhs.add(sqxx.getBdcdyh());
                    }
                }
            }
            // Only these nine type codes trigger the update. An slbh with no rows leaves sqlxdm
            // empty and fails this test.
            boolean yzSqlxdm =StringUtils.equals(sqlxdm,"641429")||StringUtils.equals(sqlxdm,"704")||StringUtils.equals(sqlxdm,"706")||StringUtils.equals(sqlxdm,"20004003") || StringUtils.equals(sqlxdm, "99904006") || StringUtils.equals(sqlxdm, "99904007") || StringUtils.equals(sqlxdm, "99904037") || StringUtils.equals(sqlxdm, "20004031") || StringUtils.equals(sqlxdm, "99904086");
            LOGGER.info("gxjkxxslbh,slbh:{},yzSqlxdm:{},slbh:{}", slbh, yzSqlxdm, JSON.toJSONString(bdcdyhs));
                if ( Boolean.TRUE.equals(yzSqlxdm) && CollectionUtils.isNotEmpty(bdcdyhs)) {
                    RequestGxjkxxslbhBO requestGxjkxxslbhBO = new RequestGxjkxxslbhBO();
                    List<RequestGxjkxxslbhBO.SqxxBean> sqxx = new ArrayList<>();
                    RequestGxjkxxslbhBO.SqxxBean sqxxBean = new RequestGxjkxxslbhBO.SqxxBean();
                    sqxxBean.setBdcdyhs(bdcdyhs);
                    sqxxBean.setSlbh(slbh);
                    sqxx.add(sqxxBean);
                    requestGxjkxxslbhBO.setSqxx(sqxx);
                    ResponseYkqHeadBO responseYkqHeadBO = null;
                    try {
                        // Any exception from the call, or from reading its status code, is logged
                        // and reported as "0000".
                        responseYkqHeadBO = sftgEventManager.gxjkxxslbh(requestGxjkxxslbhBO);
                        return responseYkqHeadBO.getStatusCode();
                    } catch (Exception e) {
                        LOGGER.error(e.getMessage());
                        //异常时默认成功
                        return "0000";
                    }
            }
        }
        return "0000";
    }

    @Override
    public ResponseCxjkxxDTO cxjkxx(RequestCxjkxxDTO requestCxjkxxDTO) {

        // 获取不动产单元号集合
        if (requestCxjkxxDTO == null || CollectionUtils.isEmpty(requestCxjkxxDTO.getSlbhs())) {
            // A null request or an empty slbhs list fails with code 20021 before any lookup.
            throw new WwException("20021", "税费托管:查询缴款信息!");
        } else {
            RequestCxjkxxBO requestCxjkxxBO = new RequestCxjkxxBO();
            List<RequestCxjkxxSqxxBO> sqxxs = new ArrayList<>();
            for (String slbh : requestCxjkxxDTO.getSlbhs()) {
                RequestCxjkxxSqxxBO requestCxjkxxSqxxBO = new RequestCxjkxxSqxxBO();
                List<String> bdcdyhs = new ArrayList<>();
                // Each slbh gets its own entry, holding its distinct non-blank unit numbers in
                // first-seen order.
                List<Sqxx> sqxxList = sqxxQueryDao.getSqxxBdcdyhBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for (Sqxx sqxx:sqxxList ) {
                        if (StringUtils.isNotBlank(sqxx.getBdcdyh()) && !bdcdyhs.contains(sqxx.getBdcdyh())) {
                            bdcdyhs.add(sqxx.getBdcdyh());
                        }
                    }
                    requestCxjkxxSqxxBO.setBdcdyhs(bdcdyhs);
                    requestCxjkxxSqxxBO.setSlbh(slbh);
                    sqxxs.add(requestCxjkxxSqxxBO);
                } else {
                    // A single slbh with no rows aborts the whole query with 200211, so no partial
                    // request is sent.
                    throw new WwException("200211", "税费托管:查询缴款信息!");
                }

                // The same growing list is set again on each pass, so the final request holds one
                // entry per slbh in input order.
                requestCxjkxxBO.setSqxx(sqxxs);
            }

            ResponseCxjkxxBO responseCxjkxxBO = sftgEventManager.cxjkxx(requestCxjkxxBO);
            // Converted through JSON: a bean copy drops jkxx, whose element types differ (List of BO against List of DTO).
            ResponseCxjkxxDTO responseCxjkxxDTO = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(responseCxjkxxBO), ResponseCxjkxxDTO.class);
            return responseCxjkxxDTO;
        }
    }
}
