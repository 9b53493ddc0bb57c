/*
 * Enforces a cancellation limit for the booker identified by yyrzjh and marks that user on the
 * booking blacklist when the limit is reached. Three rule values come from the "params" map inside
 * xzgz: qxts, the days to look back; qxcssx, the cancellation limit; and jzyyts, the days after
 * the latest cancellation during which the count is checked. A blank value returns "0001", and an
 * unknown user returns "1003". At or over the limit, yyhmd is set to "1", the user is saved
 * through saveOrUpdateUser, and "9999" is returned.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyYyxxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.user.impl.GxYyUserDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YyxxCheckResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.apoint.YyxxCheckManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyUserDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxDO;
import cn.syvatec.estateplat.register.common.util.DateUtils;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YyxxZdqxqxcssxCheckManagerImpl implements YyxxCheckManager {

    @Autowired
    GxYyYyxxDaoImpl gxYyYyxxDao;

    @Autowired
    GxYyUserDaoImpl gxYyUserDao;

    private static final Logger LOGGER = LoggerFactory.getLogger(YyxxZdqxqxcssxCheckManagerImpl.class);

    /**
     * 指定期限取消次数上限校验
     */
    @Override
    public YyxxCheckResultBO check(YyxxCheckParamsBO checkParamsBO) {
        LOGGER.info("预约信息 指定期限取消次数上限校验入参：[{}]", JSON.toJSONString(checkParamsBO));

        String yyrzjh = checkParamsBO.getYyrzjh();
        Map params = MapUtils.getMap(checkParamsBO.getXzgz(), "params");

        String qxts = MapUtils.getString(params, "qxts");
        String qxcssx = MapUtils.getString(params, "qxcssx");
        String jzyyts = MapUtils.getString(params, "jzyyts");

        boolean paramNull = StringUtils.isBlank(yyrzjh) || StringUtils.isBlank(qxts) || StringUtils.isBlank(qxcssx) || StringUtils.isBlank(jzyyts);
        if (paramNull) {
            return new YyxxCheckResultBO("0001");
        }

        GxYyUserDO user = gxYyUserDao.queryUserByUserZjid(checkParamsBO.getYyrzjh());//查询预约人
        if (user == null) {
            return new YyxxCheckResultBO("1003");
        }
        Date now = new Date();
        //查询最新取消预约记录
        GxYyYyxxDO yyxxQueryParams = new GxYyYyxxDO();
        // The same query object, with yyzt "1" and this booker, serves both the
        // latest-cancellation lookup and the count below.
        yyxxQueryParams.setYyzt("1");
        yyxxQueryParams.setYyrzjh(yyrzjh);
        GxYyYyxxDO lastYyxx = gxYyYyxxDao.queryLastCanceledYyxx(yyxxQueryParams);
        //最新取消预约记录在x天之内才去校验这段时间的取消次数，否则不受影响
        if (lastYyxx != null && now.before(DateUtils.addDay(lastYyxx.getQxsj(), Integer.parseInt(jzyyts)))) {
            // Example: jzyyts "7" with the latest cancellation three days ago passes the guard.
            // With qxts "30" and qxcssx "3", three cancellations since 30 days back reach the
            // limit. A latest cancellation older than seven days skips the count and passes.
            List<GxYyYyxxDO> yyxxList = gxYyYyxxDao.queryZdqxqxYyxxList(yyxxQueryParams, DateUtils.addDay(now, -Integer.parseInt(qxts)), now);//查询指定日期内取消的预约列表
            if (CollectionUtils.isNotEmpty(yyxxList) && yyxxList.size() >= Integer.parseInt(qxcssx)) { //取消次数达到上限，加入预约黑名单
                // The flag, its update time and the updater, which is the user's own guid, are set
                // on the loaded user and persisted before "9999" is returned.
                user.setYyhmd("1");
                user.setYyhmdUpdateTime(now);
                user.setYyhmdUpdateUser(user.getUserGuid());
                gxYyUserDao.saveOrUpdateUser(user);
                return new YyxxCheckResultBO("9999", "您取消次数过于频繁，请" + jzyyts + "天后再预约");
            }
        }
        return new YyxxCheckResultBO("0000");
    }
}
