package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.RequestMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyZxCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyZxCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyZxCqxxEntity;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Queries mortgage certificate data for cancellation by banks and maps codes and names to local
 * dictionaries per register_dwdm.
 */
@Service
public class BankDyServiceImpl implements BankDyService {

    private static final Logger logger = LoggerFactory.getLogger(BankDyServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    /**
     * Returns the parsed response with records normalised in place, or null when the reply is not
     * JSON.
     */
    @Override
    public ResponeDyZxCxCqxxMainEntity queryBdcqzDyZx(List<RequestScDyZxCxCqzEntity> requestScDyZxCxCqzEntities, JkglModel jkglModel) {
        String xzqydm = "";
        String tableDz = "";
        // This property is passed as sfpl and decides batch or single-entry querying.
        String sfpl = AppConfig.getProperty("wwsq.query.dyxx.url.list");
        // With a null jkglModel, the table prefix and default region code stay empty strings.
        if (jkglModel != null) {
            tableDz = jkglModel.getJkzddz();
            xzqydm = jkglModel.getXzqydm();
        }
        String result = bdczmcx(requestScDyZxCxCqzEntities, jkglModel, sfpl);
        ResponeDyZxCxCqxxMainEntity responeDyZxCxCqxxMainEntity = null;
        // A non-JSON result returns null. A parsed response with a null head is returned
        // unchanged.
        if (PublicUtil.isJson(result)) {
            responeDyZxCxCqxxMainEntity = JSON.parseObject(result, ResponeDyZxCxCqxxMainEntity.class);
            if (responeDyZxCxCqxxMainEntity != null && responeDyZxCxCqxxMainEntity.getHead() != null) {
                // A response counts as failed only when neither returncode nor statusCode is
                // "0000". A failing "2010" becomes "200214" and every other failure becomes
                // "200213".
                if (!StringUtils.equals("0000", responeDyZxCxCqxxMainEntity.getHead().getReturncode()) && !StringUtils.equals("0000", responeDyZxCxCqxxMainEntity.getHead().getStatusCode())) {
                    if (StringUtils.equals("2010", responeDyZxCxCqxxMainEntity.getHead().getReturncode())) {
                        responeDyZxCxCqxxMainEntity.getHead().setReturncode("200214");
                    } else {
                        responeDyZxCxCqxxMainEntity.getHead().setReturncode("200213");
                    }
                } else if (responeDyZxCxCqxxMainEntity.getData() != null && !CollectionUtils.isEmpty(responeDyZxCxCqxxMainEntity.getData()) && !StringUtils.isBlank(responeDyZxCxCqxxMainEntity.getData().get(0).getBdcdjzmh())) {
                    // Records are normalised only when the first record has a certificate number.
                    // An empty list or a blank first number falls to the branch that sets
                    // returncode "2001" and clears data.
                    for (ResponeDyZxCqxxEntity responeDyZxCqxxEntity : responeDyZxCxCqxxMainEntity.getData()) {
                        logger.info("常州的批量注销不调这个接口" + requestScDyZxCxCqzEntities.get(0).getSqlx());
                        // The record is re-fetched only for register_dwdm "320400" when the first
                        // request's sqlx is not "62". The fetched record replaces the loop
                        // variable before the amount and dictionary conversions run on it.
                        boolean flag = StringUtils.equals(Constants.register_dwdm, "320400") && CollectionUtils.isNotEmpty(requestScDyZxCxCqzEntities) &&
                                (!StringUtils.equals(requestScDyZxCxCqzEntities.get(0).getSqlx(), "62") || StringUtils.isBlank(requestScDyZxCxCqzEntities.get(0).getSqlx()));
                        if (flag) {
                            responeDyZxCqxxEntity = getBdcCqzxxFromInterface(responeDyZxCqxxEntity, xzqydm);
                        }
                        // Amounts are parsed as BigDecimal and written back with toPlainString, so
                        // a value like 1E+5 reaches jeTransYuan as "100000". A non-numeric amount
                        // throws NumberFormatException.
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responeDyZxCqxxEntity.getDyje())))
                            responeDyZxCqxxEntity.setDyje(TransformUtil.jeTransYuan(new BigDecimal(responeDyZxCqxxEntity.getDyje()).toPlainString()));
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responeDyZxCqxxEntity.getZgzqe())))
                            responeDyZxCqxxEntity.setZgzqe(TransformUtil.jeTransYuan(new BigDecimal(responeDyZxCqxxEntity.getZgzqe()).toPlainString()));
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responeDyZxCqxxEntity.getDywjz())))
                            responeDyZxCqxxEntity.setDywjz(TransformUtil.jeTransYuan(new BigDecimal(responeDyZxCqxxEntity.getDywjz()).toPlainString()));
                        // dyfs may arrive as a Chinese name or a code. In both cases dyfs ends as
                        // the code and dyfsmc as the name.
                        String dyfs = responeDyZxCqxxEntity.getDyfs();
                        if (StringUtils.isNotBlank(dyfs)) {
                            if (PublicUtil.isChinese(dyfs)) {
                                responeDyZxCqxxEntity.setDyfsmc(dyfs);
                                dyfs = zdService.getRedisUtilsDictDmByMc("dyfs", dyfs);
                                responeDyZxCqxxEntity.setDyfs(dyfs);
                            } else {
                                String dyfsmc = zdService.getRedisUtilsDictMcByDm("dyfs", dyfs);
                                responeDyZxCqxxEntity.setDyfsmc(dyfsmc);
                            }
                        }
                        // For "320700", bdclx is looked up in the table named by jkzddz plus
                        // "BDCLX". When jkglModel is null the key is just "BDCLX".
                        if ("320700".equals(Constants.register_dwdm)) {
                            GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "BDCLX", responeDyZxCqxxEntity.getBdclx(), responeDyZxCqxxEntity.getBdclxmc());
                            if (bdclxGxYyZdDz != null) {
                                responeDyZxCqxxEntity.setBdclx(bdclxGxYyZdDz.getDm());
                                responeDyZxCqxxEntity.setBdclxmc(bdclxGxYyZdDz.getMc());
                            }
                        } else {
                            // Other regions replace bdclx only when bdclxmc is Chinese text. A
                            // code-only bdclxmc is left as received.
                            if (StringUtils.isNotBlank(responeDyZxCqxxEntity.getBdclxmc()) && PublicUtil.isChinese(responeDyZxCqxxEntity.getBdclxmc())) {
                                responeDyZxCqxxEntity.setBdclx(zdService.getRedisUtilsDictDmByMc("bdclx", responeDyZxCqxxEntity.getBdclxmc()));
                                responeDyZxCqxxEntity.setBdclxmc(responeDyZxCqxxEntity.getBdclxmc());
                            }
                        }
                        if (CollectionUtils.isNotEmpty(responeDyZxCqxxEntity.getQlr())) {
                            for (DyYwrEntity qlr : responeDyZxCqxxEntity.getQlr()) {
                                logger.info("qlr的共有方式1：" + qlr.getGyfs());
                                // Same name-or-code rule as dyfs: gyfs ends as the code and gyfsMc
                                // as the name.
                                if (StringUtils.isNotBlank(qlr.getGyfs())) {
                                    if (PublicUtil.isChinese(qlr.getGyfs())) {
                                        String gyfs = zdService.getRedisUtilsDictDmByMc("gyfs", qlr.getGyfs());
                                        qlr.setGyfsMc(qlr.getGyfs());
                                        qlr.setGyfs(gyfs);
                                        logger.info("qlr的共有方式2：" + gyfs);
                                    } else {
                                        String gyfsmc = zdService.getRedisUtilsDictMcByDm("gyfs", qlr.getGyfs());
                                        qlr.setGyfs(qlr.getGyfs());
                                        qlr.setGyfsMc(gyfsmc);
                                        logger.info("qlr的共有方式3：" + gyfsmc);

                                    }
                                }
                                // For "231226", the mortgagor contact address is copied into
                                // qlrtxdz so it shows as the holder's address.
                                if (StringUtils.equals("231226", Constants.register_dwdm) && StringUtils.isNotBlank(qlr.getDyrtxdz())) {
                                    qlr.setQlrtxdz(qlr.getDyrtxdz());
                                    logger.info("抵押人通讯地址：" + qlr.getQlrtxdz());

                                }
                            }
                            // Mortgagees are processed only inside the non-empty qlr check, so
                            // they are skipped whenever qlr is empty.
                            for (DyQlrEntity dyYwrEntity : responeDyZxCqxxEntity.getDyqlr()) {
                                if (StringUtils.isNotBlank(dyYwrEntity.getQlrzjmc())) {
                                    if (PublicUtil.isChinese(dyYwrEntity.getQlrzjmc())) {
                                        String zjlxdm = zdService.getRedisUtilsDictDmByMc("zjlx", dyYwrEntity.getQlrzjmc());
                                        dyYwrEntity.setQlrzlmc(dyYwrEntity.getQlrzjzl());
                                        dyYwrEntity.setQlrzjzl(zjlxdm);
                                    } else {
                                        String zjlxmc = zdService.getRedisUtilsDictMcByDm("zjlx", dyYwrEntity.getQlrzjmc());
                                        dyYwrEntity.setQlrzjzl(dyYwrEntity.getQlrzjzl());
                                        dyYwrEntity.setQlrzlmc(zjlxmc);
                                    }
                                    // For "320583", a DJ2:ZJLX mapping is searched by name when
                                    // qlrzjmc is Chinese and by code otherwise. When found, it
                                    // overrides the values set just above.
                                    if (StringUtils.equals("320583", Constants.register_dwdm)) {
                                        GxYyZdDz zjlxDz = null;
                                        if (PublicUtil.isChinese(dyYwrEntity.getQlrzjmc())) {
                                            zjlxDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ2:ZJLX", null, dyYwrEntity.getQlrzjmc());
                                        } else {
                                            zjlxDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ2:ZJLX", dyYwrEntity.getQlrzjmc(), null);
                                        }
                                        if (zjlxDz != null) {
                                            dyYwrEntity.setQlrzjmc(zjlxDz.getMc());
                                            dyYwrEntity.setQlrzjzl(zjlxDz.getDm());
                                        }
                                    }
                                }
                                if (StringUtils.isNotBlank(dyYwrEntity.getGyfs())) {
                                    if (PublicUtil.isChinese(dyYwrEntity.getGyfs())) {
                                        String gyfs = zdService.getRedisUtilsDictDmByMc("gyfs", dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfsmc(dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfs(gyfs);
                                    } else {
                                        String gyfsmc = zdService.getRedisUtilsDictMcByDm("gyfs", dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfs(dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfsmc(gyfsmc);
                                    }
                                }
                            }
                        }
                        // xzqydm is not reset per record, so a record with a blank xzqdm inherits
                        // the last non-blank xzqdm of an earlier record, or the jkglModel value if
                        // none had one.
                        if (StringUtils.isNotBlank(responeDyZxCqxxEntity.getXzqdm())) {
                            xzqydm = responeDyZxCqxxEntity.getXzqdm();
                        }
                        responeDyZxCqxxEntity.setXzqydm(xzqydm);
                        responeDyZxCqxxEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    }
                } else {
                    responeDyZxCxCqxxMainEntity.getHead().setReturncode("2001");
                    responeDyZxCxCqxxMainEntity.setData(null);
                }
            }
        }

        return responeDyZxCxCqxxMainEntity;
    }

    /**
     * Builds the request body from one or all entries and returns the raw reply text after
     * null-string cleanup.
     */
    @Override
    public String bdczmcx(List<RequestScDyZxCxCqzEntity> requestScDyZxCxCqzEntities, JkglModel jkglModel, String sfpl) {
        String jsonStr;
        // Only the exact string "true" sends the whole request list. Any other value, including
        // null, sends only the first entry, so an empty list throws here.
        if (StringUtils.equals("true", sfpl)) {
            jsonStr = JSON.toJSONString(new RequestMainEntity(null, requestScDyZxCxCqzEntities));
        } else {
            RequestScDyZxCxCqzEntity param = requestScDyZxCxCqzEntities.get(0);
            // This clears orgId on the caller's own first request object, not on a copy.
            if(StringUtils.isNotBlank(param.getOrgId())){
                param.setOrgId(null);
            }
            jsonStr = JSON.toJSONString(new RequestMainEntity(null, param));
        }
        String result;
        // With whole.test.data set to "true", a fixed sample response is returned and no request
        // is sent. Its returncode "0000" and non-blank first bdcdjzmh take the normalising path.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\": {\"returncode\": \"0000\"},\"data\": [{\"djsj\": \"2018-10-30\",\"dyjssj\": \"2021-10-28\",\"zmxmid\": \"2ATD59132XKTZ3AM\",\"zl\": \"示例县示例镇示例社区1委示例小区1号楼1单元101室\",\"zdqlxzdm\": \"102\",\"fj\": \"\\n办理注销登记，时间：2021-10-21\",\"dykssj\": \"2018-10-29\",\"zgzqse\": \"\",\"qszt\": 1,\"bdclxmc\": \"土地、房屋\",\"bdcdjzmh\": \"黑(2018)绥棱县不动产证明第0001906号\",\"dkfsdm\": \"2\",\"zdqlxzmc\": \"出让\",\"fczh\": \"黑(2018)绥棱县不动产权第0006456号\", \"dyfs\": \"最高额抵押\",\"dyqlr\": [{\"qlrdlrzjh\": \"\", \"qlrzjzl\": \"\",\"qlbl\": \"\",\"qlrlxdh\": \"13800000001\",\"qlrdlrzjzl\": \"\",\"qlrdlrmc\": \"\",\"gyfs\": \"单独所有\",\"qlrzjh\": \"\",\"qlrmc\": \"示例农村商业银行股份有限公司示例支行\"}],\"bdcdyh\": \"231226115003GB00008F00090073\",\"dyje\": 9,\"bdclx\": \"TDFW\",\"zmly\": \"2\",\"dkfsmc\": \"2\",\"dyfw\": \"\",\"qlr\": [{\"gyfs\": \"单独所有\",\"qlrdlrmc\": \"\",\"qlrzjh\": \"000000199001010000\",\"qlbl\": \"\",\"qlrmc\": \"张三\",\"dyrfddbrlxdh\": \"13800000002\",\"qlrdlrzjh\": \"\",\"qlrlxdh\": \"\",\"cqzh\": \"黑(2018)绥棱县不动产权第0006456号\",\"dyrtxdz\": \"示例省示例县示例乡示例村1组\",\"dyrfddbr\": \"\",\"qlrzjzl\": \"身份证\",\"qlrdlrzjzl\": \"\"}],\"dbfw\": \"\"},{\"bdcdjzmh\":\"黑(2016)哈尔滨市不动产证明第0004325号\",\"bdcdyh\":\"230102008003GB00009F00190001\",\"dbfw\":\"无限担保\",\"djsj\":\"2016-10-30\",\"dyfs\":\"一般抵押\",\"dyfw\":\"无限担保\",\"dyje\":73,\"dyjssj\":\"2046-10-24\",\"dykssj\":\"2016-10-25\",\"dyqlr\":[{\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrlxdh\":\"80000000\",\"qlrmc\":\"中国银行合肥分行\",\"qlrzjh\":\"3400001500\",\"qlrzjzl\":\"营业执照\"}],\"fczh\":\"黑(2016)哈尔滨市不动产权第0005577号\",\"qlr\":[{\"dyrfddbrlxdh\":\"13800000003\",\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrmc\":\"李**四\",\"qlrzjh\":\"00000019900101****\",\"qlrzjzl\":\"身份证\"}],\"qszt\":1,\"zl\":\"示例区示例小区1栋1单元1层1号\",\"zmly\":\"2\",\"zmxmid\":\"0AOG111844IR6329\",\"bdclx\":\"TD\"},{\"bdcdjzmh\":\"黑(2016)哈尔滨市不动产证明第0004322号\",\"bdcdyh\":\"230102008003GB00009F00190001\",\"dbfw\":\"无限担保\",\"djsj\":\"2016-10-30\",\"dyfs\":\"一般抵押\",\"dyfw\":\"无限担保\",\"dyje\":73,\"dyjssj\":\"2046-10-24\",\"dykssj\":\"2016-10-25\",\"dyqlr\":[{\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrlxdh\":\"80000000\",\"qlrmc\":\"中国银行合肥分行\",\"qlrzjh\":\"3400001500\",\"qlrzjzl\":\"营业执照\"}],\"fczh\":\"黑(2016)哈尔滨市不动产权第0005577号\",\"qlr\":[{\"dyrfddbrlxdh\":\"13800000003\",\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrmc\":\"李**四\",\"qlrzjh\":\"00000019900101****\",\"qlrzjzl\":\"身份证\"}],\"qszt\":1,\"zl\":\"示例区示例小区1栋1单元1层1号\",\"zmly\":\"2\",\"zmxmid\":\"0AOG111844IR6329\",\"bdclx\":\"TD\"}]}";
        } else {
            String queryUrl = "";
            String accessToken = "";
            if(jkglModel != null){
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            }

            // The target address and token are taken from jkglModel inside postByJkglModel.
            result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
            // Quoted "null" strings become empty strings first. The next replace then removes
            // every remaining "null" substring anywhere in the text.
            result = StringUtils.replace(result, "\"null\"", "\"\"");
            result = StringUtils.replace(result, "null", "");
        }

        return result;
    }
}
