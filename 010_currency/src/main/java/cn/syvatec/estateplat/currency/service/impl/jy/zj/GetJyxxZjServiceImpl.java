/*
 * Fetches a contract from the 镇江 trading interface as an HtBaxx, and posts an HtBaxx to a
 * configured import endpoint. getJyxx settles the contract kind, spfxx or clfxx, either from the
 * lx argument or by matching the project's sqlx in pz/zjjyConfig.json. It then reads that kind's
 * URL and the user info from the same file, posts a Cxhtxx query as JSON and hands the reply to
 * getHtBaxx. getHtBaxx parses the reply into the kind's model and copies the contract part into
 * HtBaxx with the Dozer mapper. Each party becomes a BdcQlr after zdHsbuyer or zdQyr converts its
 * ID type and role to platform codes. saveJyxxIntoBdc posts an HtBaxx, with null fields written
 * out, to the nwcb import URL with the project id appended.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.zj;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.currency.core.model.htba.HtBaxx;
import cn.syvatec.estateplat.currency.core.model.jy.std.request.JyhtRequestData;
import cn.syvatec.estateplat.currency.core.model.jy.zj.clfhtxx.Clfhtxx;
import cn.syvatec.estateplat.currency.core.model.jy.zj.clfhtxx.Qyr;
import cn.syvatec.estateplat.currency.core.model.jy.zj.cxhtxx.Cxhtxx;
import cn.syvatec.estateplat.currency.core.model.jy.zj.spfhtxx.Data;
import cn.syvatec.estateplat.currency.core.model.jy.zj.spfhtxx.Hsbuyer;
import cn.syvatec.estateplat.currency.core.model.jy.zj.spfhtxx.Spfhtxx;
import cn.syvatec.estateplat.currency.core.model.st.Config;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.service.jy.std.GetJyxxService;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class GetJyxxZjServiceImpl implements GetJyxxService{
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Copies the response contract and party models onto HtBaxx and BdcQlr.
     */
    @Resource(name = "dozerZjMapper")
    private DozerBeanMapper dozerMapper;
    /**
     * Config file path given to ReadXmlProps.getConfig. The constants below are group keys in it:
     * userInfo feeds the Cxhtxx request, spfxx and clfxx hold each kind's url, sqlx maps
     * application types to a kind, and nwcb holds drjyxxUrl.
     */
    static final String PZDZ = "pz/zjjyConfig.json";
    static final String YHXX = "userInfo";
    static final String SPFXX = "spfxx";
    static final String CLFXX = "clfxx";
    static final String SQLX = "sqlx";
    static final String NWCB="nwcb";
    static final String DRJYXXURL="drjyxxUrl";
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private BdcXmService bdcXmService;

    @Override
    public HtBaxx getJyxx(String htbh,String proid,String lx) {
        HtBaxx htBaxx = null;

        // lx is only derived when the caller gave none. A supplied lx is used as is, even if it is
        // neither spfxx nor clfxx.
        if(StringUtils.isNotBlank(proid) && StringUtils.isBlank(lx)){
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if(bdcXm!=null){
                String sqlx = bdcXm.getSqlx();
                List<Config> sqxxList = ReadXmlProps.getConfig(PZDZ, SQLX);
                if(CollectionUtils.isNotEmpty(sqxxList)){
                    // Each sqlx entry pairs a kind name with an application type. There is no
                    // break, so if both kinds list the project's sqlx, the later entry wins. With
                    // no match, lx stays blank.
                    for(Config config:sqxxList){
                        if(StringUtils.equals(config.getName(),SPFXX) && StringUtils.equals(config.getValue(),sqlx)){
                            lx=SPFXX;
                        }
                        if(StringUtils.equals(config.getName(),CLFXX) && StringUtils.equals(config.getValue(),sqlx)){
                            lx=CLFXX;
                        }
                    }
                }
            }
        }


        List<Config> userInfoList = ReadXmlProps.getConfig(PZDZ, YHXX);
        // A blank lx also lands in the else branch, so an unmatched sqlx is reported with the
        // missing user info message.
        if(CollectionUtils.isNotEmpty(userInfoList) && StringUtils.isNotBlank(lx)){
            Cxhtxx cxhtxx = new Cxhtxx(userInfoList,htbh);
            List<Config> jyxxList = ReadXmlProps.getConfig(PZDZ, lx);
            if(CollectionUtils.isNotEmpty(jyxxList)){
                String url = "";
                // No break here either, so the last entry named url is the one used.
                for(Config config:jyxxList){
                    if(StringUtils.equals(config.getName(),"url")){
                        url=config.getValue();
                    }
                }
                HttpHeaders headers = new HttpHeaders();
                MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
                headers.setContentType(type);
                headers.add("Accept", MediaType.APPLICATION_JSON.toString());
                HttpEntity<String> formEntity = new HttpEntity<String>(JSON.toJSONString(cxhtxx),headers);
                // The reply body is read as a raw string and parsed by getHtBaxx according to lx.
                String responseJson = restTemplate.postForObject(url, formEntity, String.class);
                htBaxx = getHtBaxx(responseJson,lx);
            }else{
                logger.error("请配置交易接口连接参数");
                throw new AppException("请配置交易接口连接参数");
            }
        }else{
            logger.error("请配置交易接口连接用户信息");
            throw new AppException("请配置交易接口连接用户信息");
        }
        return htBaxx;
    }
    @Override
    public String saveJyxxIntoBdc(HtBaxx htBaxx, String proid){
        List<Config> nwcbPzList = ReadXmlProps.getConfig(PZDZ, NWCB);
        String url = "";
        if(CollectionUtils.isNotEmpty(nwcbPzList)){
            for(Config config:nwcbPzList){
                if(StringUtils.equals(config.getName(),DRJYXXURL)){
                    // The first drjyxxUrl entry is used, with the project id appended as a path
                    // segment; for example, value V and proid 7 give V/7.
                    url=config.getValue()+"/"+proid;
                    break;
                }
            }
        }
        HttpHeaders headers = new HttpHeaders();
        MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
        headers.setContentType(type);
        headers.add("Accept", MediaType.APPLICATION_JSON.toString());
        //null字段也输出，字符串和列表以空值代替
        HttpEntity<String> formEntity = new HttpEntity<String>(JSONObject.toJSONString(htBaxx,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.WriteNullListAsEmpty),headers);
        // Returns the endpoint's reply body unparsed.
        return restTemplate.postForObject(url, formEntity, String.class);
    }
    @Override
    public void importJyxx(JyhtRequestData jyhtRequestData, String proid) {

    }

    private HtBaxx getHtBaxx(String json,String lx){
        HtBaxx htBaxx = new HtBaxx();
        // A blank reply gives back an empty HtBaxx instead of an error, and so does any lx other
        // than spfxx or clfxx.
        if(StringUtils.isNotBlank(json)) {
            // The raw reply is logged at error level together with the kind.
            logger.error(lx+"返回信息:"+json);
            if(StringUtils.equals(lx,SPFXX)){
                Spfhtxx spfhtxx = JSON.parseObject(json, Spfhtxx.class);
                // A reply that does not parse into a model with a data part is rejected with
                // AppException.
                if(spfhtxx==null || spfhtxx.getData()==null){
                    logger.error("返回数据格式错误请检查");
                    throw new AppException("返回数据格式错误请检查");
                }else{
                    Data spfhtData = spfhtxx.getData();
                    // Contract fields come from the cofull part. bdcQlrList is only set when
                    // hsbuyerList is non-empty.
                    dozerMapper.map(spfhtData.getCofull(), htBaxx);
                    if(CollectionUtils.isNotEmpty(spfhtData.getHsbuyerList())){
                        List<BdcQlr> bdcQlrList = Lists.newArrayList();
                        for (Hsbuyer hsbuyer:spfhtData.getHsbuyerList()){
                            BdcQlr bdcQlr = new BdcQlr();
                            // Must run before the copy: zdHsbuyer rewrites the buyer in place, so
                            // BdcQlr receives the platform ID type code and the qlr role. Its
                            // return value is not needed.
                            zdHsbuyer(hsbuyer);
                            dozerMapper.map(hsbuyer, bdcQlr);
                            bdcQlrList.add(bdcQlr);
                        }
                        htBaxx.setBdcQlrList(bdcQlrList);
                    }
                }
            }else if(StringUtils.equals(lx,CLFXX)){
                Clfhtxx clfhtxx = JSON.parseObject(json, Clfhtxx.class);
                if(clfhtxx==null || clfhtxx.getData()==null){
                    logger.error("返回数据格式错误请检查");
                    throw new AppException("返回数据格式错误请检查");
                }else{
                    List<cn.syvatec.estateplat.currency.core.model.jy.zj.clfhtxx.Data> clfhtxxDataList = clfhtxx.getData();
                    if(CollectionUtils.isNotEmpty(clfhtxxDataList)){
                        // Data is a list here and only its first element is used. An empty list
                        // leaves HtBaxx empty without an error.
                        cn.syvatec.estateplat.currency.core.model.jy.zj.clfhtxx.Data clfhtxxData = clfhtxxDataList.get(0);
                        dozerMapper.map(clfhtxxData.getHt(), htBaxx);
                        if(CollectionUtils.isNotEmpty(clfhtxxData.getQyrlist())){
                            List<BdcQlr> bdcQlrList = Lists.newArrayList();
                            for (Qyr qyr:clfhtxxData.getQyrlist()){
                                BdcQlr bdcQlr = new BdcQlr();
                                // zdQyr converts both ID type fields and the rightinout role in
                                // place before the copy.
                                zdQyr(qyr);
                                dozerMapper.map(qyr, bdcQlr);
                                bdcQlrList.add(bdcQlr);
                            }
                            htBaxx.setBdcQlrList(bdcQlrList);
                        }
                    }
                }
            }
        }
        return htBaxx;
    }

    @Override
    public String getIntetfacaCode() {
        // Fixed code reported through GetJyxxService.
        return "镇江";
    }

    /**
     * 申请人信息转换
     * @param hsbuyer
     * @return
     */
    private Hsbuyer zdHsbuyer(Hsbuyer hsbuyer){
        // A null buyer is returned untouched.
        if(hsbuyer!=null){
            //用镇江证件类型转平台证件类型
            hsbuyer.setHsBuyerIDType(getZjlx(hsbuyer.getHsBuyerIDType()));
            //申请人类型
            hsbuyer.setHsBuyerType("qlr");
        }
        return hsbuyer;
    }
    /**
     * 签约人信息转换
     * @param qyr
     * @return
     */
    private Qyr zdQyr(Qyr qyr){
        // A null signer is returned untouched.
        if(qyr!=null){
            //用镇江证件类型转平台证件类型
            qyr.setOwneridtype(getZjlx(qyr.getOwneridtype()));
            //用镇江证件类型转平台证件类型
            qyr.setPersonidtype(getZjlx(qyr.getPersonidtype()));
            //权利人类型转化
            qyr.setRightinout(getQlrlx(qyr.getRightinout()));
        }
        return qyr;
    }

    /**
     * 权利人类型转化
     * @param qlrlx
     * @return
     */
    private String getQlrlx(String qlrlx){
        //权利人类型
        //QLRLX : 转让方
        //转换为 ywr (义务人)
        //QLRLX : 申请方
        //转换为qlr (权利人)
        if(StringUtils.equals(qlrlx,"转让方")){
            // Any value other than these two labels, including null, passes through unchanged.
            qlrlx="ywr";
        }
        // The checks run one after another, but a value already rewritten to ywr cannot match 申请方,
        // so at most one rewrite happens.
        if(StringUtils.equals(qlrlx,"申请方")){
            qlrlx="qlr";
        }
        return qlrlx;
    }

    /**
     * 证件类型转化
     * @param zjlx
     * @return
     */
    private String getZjlx(String zjlx){
        //用镇江证件类型转平台证件类型
        if(StringUtils.equals(zjlx,"身份证")){
            //平台证件类型
            zjlx="1";
        }
        // Each check sees the value as rewritten so far, and no platform code equals a later
        // label, so at most one mapping applies; for example, 护照 becomes 3.
        if(StringUtils.equals(zjlx,"护照")){
            //平台证件类型
            zjlx="3";
        }
        if(StringUtils.equals(zjlx,"军人证")){
            //平台证件类型
            zjlx="5";
        }
        if(StringUtils.equals(zjlx,"营业执照")){
            //平台证件类型
            zjlx="7";
        }
        if(StringUtils.equals(zjlx,"其他")){
            //平台证件类型
            zjlx="99";
        }
        // Labels outside the five listed, and null, are returned unchanged.
        return zjlx;
    }
}
