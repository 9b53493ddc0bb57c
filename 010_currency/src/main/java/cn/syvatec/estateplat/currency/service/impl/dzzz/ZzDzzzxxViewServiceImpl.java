/*
 * Builds a BdcDzzz license model for a certificate and project, filling most descriptive fields
 * from the first row of the certificate view query. initBdcDzzz copies matching properties from
 * BdcZs, rewrites the qlqtzk text, then applies the config step, the rights-holder step, the view
 * lookup and the dzzzxxService conversion step, in that order. The conversion step runs last, so
 * it sees what the view lookup filled in. When sqlx is "1028", the view is queried by onezsproid
 * instead of proid, and bdcdyh and zl get the suffix "等".
 */
package cn.syvatec.estateplat.currency.service.impl.dzzz;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcZsMapper;
import cn.syvatec.estateplat.currency.core.model.dzzz.BdcDzzz;
import cn.syvatec.estateplat.currency.core.service.BdcTdService;
import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.service.dzzz.DzzzxxService;
import cn.syvatec.estateplat.currency.service.dzzz.ZzDzzzxxService;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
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
public class ZzDzzzxxViewServiceImpl implements ZzDzzzxxService {

    public final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private BdcXmRelService bdcXmRelService;

    @Autowired
    private DzzzxxService dzzzxxService;

    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Autowired
    private BdcZsMapper bdcZsMapper;

    @Autowired
    private BdcTdService bdcTdService;


    @Override
    public BdcDzzz initBdcDzzz(BdcXm bdcXm, BdcZs bdcZs) {
        BdcDzzz bdcDzzz = new BdcDzzz();
        try {
            // Commons BeanUtils takes the destination first. A copy failure is only logged, and
            // building continues with whatever was copied.
            BeanUtils.copyProperties(bdcDzzz, bdcZs);
        } catch (IllegalAccessException e) {
            logger.error("bdcDzzz" + bdcDzzz, e);
        } catch (InvocationTargetException e) {
            logger.error("bdcZs" + bdcZs, e);
        }
        bdcDzzz.setZzbh(bdcZs.getBh());
        bdcDzzz.setZzzt(Constants.ZZZT_XS);
        bdcDzzz.setYwh(bdcZs.getZsid());
        if (StringUtils.isNotBlank(bdcZs.getQlqtzk())) {
            String newQlqtqk = "";
            String qlqtqk = bdcZs.getQlqtzk();
            if (StringUtils.equals(bdcXm.getSqlx(), "1028") && StringUtils.isNotBlank(bdcXm.getWiid())) {
                List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelListByWiid(bdcXm.getWiid());
                //抵押方式存在并且关联项目数大于2
                if (CollectionUtils.isNotEmpty(bdcXmRelList) && bdcXmRelList.size() > 2 && qlqtqk.indexOf("抵押方式:") > 8) {
                    int index = qlqtqk.indexOf("抵押方式:");
                    // Starts at a fixed offset of 8. The condition above requires "抵押方式:" to
                    // occur after index 8.
                    String str2 = qlqtqk.substring(8, index);
                    String str3 = "详见不动产登记证明附表";
                    newQlqtqk = qlqtqk.replace(str2, str3);
                    // The literal "\\n" is a backslash followed by n, not a newline character.
                    newQlqtqk = newQlqtqk.replace("\\n", "");
                }
            }
            // This covers both the case where no rewrite happened and the case where the rewrite
            // produced blank text. The original text is used, with the same backslash-n removal.
            if (StringUtils.isBlank(newQlqtqk)) {
                newQlqtqk = qlqtqk.replace("\\n", "");
            }

            // qt and qlqtzk always get the same text.
            bdcDzzz.setQt(newQlqtqk);
            bdcDzzz.setQlqtzk(newQlqtqk);
        }
        bdcDzzz = dzzzxxService.getBdcDzzzFromXtConfig(bdcDzzz, bdcXm, bdcZs);
        bdcDzzz = dzzzxxService.getBdcDzzzFromQlrxx(bdcDzzz, bdcXm);
        bdcDzzz = getBdcDzzzFromBdczsView(bdcDzzz, bdcXm);
        bdcDzzz = dzzzxxService.turnBdcDzzzDmToMc(bdcDzzz);

        return bdcDzzz;
    }

