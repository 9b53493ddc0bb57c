package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;
import cn.syvatec.estateplat.model.server.core.BdcLq;
import cn.syvatec.estateplat.model.server.core.BdcTdcbjyq;
import cn.syvatec.estateplat.model.server.core.BdcTdjyq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcYy;
import cn.syvatec.estateplat.model.server.core.QllxParent;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.mapper.BdcqzZtMapper;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.utils.Constants;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 权利: a project's right stands in the table of its kind (each a QllxParent entity), keyed by the project's proid.
 */
@Service
public class QllxServiceImpl implements QllxService {
    private static final Class<?>[] QLLX_CLASSES = {BdcFdcq.class, BdcFdcqDz.class, BdcJsydzjdsyq.class, BdcTdjyq.class,
            BdcTdcbjyq.class, BdcLq.class, BdcDyaq.class, BdcYg.class, BdcYy.class, BdcCf.class};
    /**
     * The table of each right type: 3, 5, 7 land use, 4, 6, 8 house ownership, 10, 12 forest, 18 mortgage, 19 notice.
     */
    private static final Map<String, Class<? extends QllxParent>> QLLX_TYPE_CLASSES = new HashMap<>();

    static {
        for (String qllx : new String[]{"3", "5", "7"}) {
            QLLX_TYPE_CLASSES.put(qllx, BdcJsydzjdsyq.class);
        }
        for (String qllx : new String[]{"4", "6", "8"}) {
            QLLX_TYPE_CLASSES.put(qllx, BdcFdcq.class);
        }
        QLLX_TYPE_CLASSES.put("10", BdcLq.class);
        QLLX_TYPE_CLASSES.put("12", BdcLq.class);
        QLLX_TYPE_CLASSES.put("18", BdcDyaq.class);
        QLLX_TYPE_CLASSES.put("19", BdcYg.class);
    }

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcqzZtMapper bdcqzZtMapper;

    @Override
    public void changeQllxZt(String proid, Integer qszt) {
        if (StringUtils.isBlank(proid)) {
            return;
        }
        for (Class<?> qllxClass : QLLX_CLASSES) {
            try {
                QllxParent qllx = (QllxParent) qllxClass.getDeclaredConstructor().newInstance();
                qllx.setQszt(qszt);
                Example example = new Example(qllxClass);
                example.createCriteria().andEqualTo("proid", proid);
                entityMapper.updateByExampleSelective(qllx, example);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public QllxVo queryQllxVo(BdcXm bdcXm) {
        if (bdcXm == null || StringUtils.isBlank(bdcXm.getProid())) {
            return null;
        }
        for (Class<?> qllxClass : QLLX_CLASSES) {
            Example example = new Example(qllxClass);
            example.createCriteria().andEqualTo("proid", bdcXm.getProid());
            List<?> qllxList = entityMapper.selectByExample(qllxClass, example);
            if (!qllxList.isEmpty()) {
                return (QllxVo) qllxList.get(0);
            }
        }
        return null;
    }

    @Override
    public List<Map> getBdcGDCfxxByBdcqzh(String bdcqzh) {
        return bdcqzZtMapper.getCfxxByBdcqzh(bdcqzh);
    }

    @Override
    public List<Map> getBdcGDDyaqByBdcqzh(String bdcqzh) {
        return bdcqzZtMapper.getDyaqByBdcqzh(bdcqzh);
    }

    @Override
    public List<Map> getCfxxByBdcdyId(String bdcdyid) {
        return bdcqzZtMapper.getCfxxByBdcdyid(bdcdyid);
    }

    @Override
    public List<BdcDyaq> getDyxxByBdcdyId(String bdcdyid) {
        Example example = new Example(BdcDyaq.class);
        example.createCriteria().andEqualTo("bdcdyid", bdcdyid).andEqualTo("qszt", 1);
        return entityMapper.selectByExample(BdcDyaq.class, example);
    }

    @Override
    public QllxVo makeSureQllx(BdcXm bdcXm) {
        QllxVo qllxVo = queryQllxVo(bdcXm);
        if (qllxVo != null || bdcXm == null) {
            return qllxVo;
        }
        Class<? extends QllxParent> qllxClass = QLLX_TYPE_CLASSES.get(bdcXm.getQllx());
        if (qllxClass == null) {
            return null;
        }
        QllxParent qllx = BeanUtils.instantiateClass(qllxClass);
        qllx.setQlid(UUIDGenerator.generate18());
        qllx.setQszt(Constants.QLLX_QSZT_LS);
        qllx.setProid(bdcXm.getProid());
        qllx.setBdcdyid(bdcXm.getBdcdyid());
        qllx.setYwh(bdcXm.getBh());
        qllx.setQllx(bdcXm.getQllx());
        return qllx;
    }

    @Override
    public QllxVo queryQllxVo(QllxVo qllxVo, String proid) {
        if (qllxVo == null || StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(qllxVo.getClass());
        example.createCriteria().andEqualTo("proid", proid);
        List<?> qllxList = entityMapper.selectByExample(qllxVo.getClass(), example);
        return qllxList.isEmpty() ? null : (QllxVo) qllxList.get(0);
    }

    @Override
    public QllxVo getQllxParentFrom(QllxVo qllxVo, BdcXm bdcXm) {
        if (qllxVo instanceof QllxParent && bdcXm != null) {
            QllxParent qllx = (QllxParent) qllxVo;
            qllx.setProid(bdcXm.getProid());
            qllx.setBdcdyid(bdcXm.getBdcdyid());
            qllx.setYwh(bdcXm.getBh());
            qllx.setQllx(bdcXm.getQllx());
        }
        return qllxVo;
    }

    @Override
    public String makeSureBdcqzlx(QllxVo qllxVo) {
        return qllxVo instanceof BdcDyaq || qllxVo instanceof BdcYg || qllxVo instanceof BdcYy || qllxVo instanceof BdcCf
                ? "不动产登记证明" : "不动产权证书";
    }

    @Override
    public List<QllxVo> andEqualQueryQllx(QllxVo qllxVo, Map map) {
        if (qllxVo == null || map == null || map.isEmpty()) {
            return new ArrayList<QllxVo>();
        }
        Example example = new Example(qllxVo.getClass());
        Example.Criteria criteria = example.createCriteria();
        for (Object key : map.keySet()) {
            if (map.get(key) != null) {
                criteria.andEqualTo(key.toString(), map.get(key));
            }
        }
        return entityMapper.selectByExample(example);
    }

    @Override
    public QllxVo getQllxVoFromBdcXm(BdcXm bdcXm, BdcXmRel bdcXmRel, QllxVo qllxVo) {
        if (qllxVo == null) {
            return null;
        }
        if (bdcXmRel != null && StringUtils.isNotBlank(bdcXmRel.getYproid())) {
            QllxVo yqllxVo = queryQllxVo(qllxVo, bdcXmRel.getYproid());
            if (yqllxVo != null) {
                String qlid = qllxVo.getQlid();
                BeanUtils.copyProperties(yqllxVo, qllxVo);
                qllxVo.setQlid(qlid);
                if (qllxVo instanceof QllxParent) {
                    ((QllxParent) qllxVo).setQszt(Constants.QLLX_QSZT_LS);
                }
            }
        }
        return getQllxParentFrom(qllxVo, bdcXm);
    }
}
