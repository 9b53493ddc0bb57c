package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcJyht;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.model.RequestHeadEntity;
import cn.syvatec.estateplat.server.core.model.RequestJsonEntity;
import cn.syvatec.estateplat.server.core.model.RequestJsonParm;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcTransHtbaxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.web.SessionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Spring singleton bean whose only state is its injected collaborators and logger; each method
 * reads its service address from AppConfig on every call, so a property change is picked up
 * without a restart only if AppConfig itself rereads it.
 */
@Service
public class BdcTransHtbaxxServiceImp implements BdcTransHtbaxxService {

    /**
     * Every remote call is a POST whose reply is read as a raw String and then parsed with
     * fastjson, so HTTP errors surface as RestTemplate exceptions rather than as an empty result.
     */
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private BdcQlrService bdcQlrService;
    /**
     * Generic mapper used both for deletes by Example and for saveOrUpdate keyed by the row's own
     * id, which is always freshly generated before the save in this class.
     */
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private QllxService qllxService;
    /**
     * Used together with bdcZdGlService to turn a project's workflow instance id into an
     * application type code (sqlxdm), which decides whether buyers are also copied as ywr to
     * sibling projects.
     */
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private BdcZdGlService bdcZdGlService;

    protected Logger logger = Logger.getLogger(getClass());


    /**
     * 查询商品房合同备案信息
     *
     * @param requestJsonEntity
     * @return
     */
    @Override
    public Page<HashMap> queryHtbaxxByPage(RequestJsonEntity requestJsonEntity, Pageable pageable, int page, int rows) {
        // The querymmhtxxurl reply carries a single contract object, so this list holds at most
        // one row before paging.
        List<HashMap> hashMapList = new LinkedList<HashMap>();
        //com.alnerex.config.AppConfig.getProperty ： 取配置文件内容
        String url = AppConfig.getProperty("querymmhtxxurl");
        // The caller-built request is sent unchanged; nothing here forces a page size or filter.
        String exchange = restTemplate.postForObject(url, requestJsonEntity, String.class);
        logger.info("返回结果" + exchange);
        JSONObject json = JSON.parseObject(exchange);
        // The data value must be a JSON object for this cast; when it is absent the method returns
        // an empty page.
        JSONObject response = (JSONObject) json.get("data");
        if (response != null) {
            HashMap map = new HashMap();
            if (response.get("HTBH") != null) {
                map.put("HTBH", response.get("HTBH").toString());
            }
            if (response.get("FWZL") != null) {
                map.put("FWZL", response.get("FWZL").toString());
            }
            // JYJG and JYBASJ are renamed to JG and QDRQ so that rows from this service and from
            // queryqbhtxxurl share one set of keys.
            if (response.get("JYJG") != null) {
                map.put("JG", response.get("JYJG").toString());
            }
            if (response.get("JYBASJ") != null) {
                map.put("QDRQ", response.get("JYBASJ").toString());
            }
            // Only parties whose ZTLB is the string "0" are listed, joined by "/"; for example
            // entries (0, A), (1, B), (0, C) give "A/C", and entries without ZTMC are skipped.
            List<JSONObject> ztxxlist = (List<JSONObject>) response.get("ztxx");
            StringBuilder qlr = new StringBuilder();
            if (CollectionUtils.isNotEmpty(ztxxlist)) {

                for (Integer i = 0; i < ztxxlist.size(); i++) {
                    if (ztxxlist.get(i).get("ZTLB") != null && StringUtils.equals(ztxxlist.get(i).get("ZTLB").toString(), "0")) {
                        if (ztxxlist.get(i).get("ZTMC") != null) {
                            // The builder is checked as a CharSequence, so the first name goes in
                            // without a separator; if that name is whitespace only, the next name
                            // is also appended without a slash.
                            if (StringUtils.isBlank(qlr)) {
                                qlr.append(ztxxlist.get(i).get("ZTMC").toString());
                            } else {
                                qlr.append("/").append(ztxxlist.get(i).get("ZTMC").toString());
                            }
                        }
                    }
                }
            }
            // QLR is stored as the StringBuilder itself, not a String, and is put even when no
            // party qualified, giving an empty value.
            map.put("QLR", qlr);
            hashMapList.add(map);
        }
        // page is 1-based from the caller, while changeToPage takes a 0-based page index; page
        // must therefore be at least 1.
        Page<HashMap> dataPaging = changeToPage(hashMapList, page - 1, rows, pageable);
        return dataPaging;
    }

