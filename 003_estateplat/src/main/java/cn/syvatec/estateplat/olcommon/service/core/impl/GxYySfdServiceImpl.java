package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYySfd;
import cn.syvatec.estateplat.olcommon.service.core.GxYySfdService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The fee notices of the applications (gx_yy_sfd, one an application's number slbh): a bank's fees saved as given
 * (the request's values but slbh kept as JSON; a second save replaces them and marks it unprinted; an application not
 * kept: AppException 2001), read back as the notice's values (with slbh and the print state dyzt, what sfd.ftl shows),
 * and marked printed.
 */
@Service
public class GxYySfdServiceImpl implements GxYySfdService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private SqxxService sqxxService;

    @Override
    public GxYySfd selectSfdBySlbh(String slbh) {
        if (StringUtils.isBlank(slbh)) {
            return null;
        }
        Example example = new Example(GxYySfd.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        List<GxYySfd> list = entityMapper.selectByExample(example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Map selectGxYySfdBySlbh(String slbh) {
        Map result = new HashMap();
        GxYySfd gxYySfd = selectSfdBySlbh(slbh);
        if (gxYySfd != null) {
            if (StringUtils.isNotBlank(gxYySfd.getSfxx())) {
                result.putAll(JSON.parseObject(gxYySfd.getSfxx()));
            }
            result.put("slbh", gxYySfd.getSlbh());
            result.put("dyzt", gxYySfd.getDyzt());
        }
        return result;
    }

    @Override
    public void saveGxYySfd(Map map) {
        String slbh = map == null || map.get("slbh") == null ? null : map.get("slbh").toString();
        if (StringUtils.isBlank(slbh) || CollectionUtils.isEmpty(sqxxService.querySqxxBySlbh(slbh))) {
            throw new AppException(2001);
        }
        Map sfxx = new HashMap(map);
        sfxx.remove("slbh");
        GxYySfd gxYySfd = selectSfdBySlbh(slbh);
        if (gxYySfd == null) {
            gxYySfd = new GxYySfd();
            gxYySfd.setSfdid(UUIDGenerator.generate());
            gxYySfd.setSlbh(slbh);
        }
        gxYySfd.setSfxx(JSON.toJSONString(sfxx));
        gxYySfd.setDyzt("0");
        entityMapper.saveOrUpdate(gxYySfd, gxYySfd.getSfdid());
    }

    @Override
    public void updateGxYySfd(GxYySfd gxYySfd) {
        entityMapper.updateByPrimaryKeySelective(gxYySfd);
    }
}
