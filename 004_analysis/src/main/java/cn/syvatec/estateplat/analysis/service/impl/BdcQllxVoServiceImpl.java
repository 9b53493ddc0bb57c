/*
 * Turns the row maps from QllxVoDao.getQllxVo into QllxParent objects, copying each column into
 * the matching QllxVo setter. Missing string columns become empty strings, a missing qszt becomes
 * 0, and dates are parsed from their text. The method returns null when the parameter map is null
 * or empty, or when the query yields no rows; otherwise it returns one object per row, in row
 * order.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.QllxVoDao;
import cn.syvatec.estateplat.analysis.service.BdcQllxVoService;
import cn.syvatec.estateplat.model.server.core.QllxParent;
import cn.syvatec.estateplat.model.server.core.QllxVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * qll相关
 */
@Service
public class BdcQllxVoServiceImpl implements BdcQllxVoService {

    private Logger logger = Logger.getLogger(getClass());

    @Autowired
    QllxVoDao qllxVoDao;
    QllxVo qllxVo;

    @Override
    public  List<QllxVo> getBdcQllxVo(Map<String, Object> map){
        // The formatter is created on each call, so its parse state stays within this invocation.
        // Date columns are parsed from their toString text, and that text must match this pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<QllxVo> bdcQllxVoList = null;
        List<Map<String, Object>> resultList = null;
        if (MapUtils.isNotEmpty(map)) {
            resultList = qllxVoDao.getQllxVo(map);
            for(Map<String, Object>  qllxVoMap:resultList){
                QllxVo qllxVo = new QllxParent();
                qllxVo.setBdcdyid(null != qllxVoMap.get("bdcdyid") ? qllxVoMap.get("bdcdyid").toString() : "");
                qllxVo.setDbr(null != qllxVoMap.get("dbr") ? qllxVoMap.get("dbr").toString() : "");
                try {
                    // A missing djsj becomes "0", which does not match the pattern. parse then
                    // throws ParseException, the message is logged, and djsj stays unset. qljssj
                    // and qlqssj below behave the same way.
                    qllxVo.setDjsj(sdf.parse(null != qllxVoMap.get("djsj") ? qllxVoMap.get("djsj").toString() : "0"));
                } catch (ParseException e) {
                    logger.info(e.getMessage());
                }
                qllxVo.setFj(null != qllxVoMap.get("fj") ? qllxVoMap.get("fj").toString() : "");
                qllxVo.setGyqk(null != qllxVoMap.get("gyqk") ? qllxVoMap.get("gyqk").toString() : "");
                qllxVo.setProid(null != qllxVoMap.get("proid") ? qllxVoMap.get("proid").toString() : "");
                qllxVo.setQlid(null != qllxVoMap.get("qlid") ? qllxVoMap.get("qlid").toString() : "");
                qllxVo.setQllx(null != qllxVoMap.get("qllx") ? qllxVoMap.get("qllx").toString() : "");
                // A missing qszt parses as 0, but non-numeric text throws NumberFormatException,
                // which is not caught and aborts the whole call.
                qllxVo.setQszt(Integer.parseInt(null != qllxVoMap.get("qszt") ? qllxVoMap.get("qszt").toString() : "0"));
                qllxVo.setYwh(null != qllxVoMap.get("ywh") ? qllxVoMap.get("ywh").toString() : "");
                try {
                    qllxVo.setQljssj(sdf.parse(null != qllxVoMap.get("qljssj") ? qllxVoMap.get("qljssj").toString() : "0"));
                } catch (ParseException e) {
                    logger.info(e);
                    logger.error("msg", e);
                }
                try {
                    qllxVo.setQlqssj(sdf.parse(null != qllxVoMap.get("qlqssj") ? qllxVoMap.get("qlqssj").toString() : "0"));
                } catch (ParseException e) {
                    logger.info(e);
                    logger.error("msg", e);
                }
                // The list is created lazily on the first row, which is why a query with no rows
                // returns null rather than an empty list.
                if(CollectionUtils.isEmpty(bdcQllxVoList)){
                    bdcQllxVoList = new ArrayList<QllxVo>();
                }
                bdcQllxVoList.add(qllxVo);
            }
        }
        return bdcQllxVoList;
    }

}