    /**
     * Cuts one page out of an in-memory list; limit must be positive (zero throws
     * ArithmeticException) and offset must not be negative, or result.get is called with a
     * negative index.
     */
    public <E> Page<E> changeToPage(List<HashMap> result, int offset, int limit, Pageable pageable) {
        List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
        // total is the number of pages, rounded up, and that count is what PageImpl receives; for
        // 23 rows and limit 10, 23 % 10 = 3 > 0, so total = 2 + 1 = 3.
        int total = 0;
        //总页数
        if (result.size() % limit > 0) {
            total = result.size() / limit + 1;
        } else {
            total = result.size() / limit;
        }

        // With 23 rows and limit 10, offset 0 takes indexes 0–9 because 10 < 23, while offset 2
        // fails the test (30 ≥ 23) and takes indexes 20–22; an offset past the end, such as 5,
        // starts at 50 and returns no rows.
        if ((offset + 1) * limit < result.size()) {
            for (int i = offset * limit; i < (offset + 1) * limit; i++) {
                list.add(result.get(i));
            }
        } else {
            for (int i = offset * limit; i < result.size(); i++) {
                list.add(result.get(i));
            }
        }
        // Unchecked cast only; the elements stay the HashMaps built by the callers.
        List<E> rows = (List<E>) list;
        Page<E> page = new PageImpl(rows, total, pageable);
        return page;
    }


