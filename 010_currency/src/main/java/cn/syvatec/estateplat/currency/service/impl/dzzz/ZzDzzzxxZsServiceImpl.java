/*
 * Builds a BdcDzzz license model for a certificate through the same steps as the view-based
 * builder. The difference is that bdcdyh, zl, qllx, qlxz, yt, fj, syqx and mj come straight from
 * BdcZs, and the certificate view query supplies only the expiry date. The qlqtzk text is copied
 * into qt and qlqtzk unchanged. Its getIntetfacaCode also returns "view".
 */
package cn.syvatec.estateplat.currency.service.impl.dzzz;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcZsMapper;
import cn.syvatec.estateplat.currency.core.model.dzzz.BdcDzzz;
import cn.syvatec.estateplat.currency.service.dzzz.DzzzxxService;
import cn.syvatec.estateplat.currency.service.dzzz.ZzDzzzxxService;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Maps;

import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZzDzzzxxZsServiceImpl implements ZzDzzzxxService {

    public final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private DzzzxxService dzzzxxService;

    @Autowired
    private BdcZsMapper bdcZsMapper;

    @Override
    public BdcDzzz initBdcDzzz(BdcXm bdcXm, BdcZs bdcZs) {
        BdcDzzz bdcDzzz = new BdcDzzz();
        try {
            // Commons BeanUtils takes the destination first. A copy failure is only logged, and
            // building continues.
            BeanUtils.copyProperties(bdcDzzz, bdcZs);
        } catch (IllegalAccessException e) {
            logger.error("bdcDzzz" + bdcDzzz, e);
        } catch (InvocationTargetException e) {
            logger.error("bdcZs" + bdcZs, e);
        }
        bdcDzzz.setZzbh(bdcZs.getBh());
        bdcDzzz.setZzzt(Constants.ZZZT_XS);
        bdcDzzz.setYwh(bdcZs.getZsid());
        bdcDzzz.setQt(bdcZs.getQlqtzk());
        bdcDzzz.setQlqtzk(bdcZs.getQlqtzk());
        bdcDzzz = dzzzxxService.getBdcDzzzFromXtConfig(bdcDzzz, bdcXm, bdcZs);
        bdcDzzz = dzzzxxService.getBdcDzzzFromQlrxx(bdcDzzz, bdcXm);
        // Runs after the config and rights-holder steps, so its unconditional setters replace
        // anything those steps put in the fields it writes.
        bdcDzzz = getBdcDzzzFromZs(bdcDzzz, bdcZs, bdcXm);
        bdcDzzz = dzzzxxService.turnBdcDzzzDmToMc(bdcDzzz);

        return bdcDzzz;
    }

    private BdcDzzz getBdcDzzzFromZs(BdcDzzz bdcDzzz, BdcZs bdcZs, BdcXm bdcXm) {
        HashMap map = Maps.newHashMap();
        if (StringUtils.equals("1028", bdcXm.getSqlx())) {
            map.put("onezsproid", bdcXm.getProid());
        } else {
            map.put("proid", bdcXm.getProid());
        }
        List<HashMap> bdczsViewList = bdcZsMapper.getViewBdcqzList(map);
        // The view is used only for the end date of the first row. With no rows, the expiry fields
        // keep their earlier values.
        if (CollectionUtils.isNotEmpty(bdczsViewList)) {
            HashMap bdczsView = bdczsViewList.get(0);

            Date syjsqx = null;
            DateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            String syjsqxStr = CommonUtil.formatEmptyValue(bdczsView.get("SYJSQX"));
            try {
                if (StringUtils.isNotBlank(syjsqxStr)) {
                    syjsqx = sf.parse(syjsqxStr);
                }
            } catch (ParseException e) {
                logger.error("syjsqx/syksqx时间格式化异常！");
            }
            if (syjsqx != null) {
                bdcDzzz.setZzyxqjzrq(syjsqx);
                bdcDzzz.setJzjyxqjzsj(syjsqx);
            }
        }
        // These are set whether or not the view returned a row, and null certificate values are
        // copied as null.
        bdcDzzz.setBdcdyh(bdcZs.getBdcdyh());
        bdcDzzz.setZl(bdcZs.getZl());
        bdcDzzz.setQllx(bdcZs.getQllx());
        bdcDzzz.setQlxz(bdcZs.getQlxz());
        bdcDzzz.setYt(bdcZs.getYt());
        bdcDzzz.setFj(bdcZs.getFj());
        bdcDzzz.setSyqx(bdcZs.getSyqx());
        bdcDzzz.setMj(bdcZs.getMj());
        return bdcDzzz;
    }

    @Override
    public String getIntetfacaCode() {
        return "view";
    }
}
