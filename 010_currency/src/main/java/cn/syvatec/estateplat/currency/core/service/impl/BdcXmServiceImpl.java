package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcXmMapper;
import cn.syvatec.estateplat.currency.core.model.sbj.BdcFwInfoVO;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import java.text.SimpleDateFormat;
import java.util.Date;

@Service
public class BdcXmServiceImpl implements BdcXmService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmMapper bdcXmMapper;

    @Override
    public BdcXm getBdcXmByProid(String proid) {
        return StringUtils.isBlank(proid) ? null : entityMapper.selectByPrimaryKey(BdcXm.class, proid);
    }

    @Override
    public List<BdcXm> getBdcXmListByWiid(String wiid) {
        if (StringUtils.isBlank(wiid)) {
            return Collections.emptyList();
        }
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("wiid", wiid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<BdcXm> queryBdcXmList(Map map) {
        return bdcXmMapper.queryBdcXmList(map);
    }

    @Override
    public List<BdcXm> getBdcXmBySlbh(String slbh) {
        if (StringUtils.isBlank(slbh)) {
            return Collections.emptyList();
        }
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("bh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<BdcXm> getBdcXmListBySlbhOrProid(String slbh, String proid) {
        if (StringUtils.isNotBlank(slbh)) {
            return getBdcXmBySlbh(slbh);
        }
        BdcXm bdcXm = getBdcXmByProid(proid);
        return bdcXm == null ? Collections.emptyList() : Collections.singletonList(bdcXm);
    }

    @Override
    public List<String> getProid(String bdcqzh, String qlr) {
        if (StringUtils.isBlank(bdcqzh) && StringUtils.isBlank(qlr)) {
            return new java.util.ArrayList<>();
        }
        Map<String, String> map = new java.util.HashMap<>();
        if (StringUtils.isNotBlank(bdcqzh)) {
            map.put("bdcqzh", bdcqzh);
        }
        if (StringUtils.isNotBlank(qlr)) {
            map.put("qlr", qlr);
        }
        return bdcXmMapper.getProid(map);
    }

    @Override
    public List<BdcXm> queryBdcXmByZsid(String zsid) {
        if (StringUtils.isBlank(zsid)) {
            return new ArrayList<>();
        }
        Map map = new HashMap();
        map.put("zsid", zsid);
        return bdcXmMapper.queryBdcXmList(map);
    }

    @Override
    public String getProidByZsid(String zsid) {
        List<BdcXm> bdcXmList = queryBdcXmByZsid(zsid);
        return bdcXmList.isEmpty() ? "" : bdcXmList.get(0).getProid();
    }

    @Autowired
    private Repo repository;

    @Override
    public synchronized String creatXmbh(Project project) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        List<String> bhList = repository.selectList("getMaxXmbhOfDay", day);
        String max = bhList.isEmpty() ? null : bhList.get(0);
        int next = 1;
        if (max != null && max.length() > day.length() && StringUtils.isNumeric(max.substring(day.length()))) {
            next = Integer.parseInt(max.substring(day.length())) + 1;
        }
        return day + String.format("%05d", next);
    }

    @Override
    public List<String> getProidListByCqzhAndQlrInfo(Map map) {
        if (map == null || map.get("cqzh") == null || StringUtils.isBlank(String.valueOf(map.get("cqzh")))) {
            return new ArrayList<>();
        }
        return repository.selectList("getProidListByCqzhAndQlrInfo", map);
    }

    @Override
    public String getQlQsztByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return "";
        }
        List<Object> qsztList = repository.selectList("getQlQsztByProid", proid);
        return qsztList.isEmpty() || qsztList.get(0) == null ? "" : String.valueOf(qsztList.get(0));
    }

    @Override
    public Date getQlDjsjByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        List<Date> djsjList = repository.selectList("getQlDjsjByProid", proid);
        return djsjList.isEmpty() ? null : djsjList.get(0);
    }

    @Override
    public String getSqlxdmByWiid(String wiid) {
        for (BdcXm bdcXm : getBdcXmListByWiid(wiid)) {
            if (StringUtils.isNotBlank(bdcXm.getSqlx())) {
                return bdcXm.getSqlx();
            }
        }
        return "";
    }

    @Override
    public String getYhCjrByYhbhAndDwdm(String yhbh, String dwdm) {
        if (StringUtils.isBlank(yhbh)) {
            return "";
        }
        Map map = new HashMap();
        map.put("yhbh", yhbh);
        map.put("dwdm", dwdm);
        List<String> userIds = repository.selectList("getYhCjrByYhbhAndDwdm", map);
        return userIds.isEmpty() ? "" : userIds.get(0);
    }

    @Override
    public String getZproidByWiid(String wiid) {
        if (StringUtils.isBlank(wiid)) {
            return "";
        }
        List<String> proids = repository.selectList("getZproidByWiid", wiid);
        if (!proids.isEmpty()) {
            return proids.get(0);
        }
        List<BdcXm> bdcXmList = getBdcXmListByWiid(wiid);
        return bdcXmList.isEmpty() ? "" : bdcXmList.get(0).getProid();
    }

    @Override
    public BdcXtLog queryBdcXtLogByWiid(String wiid, String reason) {
        if (StringUtils.isBlank(wiid)) {
            return null;
        }
        Example example = new Example(BdcXtLog.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("wiid", wiid);
        if (StringUtils.isNotBlank(reason)) {
            criteria.andEqualTo("reason", reason);
        }
        example.setOrderByClause("czrq desc");
        List<BdcXtLog> logs = entityMapper.selectByExample(example);
        return logs.isEmpty() ? null : logs.get(0);
    }

    @Override
    public Map queryBdcYwxxByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return new HashMap();
        }
        List<Map> list = repository.selectList("queryBdcYwxxByProid", proid);
        return list.isEmpty() ? new HashMap() : list.get(0);
    }

    @Override
    public void saveBdcXm(BdcXm bdcXm) {
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid())) {
            entityMapper.saveOrUpdate(bdcXm, bdcXm.getProid());
        }
    }

    @Override
    public BdcFwInfoVO getQlxxByProid(String proid) {
        return StringUtils.isBlank(proid) ? null : bdcXmMapper.getQlxxByProid(proid);
    }

    @Override
    public String getHtbhFromQlByProid(String proid) {
        return StringUtils.isBlank(proid) ? "" : StringUtils.defaultString(bdcXmMapper.getHtbhFromQlByProid(proid));
    }
}
