package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {
    Logger logger = Logger.getLogger(YkqServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    TaskExecutor taskExecutor;
    @Autowired
    BankDyTsService bankDyTsService;

    /**
     * When the application is in state 8, sets it to state 4 and passes it on to acceptance
     * by the route that matches its application type.
     */
    private void yjfTransSqxxToAcceptance(String slbh, String sqlxdm, String slzt) {
        // Only state 8 does anything; other states return without a write. slzt must parse as an
        // integer, or parseInt throws before anything is updated.
        if (Integer.parseInt(slzt) == Integer.parseInt("8")) {
            Sqxx changeSqxx = new Sqxx();
            changeSqxx.setSlzt(Integer.parseInt("4"));
            changeSqxx.setSlbh(slbh);
            // The state becomes 4 before any hand-off, so it stays 4 even if the hand-off below
            // throws or fails later on a worker thread.
            sqxxService.updateSqxxSlztBySlbh(changeSqxx);
            Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
            String[] tysqlxArr = Constants.TYCREATE_SQLX;
            List<String> tysqlxList =  Arrays.stream(tysqlxArr).collect(Collectors.toList());
            // && binds tighter than ||, so the 341600 exclusion applies only to 10004026 and
            // 40004003. Codes listed in Constants.TYCREATE_SQLX also qualify.
            boolean flag =  StringUtils.equals("80004001",sqlxdm)||StringUtils.equals("80004002",sqlxdm) ||
                    StringUtils.equals("80004003",sqlxdm) || StringUtils.equals("641441",sqlxdm)
                    || StringUtils.equals("641442",sqlxdm) || StringUtils.equals("90004019",sqlxdm) || StringUtils.equals("30012001",sqlxdm) || StringUtils.equals("10012001",sqlxdm)
                    || StringUtils.equals("641443",sqlxdm) || (StringUtils.equals("10004026",sqlxdm) || StringUtils.equals("40004003",sqlxdm)) && !StringUtils.equals(Constants.register_dwdm, "341600") || tysqlxList.contains(sqlxdm);
            boolean zhdFlag = StringUtils.equals("99904013",sqlxdm)
                    || StringUtils.equals("641452",sqlxdm)
                    || StringUtils.equals("641453",sqlxdm)
                    || StringUtils.equals("641454",sqlxdm)
                    || StringUtils.equals("99904094",sqlxdm);
            // contains() is a substring test on the configured text, not a match against separate
            // list entries.
            boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
            boolean isAhSxZy = StringUtils.equals("200042001", sqlxdm) || StringUtils.equals("200042002", sqlxdm) ||
                    StringUtils.equals("200042003", sqlxdm) || StringUtils.equals("200042004", sqlxdm) ||
                    StringUtils.equals("200042005", sqlxdm) || StringUtils.equals("3", sqlxdm);
            // This check runs first, so a code in both groups takes the asynchronous route.
            if(zhdFlag){
                // Runs on the executor. The caller returns before acceptance completes, and
                // failures are only logged.
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            applyModelService.transSqxxToAcceptance(slbh);
                        }catch (Exception e){
                            logger.info("线程执行异常"+e);
                        }
                    }
                });
            }else if (flag || (isAhSxZy && isAh)) {
                logger.info("查封解封走新版创建接口" + CommonUtil.formatEmptyValue(slbh));
                // Runs synchronously, so exceptions reach the caller after the state is already 4.
                applyModelService.transSqxxToAcceptanceNewV2(CommonUtil.formatEmptyValue(slbh));
            } else if (StringUtils.equals("0", sqlx.getSfdy())) {
                if (StringUtils.equals(Constants.register_dwdm, "341523") && StringUtils.equals("641433", sqlx.getDm())) {
                    applyModelService.transSqxxToAcceptance(slbh);
                } else if (StringUtils.equals("99904089", sqlx.getDm())){
                    applyModelService.transSqxxToAcceptance(slbh);
                }else {
                    // With sfdy "0", every code except the two above is pushed through
                    // bankDyTsService instead of going to acceptance.
                    bankDyTsService.pushDyxx(slbh);
                }
            }else{
                taskExecutor.execute(() -> {
                    try {
                        applyModelService.transSqxxToAcceptance(CommonUtil.formatEmptyValue(slbh));
                    }catch (Exception e){
                        logger.info("线程执行异常"+e);
                    }
                });
            }
        }
    }

}
