/*
 * Looks up property-right records for an online application and returns them as DTOs. cqzxx checks
 * the request, finds the interface configuration for the request's region code, and fetches
 * records through getBdcdjCqzxxList. That method either posts the request or, when a switch is on,
 * reads an embedded JSON response. Each record is then converted: matching properties are copied,
 * nested lists are rebuilt, and coded fields are normalized through dictionary lookups keyed by
 * the configuration's dictionary prefix. Bad input, missing configuration, failed or malformed
 * responses and empty results all end in a WwException with its own code, never an empty list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.bdcdj.BdcdjCqzxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.bdcdj.RequestBdcdjCqzxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.bdcdj.ResponseBdcdjCqzxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.bdcdj.BdcdjCqzxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.bdcdj.RequestBdcdjCqzxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyCqzxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyCqzxxServiceImpl implements ApplyCqzxxService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyCqzxxServiceImpl.class);
    /**
     * Read once when the class loads; only the exact string "true" switches getBdcdjCqzxxList to
     * the embedded response, and any other value, including an unset property, sends the real
     * request.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");
    /**
     * Supplies the per-region interface configuration whose address, dictionary prefix and region
     * code drive the whole query.
     */
    @Autowired
    JkglModelService jkglModelService;

    /**
     * Performs the HTTP post described by the configuration model.
     */
    @Autowired
    PublicModelService publicModelService;
    /**
     * Resolves dictionary codes and names during conversion.
     */
    @Autowired
    ZdService zdService;

    /**
     * At least one of gxrmc, xmid, djslbh or cqzhmh must be non-blank; a request with only xmid
     * set passes, while all four blank fails with code 0004. xzqydm is not checked and is used
     * only to select the configuration.
     */
    @Override
    public List<BdcdjCqzxxDTO> cqzxx(RequestBdcdjCqzxxDTO requestBdcdjCqzxxDTO) {
        List<BdcdjCqzxxDTO> bdcdjCqzxxDTOS = Lists.newArrayList();
        if (requestBdcdjCqzxxDTO == null) {
            throw new WwException("0004", "产权查询参数不能为空");
        }

        if (StringUtils.isBlank(requestBdcdjCqzxxDTO.getGxrmc())
                && StringUtils.isBlank(requestBdcdjCqzxxDTO.getXmid())
                && StringUtils.isBlank(requestBdcdjCqzxxDTO.getDjslbh())
                && StringUtils.isBlank(requestBdcdjCqzxxDTO.getCqzhmh())) {
            LOGGER.error("ApplyCqzxxServiceImpl.cqzxx:{}", JSON.toJSONString(requestBdcdjCqzxxDTO));
            throw new WwException("0004", "产权查询异常");
        }
        // The configuration is keyed by the request's region code plus a fixed key; without a
        // non-blank jkdz nothing can be called, so the method fails with 0024 before building any
        // request.
        JkglModel jkglModel = this.jkglModelService.getJkglModel(requestBdcdjCqzxxDTO.getXzqydm(), "wwsq.query.cqzxx.qlr.url");
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            LOGGER.error("ApplyCqzxxServiceImpl.cqzxx:{}", JSON.toJSONString(requestBdcdjCqzxxDTO));
            throw new WwException("0024", "产权查询配置异常");
        } else {
            RequestBdcdjCqzxxBO requestBdcdjCqzxxBO = new RequestBdcdjCqzxxBO();
            // Only properties with matching names and types reach the outgoing business object.
            BeanUtils.copyProperties(requestBdcdjCqzxxDTO, requestBdcdjCqzxxBO);
            List<BdcdjCqzxxBO> cqzxxBOS = getBdcdjCqzxxList(jkglModel, requestBdcdjCqzxxBO);
            if (CollectionUtils.isNotEmpty(cqzxxBOS)) {
                for (BdcdjCqzxxBO cqzxxBO : cqzxxBOS) {
                    // The region code comes from the configuration model, not the request, so the
                    // DTOs carry whatever region that model holds.
                    BdcdjCqzxxDTO bdcdjCqzxxDTO = convertFromBdcdjCqzxxDTO(jkglModel.getXzqydm(), jkglModel.getJkzddz(), cqzxxBO);
                    bdcdjCqzxxDTOS.add(bdcdjCqzxxDTO);
                }
                return bdcdjCqzxxDTOS;
            }
        }
        // Reached only when the fetch returned null or an empty list; a service answer with no
        // records is therefore an error (2001) rather than an empty result.
        throw new WwException("2001", "产权查询");
    }

    /**
     * Copies top-level properties first, then rebuilds the three nested lists element by element
     * into the DTO's own bean types. A null or empty source list leaves that DTO property as the
     * first copy left it.
     */
    private BdcdjCqzxxDTO convertFromBdcdjCqzxxDTO(String xzqydm, String jkzddz, BdcdjCqzxxBO cqzxxBO) {
        BdcdjCqzxxDTO bdcdjCqzxxDTO = new BdcdjCqzxxDTO();
        BeanUtils.copyProperties(cqzxxBO, bdcdjCqzxxDTO);
        if (CollectionUtils.isNotEmpty(cqzxxBO.getFwfzxx())) {
            List<BdcdjCqzxxDTO.FwfzxxBean> fwfzxx = Lists.newArrayList();
            for (BdcdjCqzxxBO.FwfzxxBean fwfzxxBean : cqzxxBO.getFwfzxx()) {
                BdcdjCqzxxDTO.FwfzxxBean fwfzxxBean1 = convertFromBdcdjCqzxxBOFwfzxxBean(fwfzxxBean);
                fwfzxx.add(fwfzxxBean1);
            }
            bdcdjCqzxxDTO.setFwfzxx(fwfzxx);
        }
        if (CollectionUtils.isNotEmpty(cqzxxBO.getQlr())) {
            List<BdcdjCqzxxDTO.QlrBean> qlr = Lists.newArrayList();
            for (BdcdjCqzxxBO.QlrBean qlrBean : cqzxxBO.getQlr()) {
                BdcdjCqzxxDTO.QlrBean qlrBean1 = convertFromBdcdjCqzxxBOQlrBean(jkzddz, qlrBean);
                qlr.add(qlrBean1);
            }
            bdcdjCqzxxDTO.setQlr(qlr);
        }
        if (CollectionUtils.isNotEmpty(cqzxxBO.getFsssxx())) {
            List<BdcdjCqzxxDTO.FsssxxBean> fsssxx = Lists.newArrayList();
            for (BdcdjCqzxxBO.FsssxxBean fsssxxBean : cqzxxBO.getFsssxx()) {
                BdcdjCqzxxDTO.FsssxxBean fsssxxBean1 = new BdcdjCqzxxDTO.FsssxxBean();
                BeanUtils.copyProperties(fsssxxBean, fsssxxBean1);
                fsssxx.add(fsssxxBean1);
            }
            bdcdjCqzxxDTO.setFsssxx(fsssxx);
        }
        // Each lookup uses the configuration's prefix plus a category suffix, so prefix "X"
        // queries category "XFWJG". Most lookups match by code with an empty name; GHYT also
        // passes the name. On a hit the code is overwritten and the matching name field is filled;
        // on a miss both keep their copied values.
        GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWJG", bdcdjCqzxxDTO.getFwjg(), "");
        if (fwjgGxYyZdDz != null) {
            bdcdjCqzxxDTO.setFwjg(fwjgGxYyZdDz.getDm());
            bdcdjCqzxxDTO.setFwjgmc(fwjgGxYyZdDz.getMc());
        }

        GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWLX", bdcdjCqzxxDTO.getFwlx(), "");
        if (fwlxGxYyZdDz != null) {
            bdcdjCqzxxDTO.setFwlx(fwlxGxYyZdDz.getDm());
            bdcdjCqzxxDTO.setFwlxmc(fwlxGxYyZdDz.getMc());
        }

        GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "GHYT", bdcdjCqzxxDTO.getGhyt(), bdcdjCqzxxDTO.getGhytmc());
        if (ghytGxYyZdDz != null) {
            bdcdjCqzxxDTO.setGhyt(ghytGxYyZdDz.getDm());
            bdcdjCqzxxDTO.setGhytmc(ghytGxYyZdDz.getMc());
        }

        GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWXZ", bdcdjCqzxxDTO.getFwxz(), "");
        if (fwxzGxYyZdDz != null) {
            bdcdjCqzxxDTO.setFwxz(fwxzGxYyZdDz.getDm());
            bdcdjCqzxxDTO.setFwxzmc(fwxzGxYyZdDz.getMc());
        }

        // The land-use code is held in zdyt but looked up under category TDYT.
        GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "TDYT", bdcdjCqzxxDTO.getZdyt(), "");
        if (tdytGxYyZdDz != null) {
            bdcdjCqzxxDTO.setZdyt(tdytGxYyZdDz.getDm());
            bdcdjCqzxxDTO.setZdytmc(tdytGxYyZdDz.getMc());
        }

        // zdqlxz is resolved under ZDZHQLXZ, and the following tdsyqlx under SYQLX.
        GxYyZdDz zdzhqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZDZHQLXZ", bdcdjCqzxxDTO.getZdqlxz(), "");
        if (zdzhqlxzGxYyZdDz != null) {
            bdcdjCqzxxDTO.setZdqlxz(zdzhqlxzGxYyZdDz.getDm());
            bdcdjCqzxxDTO.setZdqlxzmc(zdzhqlxzGxYyZdDz.getMc());
        }

        GxYyZdDz syqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "SYQLX", bdcdjCqzxxDTO.getTdsyqlx(), "");
        if (syqlxGxYyZdDz != null) {
            bdcdjCqzxxDTO.setTdsyqlx(syqlxGxYyZdDz.getDm());
            bdcdjCqzxxDTO.setTdsyqlxmc(syqlxGxYyZdDz.getMc());
        }
        // The region name is resolved from the XZQH dictionary using the configuration's region
        // code.
        bdcdjCqzxxDTO.setXzqydm(xzqydm);
        bdcdjCqzxxDTO.setXzqymc(this.zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
        return bdcdjCqzxxDTO;
    }

    /**
     * Works in the opposite direction from the record-level lookups: it matches on the name text
     * with an empty code, then stores the dictionary code in the *dm field and the dictionary name
     * back into the text field.
     */
    private BdcdjCqzxxDTO.QlrBean convertFromBdcdjCqzxxBOQlrBean(String jkzddz, BdcdjCqzxxBO.QlrBean qlrBean) {
        BdcdjCqzxxDTO.QlrBean qlrBean1 = new BdcdjCqzxxDTO.QlrBean();
        BeanUtils.copyProperties(qlrBean, qlrBean1);
        // After a hit, qlrzjzl holds the dictionary name rather than the source text, so the later
        // 15-digit check compares that name with "1" and also checks the resolved code.
        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZJLX", "", qlrBean1.getQlrzjzl());
        if (zjlxGxYyZdDz != null) {
            qlrBean1.setQlrzjzldm(zjlxGxYyZdDz.getDm());
            qlrBean1.setQlrzjzl(zjlxGxYyZdDz.getMc());
        }

        // A miss leaves gyfs as received and gyfsdm unset.
        GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "GYFS", "", qlrBean1.getGyfs());
        if (gyfsGxYyZdDz != null) {
            qlrBean1.setGyfsdm(gyfsGxYyZdDz.getDm());
            qlrBean1.setGyfs(gyfsGxYyZdDz.getMc());
        }
        // 15位旧身份证号转换为18位
        boolean sfzjhmzh = (StringUtils.isBlank(qlrBean1.getQlrzjzl()) || StringUtils.equals("1", qlrBean1.getQlrzjzl())
                || (zjlxGxYyZdDz != null && StringUtils.equals("1", zjlxGxYyZdDz.getDm())))
                && StringUtils.isNotBlank(qlrBean1.getQlrzjh())
                && qlrBean1.getQlrzjh().trim().length() == 15;
        // Runs only when the certificate type is blank or "1", or its resolved code is "1", and the trimmed number has exactly
        // 15 characters.
        if (sfzjhmzh) {
            // The conversion is delegated to TransformUtil. For a certificate type whose
            // dictionary code is "1" and a 15-character number, the number is replaced by the
            // returned value.
            qlrBean1.setQlrzjh(TransformUtil.idCardNumOldChangeNew(qlrBean1.getQlrzjh()));
        }
        return qlrBean1;
    }

    /**
     * A flat property copy only; the bean has no dictionary fields to normalize.
     */
    private BdcdjCqzxxDTO.FwfzxxBean convertFromBdcdjCqzxxBOFwfzxxBean(BdcdjCqzxxBO.FwfzxxBean fwfzxxBean) {
        BdcdjCqzxxDTO.FwfzxxBean fwfzxxBean1 = new BdcdjCqzxxDTO.FwfzxxBean();
        BeanUtils.copyProperties(fwfzxxBean, fwfzxxBean1);
        return fwfzxxBean1;
    }

    /**
     * Wraps the request as a {"head", "data"} map, with the head from PublicUtil. The whole map is
     * serialized to JSON as the request body.
     */
    private List<BdcdjCqzxxBO> getBdcdjCqzxxList(JkglModel jkglModel, RequestBdcdjCqzxxBO requestBdcdjCqzxxBO) {
        String result=null;
        Map<String, Object> paramsMap = new HashMap<>(4);
        paramsMap.put("head", PublicUtil.putAcceptanceHead());
        paramsMap.put("data", requestBdcdjCqzxxBO);
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":{\"cqxx\":[{\"fczh\":\"苏(2020)连云港市不动产权第0000001号\",\"djlxmc\":\"转移登记\",\"tdsyjsqx\":\"2086-05-15\",\"djyy\":\"商品房买卖\",\"ghyt\":\"10\",\"fwytmc\":\"住宅\",\"zszl\":\"3\",\"sfyg\":\"1\",\"bdcdybh\":\"02412016-0064\",\"fwmc\":\"示例小区10幢\",\"bdcdyh\":\"320706024010GB00083F00250014\",\"ftjzmj\":25.79,\"qjzl\":\"权籍坐落\",\"zdzhmj\":\"102713.08\",\"sfdy\":\"1\",\"mj\":\"124.93\",\"dytdmj\":\"\",\"fwxz\":\"0\",\"fjh\":\"402\",\"fwjgmc\":\"钢筋混凝土结构\",\"yxmid\":\"418G2509FXR696LM\",\"fwlx\":1,\"wlc\":\"\",\"cqzh\":\"苏(2020)连云港市不动产权第0000001号\",\"zl\":\"示例区示例路1号10幢1单元402室\",\"fsssxx\":[{\"bdcdybh\":\"\",\"bdcdyh\":\"321003111010GB00017F10000526\",\"fwjgdm\":\"3\",\"fwjgmc\":\"钢筋混凝土结构\",\"fwmj\":\"29.14\",\"ghytdm\":\"85\",\"ghytmc\":\"车库\",\"zl\":\"示例路2号(示例花园)地下车库车位0001\"}],\"qlr\":[{\"qlbl\":\"\",\"qlrzjzl\":\"身份证\",\"qlrxz\":\"1\",\"cqzh\":\"苏(2020)连云港市不动产权第0000001号\",\"qlrxzmc\":\"个人\",\"qlrmc\":\"张三\",\"qlrlx\":\"qlr\",\"qlrzjh\":\"110101199001010000\",\"gyfs\":\"单独所有\"}],\"fwfzxx\":[{\"zh\":\"001\",\"xmmc\":\"工业用房\",\"jzmj\":\"33.23\",\"zcs\":\"1\"}],\"fwxzmc\":\"市场化商品房\",\"jznf\":\"\",\"fwlxmc\":1,\"djlx\":\"200\",\"bdclx\":\"TDFW\",\"zsly\":\"2\",\"sfcf\":\"0\",\"fj\":\"\",\"dzwmj\":\"124.93\",\"qllxmc\":\"国有建设用地使用权/房屋（构筑物）所有权\",\"bh\":\"20200407165354737\",\"dzwyt\":\"10\",\"qllx\":\"4\",\"tnjzmj\":99.14,\"szc\":4,\"jzmj\":\"124.93\",\"zrzh\":\"25\",\"zdqlxzmc\":\"出让\",\"zdqlxz\":\"102\",\"cg\":\"\",\"jgsj\":\"2019-10-30\",\"ghytmc\":\"住宅\",\"xmid\":\"447G5354H2R697NO\",\"zcs\":20,\"dyh\":\"1\",\"djsj\":\"2020-04-08\",\"zdytmc\":\"城镇住宅用地\",\"tdsyksqx\":\"\",\"fttdmj\":8.1,\"szmyc\":\"\",\"bdcdyfwlx\":\"4\",\"zdyt\":\"071\",\"fwjg\":\"3\",\"jyjg\":121.296,\"zdmj\":\"102713.08\"}]}}";
        } else {
            result = publicModelService.postByJkglModel(JSON.toJSONString(paramsMap),null,jkglModel);
        }
        // A body that is not JSON, including a null one, fails with 9999 and the raw text is
        // appended to the message.
        if(PublicUtil.isJson(result)) {
            ResponseBdcdjCqzxxBO responseBdcdjCqzxxBO = JSON.parseObject(result, ResponseBdcdjCqzxxBO.class);
            // Success needs a parsed head, non-null data and statusCode "0000". The returned cqxx
            // list may still be null or empty, and the caller turns that into 2001.
            if (responseBdcdjCqzxxBO != null && responseBdcdjCqzxxBO.getHead() != null
                    && responseBdcdjCqzxxBO.getData() != null
                    && StringUtils.equals("0000", responseBdcdjCqzxxBO.getHead().getStatusCode())) {
                return responseBdcdjCqzxxBO.getData().getCqxx();
            } else  {
                // When the head carries a message, that message replaces the raw body in the error
                // text.
                if(responseBdcdjCqzxxBO!=null&&responseBdcdjCqzxxBO.getHead()!=null&& StringUtils.isNotBlank(responseBdcdjCqzxxBO.getHead().getMsg())){
                    result = responseBdcdjCqzxxBO.getHead().getMsg();
                }
                throw new WwException("9999", "产权信息查询失败!" + result);
            }
        }else{
            throw new WwException("9999", "产权信息查询异常!" + result);
        }

    }
}
