/*
 * Builds query result records for an application and stores them. saveCxxx reads the matching
 * units through the paged query and looks up seizure and mortgage rows for all their unit ids in
 * one batch each. It turns every unit into a BdcZfcxxx tagged with the given proid and a status
 * text, and returns the list without writing it. updateDjkcxjg is the write step: it replaces all
 * stored records of that proid with the list and sets the application's status to 3, so callers
 * run saveCxxx first and pass its result here.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcDjkcxsqsMapper;
import cn.syvatec.estateplat.analysis.model.BdcZfcxxx;
import cn.syvatec.estateplat.analysis.model.BdcZlcxsqs;
import cn.syvatec.estateplat.analysis.service.BdcDjkcxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;

import com.alnerex.common.util.UUIDGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcDjkcxServiceImpl implements BdcDjkcxService {

    @Autowired
    BdcDjkcxsqsMapper bdcDjkcxsqsMapper;

    @Autowired
    BdcCfDao bdcCfDao;

    @Autowired
    BdcDyaqDao bdcDyaqDao;

    @Autowired
    EntityMapper entityMapper;

    private Logger logger = Logger.getLogger(this.getClass());

    @Override
    public List<BdcZfcxxx> saveCxxx(Map map, String proid, String cxdx) {
        // The same map drives the unit query; an empty or null result skips every lookup below and
        // returns an empty list.
        List<Map<String, Object>> resultList = bdcDjkcxsqsMapper.queryDjkcxByPage(map);
        Map<String, Object> ps = new HashMap<String, Object>(16);
        List<String> bdcdyidList = new ArrayList<>();
        List<BdcZfcxxx> bdcZfcxxxList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(resultList)) {
            for (Map result : resultList) {
                String bdcdyid = CommonUtil.ternaryOperator(result.get("BDCDYID"));
                bdcdyidList.add(bdcdyid);
            }
            // All unit ids go into one parameter, so the seizure and mortgage lookups each run
            // once instead of once per unit.
            ps.put("bdcdyid", bdcdyidList);
            List<Map<String, Object>> cfList = bdcCfDao.getCfInfoByBdcdyId(ps);
            List<Map<String, Object>> dyaqList = bdcDyaqDao.getDyaqInfoByBdcdyId(ps);

            for (Map bdcZfcxxxMap : resultList) {
                // The status text is built as comma-terminated tags; for example, a unit with both
                // a seizure and a mortgage row collects "查封,抵押,".
                String zfcxqszt = "";
                String qszt = CommonUtil.ternaryOperator(bdcZfcxxxMap.get("QSZT"));
                String bdcdyid = CommonUtil.ternaryOperator(bdcZfcxxxMap.get("BDCDYID"));
                BdcZfcxxx bdcZfcxxx = new BdcZfcxxx();
                bdcZfcxxx.setProid(proid);
                bdcZfcxxx.setXxid(UUIDGenerator.generate18());
                bdcZfcxxx.setDh(CommonUtil.ternaryOperator(bdcZfcxxxMap.get("DH")));
                bdcZfcxxx.setZdmj(CommonUtil.ternaryOperator(bdcZfcxxxMap.get("ZDMJ")));
                bdcZfcxxx.setDymj(CommonUtil.ternaryOperator(bdcZfcxxxMap.get("DYMJ")));
                bdcZfcxxx.setFtmj(CommonUtil.ternaryOperator(bdcZfcxxxMap.get("FTMJ")));
                bdcZfcxxx.setMj(CommonUtil.ternaryOperator(bdcZfcxxxMap.get("JZMJ")));
                bdcZfcxxx.setSyqlx(CommonUtil.ternaryOperator(bdcZfcxxxMap.get("SYQLX")));
                bdcZfcxxx.setBdcqz(CommonUtil.ternaryOperator(bdcZfcxxxMap.get("TDZH")));
                bdcZfcxxx.setZl(CommonUtil.ternaryOperator(bdcZfcxxxMap.get("ZL")));
                bdcZfcxxx.setQlr(CommonUtil.ternaryOperator(bdcZfcxxxMap.get("QLR")));
                // A date that fails to parse is only logged; the record keeps no end date and the
                // loop goes on with the next fields.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    if (bdcZfcxxxMap.get("ZZRQ") != null && bdcZfcxxxMap.get("ZZRQ")!= ""){
                        bdcZfcxxx.setZzrq(sdf.parse(CommonUtil.ternaryOperator(bdcZfcxxxMap.get("ZZRQ"))));
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                //判断查封
                if (cfList != null && cfList.size() > 0) {
                    Iterator<Map<String, Object>> iterator = cfList.iterator();
                    while (iterator.hasNext()) {
                        Map qsztMap = iterator.next();
                        String toBeComparedKey = CommonUtil.ternaryOperator(qsztMap.get("BDCDYID"));
                        if (StringUtils.equals(bdcdyid, toBeComparedKey)) {
                            // The contains check keeps the tag from repeating when several seizure
                            // rows share the same unit id; the mortgage loop below works the same
                            // way.
                            if (!zfcxqszt.contains("查封,")) {
                                zfcxqszt += "查封,";
                            }
                        }
                    }
                }
                //判断抵押
                if (dyaqList != null && dyaqList.size() > 0) {
                    Iterator<Map<String, Object>> iterator = dyaqList.iterator();
                    while (iterator.hasNext()) {
                        Map qsztMap = iterator.next();
                        String toBeComparedKey = CommonUtil.ternaryOperator(qsztMap.get("BDCDYID"));
                        if (StringUtils.equals(bdcdyid, toBeComparedKey)) {
                            if (!zfcxqszt.contains("抵押,")) {
                                zfcxqszt += "抵押,";
                            }
                        }
                    }
                }
                // QSZT "2" overrides any collected tags and gives "注销"; no tags gives "正常";
                // otherwise the trailing comma is cut, so "查封,抵押," becomes "查封,抵押".
                if (StringUtils.equals("2", qszt)) {
                    zfcxqszt = "注销";
                }else if (StringUtils.isBlank(zfcxqszt)) {
                    zfcxqszt = "正常";
                }else {
                    zfcxqszt = zfcxqszt.substring(0, zfcxqszt.lastIndexOf(","));
                }
                bdcZfcxxx.setQszt(CommonUtil.ternaryOperator(zfcxqszt));
                bdcZfcxxxList.add(bdcZfcxxx);
            }

        }
        return bdcZfcxxxList;
    }

    @Override
    public void updateDjkcxjg(List<BdcZfcxxx> bdcZfcxxxList, String proid) {
        Example example = new Example(BdcZfcxxx.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("proid", proid);
        // Deleting by proid first makes a repeated call replace the earlier results instead of
        // adding to them.
        entityMapper.deleteByExample(BdcZfcxxx.class, example);
        entityMapper.batchSaveSelective(bdcZfcxxxList);
        // The application row is looked up with proid as its key; if it is absent, the records are
        // still saved but no status is set.
        BdcZlcxsqs bdcZlcxsqs = entityMapper.selectByPrimaryKey(BdcZlcxsqs.class, proid);
        if (bdcZlcxsqs != null) {
            bdcZlcxsqs.setSqpzt("3");
            entityMapper.saveOrUpdate(bdcZlcxsqs, bdcZlcxsqs.getProid());
        }
    }
}