    /**
     * 根据查询信息查询合同信息
     *
     * @param htbh
     * @param cqzh
     * @param bdcdyh
     * @param proid
     * @return 保存成功返回success
     */
    @Override
    public String saveHtbaxx(String htbh, String cqzh, String bdcdyh, String proid) {
        // Stays empty when the reply has no data, so callers can only tell success by the exact
        // string "success".
        String msg = "";
        // Only contract number, certificate number and unit number are sent; a non-blank bdcdyh
        // also sets the head size to 10.
        RequestJsonEntity requestJsonEntity = getRequestJsonEntity(htbh, cqzh, bdcdyh, null, null, null);
        String url = AppConfig.getProperty("querymmhtxxurl");
        String exchange = restTemplate.postForObject(url, requestJsonEntity, String.class);
        logger.info("***url saveHtbaxx" + url);
        logger.info("返回结果" + exchange);
        JSONObject json = JSON.parseObject(exchange);
        JSONObject data = (JSONObject) json.get("data");
        // An empty data object counts as no result, so existing contract and party rows are left
        // untouched in that case.
        if (data != null && data.size() > 0) {
            Example example = new Example(BdcJyht.class);
            example.createCriteria().andEqualTo("proid", proid);
            // All earlier contracts of the project are removed before the insert, so repeating the
            // call replaces the stored contract instead of adding another.
            entityMapper.deleteByExample(BdcJyht.class, example);
            BdcJyht bdcJyht = new BdcJyht();
            // A new id is generated on every save, so the old row is never updated in place.
            bdcJyht.setJyhtid(UUIDGenerator.generate18());
            bdcJyht.setProid(proid);
            String htbhTemp = null;
            if (data.get("HTBH") != null) {
                htbhTemp = data.get("HTBH").toString();

            }
            bdcJyht.setHtbh(htbhTemp);
            String qdrq = null;
            if (data.get("JYBASJ") != null) {
                qdrq = data.get("JYBASJ").toString();
                //formatDate()将字符类型的日期转成Date类型
                bdcJyht.setBasj(CalendarUtil.formatDate(qdrq));
            }
            Double jyjg = null;
            if (data.get("JYJG") != null) {
                // JYJG must be numeric text; otherwise Double.valueOf throws NumberFormatException
                // after the project's contracts have been deleted above.
                jyjg = Double.valueOf(data.get("JYJG").toString());
            }
            bdcJyht.setHtje(jyjg);
            bdcJyht.setDrsj(new Date());
            // Records the logged-in user's name as the importer, so this method needs a current
            // session user.
            bdcJyht.setDrr(SessionUtil.getCurrentUser().getUsername());
            if (data.get("FWZL") != null) {
                bdcJyht.setZl(data.get("FWZL").toString());
            }
            entityMapper.saveOrUpdate(bdcJyht, bdcJyht.getJyhtid());
            //更新预告登记、房地产权证等成交价格、合同号
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
            if (qllxVo instanceof BdcYg) {
                BdcYg bdcYg = (BdcYg) qllxVo;
                bdcYg.setJyhth(htbhTemp);
                bdcYg.setJyje(jyjg);
                entityMapper.saveOrUpdate(bdcYg, bdcYg.getQlid());
            }

            // Unlike the other two right types, BdcFdcq also gets the filing date, parsed again
            // from the same JYBASJ string.
            if (qllxVo instanceof BdcFdcq) {
                BdcFdcq bdcFdcq = (BdcFdcq) qllxVo;
                bdcFdcq.setFdcjyhth(htbhTemp);
                bdcFdcq.setHtje(jyjg);
                bdcFdcq.setBasj(CalendarUtil.formatDate(qdrq));
                entityMapper.saveOrUpdate(bdcFdcq, bdcFdcq.getQlid());
            }
            // BdcFdcqDz receives the contract number and price but no filing date.
            if (qllxVo instanceof BdcFdcqDz) {
                BdcFdcqDz bdcFdcqDz = (BdcFdcqDz) qllxVo;
                bdcFdcqDz.setFdcjyhth(htbhTemp);
                bdcFdcqDz.setHtje(jyjg);
                entityMapper.saveOrUpdate(bdcFdcqDz, bdcFdcqDz.getQlid());
            }
            // Parties are replaced only when ztxx is non-empty; an empty or missing list keeps the
            // project's existing qlr rows.
            List<JSONObject> ztxxlist = (List<JSONObject>) data.get("ztxx");
            if (CollectionUtils.isNotEmpty(ztxxlist)) {
                // All qlr parties of the project are deleted first; each ZTLB "0" entry then
                // becomes a new qlr row, named from ZTXM, whereas the query methods read ZTMC for
                // the display name.
                bdcQlrService.delBdcQlrByProid(proid, "qlr");
                for (Integer i = 0; i < ztxxlist.size(); i++) {
                    if (ztxxlist.get(i).get("ZTLB") != null && StringUtils.equals(ztxxlist.get(i).get("ZTLB").toString(), "0")) {
                        BdcQlr bdcQlr = new BdcQlr();
                        bdcQlr.setQlrid(UUIDGenerator.generate18());
                        if (ztxxlist.get(i).get("ZTXM") != null) {
                            bdcQlr.setQlrmc(ztxxlist.get(i).get("ZTXM").toString());
                        }
                        if (ztxxlist.get(i).get("ZJHM") != null) {
                            bdcQlr.setQlrzjh(ztxxlist.get(i).get("ZJHM").toString());
                        }
                        if (ztxxlist.get(i).get("LXDH") != null) {
                            bdcQlr.setQlrlxdh(ztxxlist.get(i).get("LXDH").toString());
                        }
                        if (ztxxlist.get(i).get("ZJLB") != null) {
                            bdcQlr.setQlrsfzjzl(ztxxlist.get(i).get("ZJLB").toString());
                        }
                        bdcQlr.setProid(proid);
                        bdcQlr.setQlrlx("qlr");
                        entityMapper.saveOrUpdate(bdcQlr, bdcQlr.getQlrid());
                    }

                }
                // sqlxdm is derived through wiid, then the workflow instance, then its definition
                // id; it stays empty when the project has no wiid or the instance or definition id
                // is missing, and then the sibling update below is skipped.
                String sqlxdm = "";
                if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(bdcXm.getWiid());
                    if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())) {
                        sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                    }
                }
                //706 商品房预告转抵押 218 商品房转抵押 9980421 商品房转预告抵押，抵押多个预告
                if (StringUtils.equals(sqlxdm, "706") || StringUtils.equals(sqlxdm, "218") || StringUtils.equals(sqlxdm, "9980421")) {
                    // Every project sharing the workflow instance is examined, including the one
                    // just updated.
                    List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                    for (BdcXm xm : bdcXmList) {
                        QllxVo vo = qllxService.queryQllxVo(xm);
                        // Because && binds tighter than ||, a project qualifies when its qllx is
                        // "18", or when its right is a BdcYg whose ygdjzl is "3"; its ywr parties
                        // are then replaced by the same ZTLB "0" buyers.
                        if (StringUtils.equals(xm.getQllx(), "18") || vo instanceof BdcYg && StringUtils.equals(((BdcYg) vo).getYgdjzl(), "3")) {
                            bdcQlrService.delBdcQlrByProid(xm.getProid(), "ywr");
                            for (Integer i = 0; i < ztxxlist.size(); i++) {
                                if (ztxxlist.get(i).get("ZTLB") != null && StringUtils.equals(ztxxlist.get(i).get("ZTLB").toString(), "0")) {
                                    BdcQlr bdcQlr = new BdcQlr();
                                    bdcQlr.setQlrid(UUIDGenerator.generate18());
                                    if (ztxxlist.get(i).get("ZTXM") != null) {
                                        bdcQlr.setQlrmc(ztxxlist.get(i).get("ZTXM").toString());
                                    }
                                    if (ztxxlist.get(i).get("ZJHM") != null) {
                                        bdcQlr.setQlrzjh(ztxxlist.get(i).get("ZJHM").toString());
                                    }
                                    if (ztxxlist.get(i).get("LXDH") != null) {
                                        bdcQlr.setQlrlxdh(ztxxlist.get(i).get("LXDH").toString());
                                    }
                                    if (ztxxlist.get(i).get("ZJLB") != null) {
                                        bdcQlr.setQlrsfzjzl(ztxxlist.get(i).get("ZJLB").toString());
                                    }
                                    bdcQlr.setProid(xm.getProid());
                                    bdcQlr.setQlrlx("ywr");
                                    entityMapper.saveOrUpdate(bdcQlr, bdcQlr.getQlrid());
                                }

                            }
                        }
                    }

                }
            }
            // Reported even when ztxx was empty and no parties were written.
            msg = "success";

        }
        return msg;
    }


    /**
     * 拼装传入的查询条件
     *
     * @param htbh
     * @param cqzh
     * @param bdcdyh
     * @param mfr
     * @param mfzjh
     * @param zl
     * @return RequestJsonEntity
     */
    @Override
    public RequestJsonEntity getRequestJsonEntity(String htbh, String cqzh, String bdcdyh, String mfr, String mfzjh, String zl) {
        // A head object is always attached, but its size is set only when bdcdyh is non-blank.
        RequestJsonEntity requestJsonEntity = new RequestJsonEntity();
        RequestHeadEntity head = new RequestHeadEntity();
        //当bdcdyh有值时，把size固定成10，代表一次取10条值
        if (StringUtils.isNotBlank(bdcdyh)) {
            head.setSize(10);
        }
        requestJsonEntity.setHead(head);
        // Blank arguments leave their fields unset, so the remote service receives only the
        // criteria actually given.
        RequestJsonParm data = new RequestJsonParm();
        // 参数：htbh : 交易合同号 ； cqzh：权利证书号 ； bdcdyh：不动产单元号 ；mfr：卖方人 ；mfzjh：卖方证件号；zl：坐落
        if (StringUtils.isNotBlank(htbh)) {
            data.setHtbh(htbh);
        }
        if (StringUtils.isNotBlank(cqzh)) {
            data.setCqzh(cqzh);
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            data.setBdcdyh(bdcdyh);
        }
        if (StringUtils.isNotBlank(mfr)) {
            data.setMfr(mfr);
        }
        if (StringUtils.isNotBlank(mfzjh)) {
            data.setMfzjh(mfzjh);
        }
        if (StringUtils.isNotBlank(zl)) {
            data.setZl(zl);
        }
        requestJsonEntity.setData(data);
        return requestJsonEntity;
    }

    /**
     * 通过交易合同号查询出在预告登记下的交易合同
     *
     * @param proid
     * @param pageable
     * @param page
     * @param rows
     * @return
     */
    @Override
    public Page<HashMap> queryYglHtbaxxByPage(String proid, Pageable pageable, int page, int rows) {
        // Unlike queryHtbaxxByPage, this can produce several rows: one remote lookup is made per
        // locally stored contract of the project, keyed by its HTBH.
        List<HashMap> hashMapList = new LinkedList<HashMap>();
        Example example = new Example(BdcJyht.class);
        //查询预告下的合同
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcJyht> bdcJyhtList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(bdcJyhtList)) {
            for (BdcJyht bdcJyht : bdcJyhtList) {
                // A stored contract with a blank htbh sends a request with no data fields set.
                RequestJsonEntity requestJsonEntity = getRequestJsonEntity(bdcJyht.getHtbh(), null, null, null, null, null);
                String url = AppConfig.getProperty("querymmhtxxurl");
                String exchange = restTemplate.postForObject(url, requestJsonEntity, String.class);
                JSONObject json = JSON.parseObject(exchange);
                JSONObject response = (JSONObject) json.get("data");
                // A contract the service no longer returns is simply left out, so the page can
                // have fewer rows than the project has contracts.
                if (response != null) {
                    HashMap map = new HashMap();
                    if (response.get("HTBH") != null) {
                        map.put("HTBH", response.get("HTBH").toString());

                    }
                    if (response.get("FWZL") != null) {
                        map.put("FWZL", response.get("FWZL").toString());

                    }
                    if (response.get("JYJG") != null) {
                        map.put("JG", response.get("JYJG").toString());

                    }
                    if (response.get("JYBASJ") != null) {
                        map.put("QDRQ", response.get("JYBASJ").toString());

                    }
                    List<JSONObject> ztxxlist = (List<JSONObject>) response.get("ztxx");
                    StringBuilder qlr = new StringBuilder();
                    if (CollectionUtils.isNotEmpty(ztxxlist)) {
                        // Same party filter and "/" joining as queryHtbaxxByPage: only ZTLB "0"
                        // entries with a ZTMC value count.
                        for (Integer i = 0; i < ztxxlist.size(); i++) {
                            if (ztxxlist.get(i).get("ZTLB") != null && StringUtils.equals(ztxxlist.get(i).get("ZTLB").toString(), "0")) {
                                if (ztxxlist.get(i).get("ZTMC") != null) {
                                    if (StringUtils.isBlank(qlr)) {
                                        qlr.append(ztxxlist.get(i).get("ZTMC").toString());
                                    } else {
                                        qlr.append("/").append(ztxxlist.get(i).get("ZTMC").toString());
                                    }
                                }
                            }
                        }
                    }
                    map.put("QLR", qlr);
                    hashMapList.add(map);
                }

            }

        }
        // Paging is applied to the combined list, so the total page count reflects the contracts
        // that were found remotely.
        Page<HashMap> dataPaging = changeToPage(hashMapList, page - 1, rows, pageable);
        return dataPaging;
    }

    /**
     * 删除房屋备案信息合同
     *
     * @param htbh
     * @param proid
     * @return
     */
    @Override
    public String delHtbaxx(String htbh, String proid) {
        // Both proid and htbh must match; a null htbh is passed into the criteria unchanged.
        Example example = new Example(BdcJyht.class);
        example.createCriteria().andEqualTo("proid", proid).andEqualTo("htbh", htbh);
        entityMapper.deleteByExample(example);
        // The message is returned whatever the number of deleted rows, including none.
        return "删除成功！";
    }

    /**
     * 查询合同备案信息
     * @param requestJsonEntity
     * @param pageable
     * @param page
     * @param rows
     * @return
     */
    @Override
    public Page<HashMap> querySpfHtbaxxByPage(RequestJsonEntity requestJsonEntity, Pageable pageable, int page, int rows) {
        // Calls the queryqbhtxxurl service, whose reply nests each contract and its party list
        // inside data.htxxList.
        List<HashMap> hashMapList = new LinkedList<HashMap>();
        //com.alnerex.config.AppConfig.getProperty ： 取配置文件内容
        String url = AppConfig.getProperty("queryqbhtxxurl");
        String exchange = restTemplate.postForObject(url, requestJsonEntity, String.class);
        logger.info("返回结果" + exchange);
        JSONObject json = JSON.parseObject(exchange);
        JSONObject response = (JSONObject) json.get("data");
        if (response != null) {
            List<JSONObject> htxxList = (List<JSONObject>) response.get("htxxList");
            if (CollectionUtils.isNotEmpty(htxxList)) {
                // Only the first contract in htxxList is shown, even if the service returns
                // several.
                JSONObject htxxObject = htxxList.get(0);
                JSONObject fcjyXjspfMmht = (JSONObject) htxxObject.get("fcjyXjspfMmht");
                List<JSONObject> fcjyXjspfMmhtZtList = (List<JSONObject>) htxxObject.get("fcjyXjspfMmhtZtList");
                StringBuilder qlr = new StringBuilder();
                HashMap map = new HashMap();
                if (fcjyXjspfMmht != null) {
                    if (fcjyXjspfMmht.get("htbh") != null) {
                        map.put("HTBH", fcjyXjspfMmht.get("htbh").toString());
                    }
                    if (fcjyXjspfMmht.get("htzl") != null) {
                        map.put("FWZL", fcjyXjspfMmht.get("htzl").toString());
                    }
                    if (fcjyXjspfMmht.get("htje") != null) {
                        map.put("JG", fcjyXjspfMmht.get("htje").toString());
                    }
                    if (fcjyXjspfMmht.get("basj") != null) {
                        // basj arrives as epoch milliseconds in text form; it is turned into a
                        // Date and then formatted to a string by CalendarUtil, and non-integer
                        // text makes Long.parseLong throw.
                        Date basjDate = new Date(Long.parseLong(fcjyXjspfMmht.get("basj").toString()));
                        map.put("QDRQ", CalendarUtil.formatDateToString(basjDate));
                    }
                }
                if (CollectionUtils.isNotEmpty(fcjyXjspfMmhtZtList)) {
                    for (Integer i = 0; i < fcjyXjspfMmhtZtList.size(); i++) {
                        // Lower-case keys here (ztlb, ztxm) replace the upper-case ZTLB/ZTMC of
                        // the other service, but the rule is the same: category "0" names joined
                        // by "/".
                        if (fcjyXjspfMmhtZtList.get(i).get("ztlb") != null && StringUtils.equals(fcjyXjspfMmhtZtList.get(i).get("ztlb").toString(), "0")) {
                            if (fcjyXjspfMmhtZtList.get(i).get("ztxm") != null) {
                                if (StringUtils.isBlank(qlr)) {
                                    qlr.append(fcjyXjspfMmhtZtList.get(i).get("ztxm").toString());
                                } else {
                                    qlr.append("/").append(fcjyXjspfMmhtZtList.get(i).get("ztxm").toString());
                                }
                            }
                        }
                    }
                }
                // A row is added whenever htxxList is non-empty, even if fcjyXjspfMmht is missing,
                // in which case only QLR is filled.
                map.put("QLR", qlr);
                hashMapList.add(map);
            }

        }
        Page<HashMap> dataPaging = changeToPage(hashMapList, page - 1, rows, pageable);
        return dataPaging;
    }

    /**
     * 完善合同备案信息
     * @param bdcdyh
     * @param proid
     * @return
     */
    @Override
    public String saveSpfHtbaxx(String bdcdyh, String proid) {
        // Returns null, not an empty string, when nothing is found, so callers must handle both
        // this and saveHtbaxx's "".
        String msg = null;
        String url = AppConfig.getProperty("queryqbhtxxurl");
        // Only the unit number is sent, which also sets the head size to 10.
        RequestJsonEntity requestJsonEntity = getRequestJsonEntity(null, null, bdcdyh, null, null, null);
        String exchange = restTemplate.postForObject(url, requestJsonEntity, String.class);
        logger.info("***url saveSpfHtbaxx" + url);
        logger.info("bdcdyh = " + bdcdyh + "返回结果" + exchange);
        JSONObject json = JSON.parseObject(exchange);
        JSONObject response = (JSONObject) json.get("data");
        if (response != null && CollectionUtils.isNotEmpty((List<JSONObject>) response.get("htxxList"))) {
            // As in querySpfHtbaxxByPage, only the first htxxList entry is stored.
            JSONObject fcjyXjspfMmht = (JSONObject) ((List<JSONObject>) response.get("htxxList")).get(0).get("fcjyXjspfMmht");
            List<JSONObject> fcjyXjspfMmhtZtList = (List<JSONObject>) ((List<JSONObject>) response.get("htxxList")).get(0).get("fcjyXjspfMmhtZtList");
            // Returning before the delete keeps the project's existing contract when the reply has
            // no contract object.
            if (fcjyXjspfMmht == null) {
                return msg;
            }
            /**
             * 先删除原来的交易合同信息再重新保存
             */
            Example example = new Example(BdcJyht.class);
            example.createCriteria().andEqualTo("proid", proid);
            entityMapper.deleteByExample(BdcJyht.class, example);
            BdcJyht bdcJyht = new BdcJyht();
            bdcJyht.setJyhtid(UUIDGenerator.generate18());
            bdcJyht.setProid(proid);
            String htbhTemp = null;
            if (fcjyXjspfMmht.get("htbh") != null) {
                htbhTemp = fcjyXjspfMmht.get("htbh").toString();
            }
            bdcJyht.setHtbh(htbhTemp);
            Date qdrq = null;
            if (fcjyXjspfMmht.get("basj") != null) {
                Date basjDate = new Date(Long.parseLong(fcjyXjspfMmht.get("basj").toString()));
                // The millisecond value becomes a Date and is passed through
                // CalendarUtil.formatDate's Date overload before storage; without basj, qdrq stays
                // null.
                qdrq = CalendarUtil.formatDate(basjDate);
                bdcJyht.setBasj(qdrq);
            }
            Double jyjg = null;
            if (fcjyXjspfMmht.get("htje") != null) {
                // htje must be numeric text, or Double.valueOf throws after the project's earlier
                // contracts were deleted.
                jyjg = Double.valueOf(fcjyXjspfMmht.get("htje").toString());
            }
            bdcJyht.setHtje(jyjg);
            bdcJyht.setDrsj(new Date());
            bdcJyht.setDrr(SessionUtil.getCurrentUser().getUsername());
            if (fcjyXjspfMmht.get("htzl") != null) {
                bdcJyht.setZl(fcjyXjspfMmht.get("htzl").toString());
            }
            entityMapper.saveOrUpdate(bdcJyht, bdcJyht.getJyhtid());
            //更新预告登记、房地产权证等成交价格、合同号
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
            if (qllxVo instanceof BdcYg) {
                BdcYg bdcYg = (BdcYg) qllxVo;
                bdcYg.setJyhth(htbhTemp);
                bdcYg.setJyje(jyjg);
                entityMapper.saveOrUpdate(bdcYg, bdcYg.getQlid());
            }

            if (qllxVo instanceof BdcFdcq) {
                BdcFdcq bdcFdcq = (BdcFdcq) qllxVo;
                bdcFdcq.setFdcjyhth(htbhTemp);
                bdcFdcq.setHtje(jyjg);
                // The already converted qdrq is passed through CalendarUtil.formatDate once more
                // for the BdcFdcq filing date.
                bdcFdcq.setBasj(CalendarUtil.formatDate(qdrq));
                entityMapper.saveOrUpdate(bdcFdcq, bdcFdcq.getQlid());
            }
            if (qllxVo instanceof BdcFdcqDz) {
                BdcFdcqDz bdcFdcqDz = (BdcFdcqDz) qllxVo;
                bdcFdcqDz.setFdcjyhth(htbhTemp);
                bdcFdcqDz.setHtje(jyjg);
                entityMapper.saveOrUpdate(bdcFdcqDz, bdcFdcqDz.getQlid());
            }
            // Parties are replaced only when the list is non-empty; the field keys differ from
            // saveHtbaxx (ztxm, ztzjhm, dbrlxdh, ztzjlb).
            if (CollectionUtils.isNotEmpty(fcjyXjspfMmhtZtList)) {
                //清除权利人
                bdcQlrService.delBdcQlrByProid(proid,"qlr");
                for (Integer i = 0; i < fcjyXjspfMmhtZtList.size(); i++) {
                    if (fcjyXjspfMmhtZtList.get(i).get("ztlb") != null && StringUtils.equals(fcjyXjspfMmhtZtList.get(i).get("ztlb").toString(), "0")) {
                        BdcQlr bdcQlr = new BdcQlr();
                        bdcQlr.setQlrid(UUIDGenerator.generate18());
                        if (fcjyXjspfMmhtZtList.get(i).get("ztxm") != null) {
                            bdcQlr.setQlrmc(fcjyXjspfMmhtZtList.get(i).get("ztxm").toString());
                        }
                        if (fcjyXjspfMmhtZtList.get(i).get("ztzjhm") != null) {
                            bdcQlr.setQlrzjh(fcjyXjspfMmhtZtList.get(i).get("ztzjhm").toString());
                        }
                        if (fcjyXjspfMmhtZtList.get(i).get("dbrlxdh") != null) {
                            bdcQlr.setQlrlxdh(fcjyXjspfMmhtZtList.get(i).get("dbrlxdh").toString());
                        }
                        if (fcjyXjspfMmhtZtList.get(i).get("ztzjlb") != null) {
                            bdcQlr.setQlrsfzjzl(fcjyXjspfMmhtZtList.get(i).get("ztzjlb").toString());
                        }
                        bdcQlr.setProid(proid);
                        bdcQlr.setQlrlx("qlr");
                        entityMapper.saveOrUpdate(bdcQlr, bdcQlr.getQlrid());
                    }
                }
                // Same workflow lookup as saveHtbaxx: no wiid or no definition id leaves sqlxdm
                // empty and skips the sibling update.
                String sqlxdm = "";
                if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(bdcXm.getWiid());
                    if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())) {
                        sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                    }
                }
                //706 商品房预告转抵押 218 商品房转抵押 9980421 商品房转预告抵押，抵押多个预告
                if (StringUtils.equals(sqlxdm, "706") ||StringUtils.equals(sqlxdm, "218") || StringUtils.equals(sqlxdm, "9980421")) {
                    List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                    for (BdcXm xm : bdcXmList) {
                        QllxVo vo = qllxService.queryQllxVo(xm);
                        // Same rule as saveHtbaxx: qllx "18", or a BdcYg with ygdjzl "3", gets its
                        // ywr parties replaced by the category "0" buyers.
                        if (StringUtils.equals(xm.getQllx(), "18") || vo instanceof BdcYg && StringUtils.equals(((BdcYg) vo).getYgdjzl(), "3")) {
                            bdcQlrService.delBdcQlrByProid(xm.getProid(), "ywr");
                            for (Integer i = 0; i < fcjyXjspfMmhtZtList.size(); i++) {
                                if (fcjyXjspfMmhtZtList.get(i).get("ztlb") != null && StringUtils.equals(fcjyXjspfMmhtZtList.get(i).get("ztlb").toString(), "0")) {
                                    BdcQlr bdcQlr = new BdcQlr();
                                    bdcQlr.setQlrid(UUIDGenerator.generate18());
                                    if (fcjyXjspfMmhtZtList.get(i).get("ztxm") != null) {
                                        bdcQlr.setQlrmc(fcjyXjspfMmhtZtList.get(i).get("ztxm").toString());
                                    }
                                    if (fcjyXjspfMmhtZtList.get(i).get("ztzjhm") != null) {
                                        bdcQlr.setQlrzjh(fcjyXjspfMmhtZtList.get(i).get("ztzjhm").toString());
                                    }
                                    if (fcjyXjspfMmhtZtList.get(i).get("dbrlxdh") != null) {
                                        bdcQlr.setQlrlxdh(fcjyXjspfMmhtZtList.get(i).get("dbrlxdh").toString());
                                    }
                                    if (fcjyXjspfMmhtZtList.get(i).get("ztzjlb") != null) {
                                        bdcQlr.setQlrsfzjzl(fcjyXjspfMmhtZtList.get(i).get("ztzjlb").toString());
                                    }
                                    bdcQlr.setProid(xm.getProid());
                                    bdcQlr.setQlrlx("ywr");
                                    entityMapper.saveOrUpdate(bdcQlr,bdcQlr.getQlrid());
                                }
                            }
                        }
                    }

                }

            }
            // Set whenever a contract object was found, regardless of whether any parties were
            // written.
            msg = "success";
        }
        return msg;
    }

    @Override
    public String queryMmhtBaztByCqzh(String cqzh) {
        // A blank cqzh or an unconfigured querymmhtbazturl returns the empty string without any
        // remote call.
        String bazt = "";
        if(StringUtils.isNotBlank(cqzh)){
            // Only the certificate number is sent; with no bdcdyh the head carries no size.
            RequestJsonEntity requestJsonEntity = getRequestJsonEntity(null, cqzh, null, null, null, null);
            String url = AppConfig.getProperty("querymmhtbazturl");
            if(StringUtils.isNotBlank(url)){
                String result = restTemplate.postForObject(url, requestJsonEntity, String.class);
                JSONObject json = JSON.parseObject(result);
                JSONObject response = (JSONObject) json.get("data");
                // A reply without data returns the empty string. mmhtzt is cast to String, so a
                // non-string value would fail the cast.
                if(response != null && response.containsKey("mmhtzt") && StringUtils.isNotBlank((String) response.get("mmhtzt"))) {
                    bazt = (String) response.get("mmhtzt");
                }
            }
        }
        return bazt;
    }
}