    /**
     * Only the first view row is used. If the query returns no rows, the model is returned
     * unchanged.
     */
    private BdcDzzz getBdcDzzzFromBdczsView(BdcDzzz bdcDzzz, BdcXm bdcXm) {
        HashMap map = Maps.newHashMap();
        if (StringUtils.equals("1028", bdcXm.getSqlx())) {
            map.put("onezsproid", bdcXm.getProid());
        } else {
            map.put("proid", bdcXm.getProid());
        }
        List<HashMap> bdczsViewList = bdcZsMapper.getViewBdcqzList(map);
        if (CollectionUtils.isNotEmpty(bdczsViewList)) {
            HashMap bdczsView = bdczsViewList.get(0);
            if (StringUtils.equals("1028", bdcXm.getSqlx())) {
                String bdcdyh = CommonUtil.formatEmptyValue(bdczsView.get("BDCDYH"));
                String zl = CommonUtil.formatEmptyValue(bdczsView.get("ZL"));
                // "等" is appended only to non-blank values, so a blank value stays blank.
                bdcdyh = StringUtils.isNotBlank(bdcdyh) ? bdcdyh + "等" : bdcdyh;
                zl = StringUtils.isNotBlank(zl) ? zl + "等" : zl;
                bdcDzzz.setBdcdyh(bdcdyh);
                bdcDzzz.setZl(zl);
            } else {
                bdcDzzz.setBdcdyh(CommonUtil.formatEmptyValue(bdczsView.get("BDCDYH")));
                bdcDzzz.setZl(CommonUtil.formatEmptyValue(bdczsView.get("ZL")));
            }
            bdcDzzz.setQllx(CommonUtil.formatEmptyValue(bdczsView.get("QLLX")));
            bdcDzzz.setQlxz(CommonUtil.formatEmptyValue(bdczsView.get("QLXZ")));
            bdcDzzz.setYt(CommonUtil.formatEmptyValue(bdczsView.get("YT")));

            String mj = CommonUtil.formatEmptyValue(bdczsView.get("ZSMJ"));
            String fj = CommonUtil.formatEmptyValue(bdczsView.get("FJ"));
            // A blank FJ leaves any fj value copied earlier in place.
            if (StringUtils.isNotBlank(fj)) {
                bdcDzzz.setFj(fj.replace("\\n", ""));
            }
            Date syksqx = null;
            Date syjsqx = null;
            DateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            String syksqxStr = CommonUtil.formatEmptyValue(bdczsView.get("SYKSQX"));
            String syjsqxStr = CommonUtil.formatEmptyValue(bdczsView.get("SYJSQX"));
            // Both dates share one try, so a bad start date also skips parsing the end date.
            try {
                if (StringUtils.isNotBlank(syksqxStr)) {
                    syksqx = sf.parse(syksqxStr);
                }
                if (StringUtils.isNotBlank(syjsqxStr)) {
                    syjsqx = sf.parse(syjsqxStr);
                }
            } catch (ParseException e) {
                logger.error("syjsqx/syksqx时间格式化异常！");
            }
            // The end date sets both expiry fields. Without it they keep their earlier values.
            if (syjsqx != null) {
                bdcDzzz.setZzyxqjzrq(syjsqx);
                bdcDzzz.setJzjyxqjzsj(syjsqx);
            }
            String syqx = "";
            sf = new SimpleDateFormat("yyyy年MM月dd日");
            //获取土地使用年限
            String djsymc = "";
            if (StringUtils.isNotBlank(bdcXm.getDjsy())) {
                // Only the first character of djsy is used for the lookup. A non-blank name is
                // prefixed to the term with a space.
                djsymc = bdcZdGlService.getBdcZdDjsyMcByDm(bdcXm.getDjsy().substring(0, 1));
            }
            // Example: start 2000-01-01, end 2070-01-01 and name N give "N
            // 2000年01月01日起2070年01月01日止". With neither date, syqx is set to the empty string.
            if (syksqx != null && syjsqx != null) {
                if (StringUtils.isNotBlank(djsymc))
                    syqx += djsymc + " ";
                syqx = syqx + sf.format(syksqx) + "起";
                syqx = syqx + sf.format(syjsqx) + "止";
            } else if (syksqx != null) {
                if (StringUtils.isNotBlank(djsymc))
                    syqx += djsymc + " ";
                syqx = syqx + sf.format(syksqx) + "起";
            } else if (syjsqx != null) {
                if (StringUtils.isNotBlank(djsymc))
                    syqx += djsymc + " ";
                syqx = syqx + sf.format(syjsqx) + "止";
            }
            bdcDzzz.setSyqx(syqx);
            //面积根据宗地类别进行转换
            if (StringUtils.isBlank(bdcDzzz.getMj()) && StringUtils.isNotBlank(mj)) {
                String zdLb = bdcTdService.getZdLb(bdcXm.getProid());
                String newMj = bdcTdService.changeMjByZdLb(zdLb, mj, bdcXm.getBdclx());
                if (StringUtils.isNotBlank(newMj)) {
                    bdcDzzz.setMj(newMj);
                } else {
                    bdcDzzz.setMj(mj);
                }
            }
        }
        return bdcDzzz;
    }

    @Override
    public String getIntetfacaCode() {
        return "view";
    }
}
