/*
 * Runs the configured appointment checks in order. Each active rule of type xxyy names, through
 * gzjyl, the bean that performs its check. The rule's yzjb decides what a failure does: alert
 * stops the run, confirm only shows the message, and any other value lets the loop go on. The
 * caller's parameter object is shared by all rules and is changed as they run. A configuration
 * error or a custom failure text ends the loop, and the last non-blank rule message is put on the
 * result.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyGzDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyGzDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YyxxCheckManagerImpl implements YyxxCheckManager {
    /**
     * Holds every YyxxCheckManager bean keyed by bean name, this one included; gzjyl must be one
     * of these names, or the lookup returns null.
     */
    @Autowired
    private Map<String, YyxxCheckManager> yyxxCheckManagerMap;
    @Autowired
    GxYyGzDaoImpl gxYyGzDao;
    /**
     * 预约信息校验
     */
    private static final String YYXX_CHECK_GZLX = "xxyy";

    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO checkParamsBO) {
        YyxxCheckResultBO yyxxCheckResultBO = new YyxxCheckResultBO("0000");
        List<GxYyGzDO> gxYyGzDTOList = gxYyGzDao.queryGxYyGzList(YYXX_CHECK_GZLX, "1");
        String msg = "";
        if (CollectionUtils.isEmpty(gxYyGzDTOList)) {
            return new YyxxCheckResultBO("0000");
        }
        for (GxYyGzDO gzDO : gxYyGzDTOList) {
            if (StringUtils.isBlank(gzDO.getGzjyl())) {
                yyxxCheckResultBO = new YyxxCheckResultBO("9999", "校验规则配置异常，缺少必要参数");
                break;
            }
            // Once a failure is carried forward, later rules run no check, but their own blank
            // gzjyl, yzjb and zdysbts still act on that failure.
            if (StringUtils.equals("0000", yyxxCheckResultBO.getCode())) {
                // xzgz is replaced for each rule, while yzjb is kept from an earlier rule when
                // this rule leaves it blank.
                checkParamsBO.setXzgz(PublicUtil.getBeanByJsonObj(gzDO.getXzgz(), Map.class));
                if (StringUtils.isNotBlank(gzDO.getYzjb())) {
                    checkParamsBO.setYzjb(gzDO.getYzjb());
                }
                yyxxCheckResultBO = yyxxCheckManagerMap.get(gzDO.getGzjyl()).check(checkParamsBO);
                if (StringUtils.isNotBlank(yyxxCheckResultBO.getMsg())) {
                    msg = yyxxCheckResultBO.getMsg();
                }
            }

            //alert时，前端不能提交预约
            if (!StringUtils.equals("0000", yyxxCheckResultBO.getCode())
                    && StringUtils.equals("alert", gzDO.getYzjb())) {
                break;
            }
            // Example: a confirm rule fails with message A, and then a passing rule returns no
            // message; the result is 0000 and still carries A.
            if (!StringUtils.equals("0000", yyxxCheckResultBO.getCode()) && StringUtils.equals("confirm", gzDO.getYzjb())) {
                //confirm时，可以提交，仅提示
                yyxxCheckResultBO.setCode("0000");
            }
            //不等于0000，且设置了自定义失败提示语
            if (!StringUtils.equals("0000", yyxxCheckResultBO.getCode()) && StringUtils.isNotBlank(gzDO.getZdysbts())) {
                yyxxCheckResultBO = new YyxxCheckResultBO("9999", gzDO.getZdysbts());
                msg = gzDO.getZdysbts();
                break;
            }
        }
        // A collected rule message overwrites any message set above; a zdysbts text is kept.
        if (StringUtils.isNotBlank(msg)) {
            yyxxCheckResultBO.setMsg(msg);
        }
        return yyxxCheckResultBO;
    }
}
