/*
 * Exposes audit-log endpoints under /api: two paged searches, a background bulk copy of database
 * log rows to the remote log service, and a progress query for that copy. The searches adjust
 * paging and the end date, and narrow results to the caller's role and user id unless the caller's
 * belongRole is 1. queryLogsList always posts to UrlUtils.OLCOMMON_LOG_URL, while queryLogs does
 * so only when the log.record.type property is "new" and otherwise runs a local paged mapper
 * query. exportDBLogToES returns at once and does its work on executor threads, keeping planned,
 * succeeded and failed batch counts in a Redis map under the key v2_logs_exportDBLogToES, which
 * getExportProgressSpeed reads.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.AuditLogDto;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api
public class LogController {
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    GxYyRzService rzService;
    @Autowired
    DozerUtils dozerUtils;
    @Autowired
    Repo repository;
    @Autowired
    RedisUtils redisUtils;
    /**
     * Backs the database branch of queryLogs through the queryGxYyLogByPage mapper statement.
     */
    @Autowired
    Repo repo;

    @RequestMapping("/v2/logs/list")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "查询日志", notes = "查询日志")
    public ResponseMainEntity queryLogsList(@RequestBody RequestMainEntity requestData) {
        // Stays 0007 unless the request data parses and the remote service answers with JSON; in
        // those other cases the reply carries an empty map.
        String code="0007";
        AuditLogDto auditLogDto = PublicUtil.getBeanByJsonObj(requestData.getData(), AuditLogDto.class);
        Map resultMap = new HashMap();
        if (auditLogDto != null) {
            //赋值User和角色
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(),requestData.getHead().getRole());
            // A caller whose belongRole is 1, or whose user record or belongRole is missing, gets
            // no role or czrid filter and so searches all logs.
            if(userAndOrg!=null&&userAndOrg.getBelongRole()!=null&&userAndOrg.getBelongRole()!=1){
                auditLogDto.setRole(String.valueOf(requestData.getHead().getRole()));
                auditLogDto.setCzrid(requestData.getHead().getUserGuid());
            }
            // Turns the client's 1-based page into a 0-based one: page 1 becomes 0 and page 3
            // becomes 2, while a missing page becomes 0 and 0 or a negative value is left as is.
            if(auditLogDto.getPage()==null){
                auditLogDto.setPage(0);
            }else if(auditLogDto.getPage()>0){
                auditLogDto.setPage(auditLogDto.getPage()-1);
            }
            if(auditLogDto.getSize()==null){
                auditLogDto.setSize(10);
            }
            if(CollectionUtils.isEmpty(auditLogDto.getDatas())){
                auditLogDto.setDatas(new ArrayList<>());
            }
            // Moves the end time forward one day at the same clock time, so a date-only end bound
            // also takes in rows logged during that day.
            if(auditLogDto.getEndTime()!=null){
                Calendar c = Calendar.getInstance();
                c.setTime(auditLogDto.getEndTime());
                c.add(Calendar.DATE,1);
                auditLogDto.setEndTime(c.getTime());
            }
            String result = publicModelService.httpClientPost(JSON.toJSONString(auditLogDto), null, UrlUtils.OLCOMMON_LOG_URL + "/api/v2/logs/condition/list", null, null);
            if(PublicUtil.isJson(result)){
                resultMap=JSON.parseObject(result,Map.class);
                // The remote reply is paged with totalElements; clients read totalNum, which falls
                // back to the string "0" when the count is absent.
                if(resultMap.containsKey("totalElements")){
                    resultMap.put("totalNum",resultMap.get("totalElements"));
                }else {
                    resultMap.put("totalNum","0");
                }
                code="0000";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }
    @RequestMapping("/v2/logs/exportDBLogToES")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "查询日志", notes = "查询日志")
    public ResponseMainEntity exportDBLogToES(@RequestBody RequestMainEntity requestData) {
        String code="0000";
        // The request data is reused as the query map for every batch; its page and size keys are
        // overwritten on each pass below.
        Map rz = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        Map resultMap = new HashMap();
        if (rz != null) {
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());

            if (userAndOrg != null) {
                // The row count fixes the plan up front; rows added after this point are not
                // counted in the progress map.
                Integer total = rzService.getTotalNum();
                if(total>0){
                    // Rows are read 4000 at a time and sent on in chunks of 800. For total 9000,
                    // pageSize is 9000/4000 = 2, so the loop reads offsets 0, 4000 and 8000, and
                    // zxcs is ceil(9000/800) = 12, which equals the 5 + 5 + 2 chunks those three
                    // reads produce.
                    Integer size = 4000;
                    Integer threadSize = 800;
                    int pageSize = total/size;
                    int zxcs =(int) Math.ceil((double)total/threadSize);
                    HashMap<String, Integer> qy = new HashMap<>();
                    qy.put("zxcs",zxcs);
                    qy.put("cg",0);
                    qy.put("sb",0);
                    // Writing the map here resets cg and sb to 0, so a new export starts its
                    // progress from zero.
                    redisUtils.set("v2_logs_exportDBLogToES",qy);
                    // A single-thread pool with a queue of one; the request thread returns its
                    // response right after handing the job over, before any rows are copied.
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1),
                            new ThreadPoolExecutor.DiscardOldestPolicy());

                    threadPoolExecutor.execute(() -> {
                        try{
                            List<AuditLogDto> rzList=new ArrayList<>();
                            // One lock is shared by every chunk task of this export, so their
                            // read-increment-write of the Redis counters runs one at a time.
                            Lock lock = new ReentrantLock();
                            for (int page = 0; page <= pageSize; page++) {
                                // The page key carries a row offset, page * size, not a page
                                // index: page 2 asks for rows from 8000.
                                rz.put("page", page * size);
                                rz.put("size",size);
                                rzList = rzService.queryLogList(rz);
                                // An empty read, such as the last offset when total is an exact
                                // multiple of 4000, adds no chunks and no counts.
                                if (CollectionUtils.isNotEmpty(rzList)) {
                                    int threadNum = (int) Math.ceil((double) rzList.size() / threadSize);
                                    try{
                                        for(int i = 0; i < threadNum; i ++){

                                            // sy is the number of rows left from this chunk's
                                            // start; with 1000 rows, chunk 0 ends at 800 because
                                            // sy is 1000, and chunk 1 ends at 1000 because sy is
                                            // only 200.
                                            int sy = rzList.size()-(i * threadSize);
                                            List<AuditLogDto> subRzList = rzList.subList(i * threadSize, sy > threadSize ? ((i + 1) * threadSize) : rzList.size());
                                            // Each chunk gets its own pool, so chunks of a batch
                                            // post in parallel and the outer loop does not wait
                                            // for them before reading the next batch.
                                            ThreadPoolExecutor threadPoolExecutor11 = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1),
                                                    new ThreadPoolExecutor.DiscardOldestPolicy());
                                            threadPoolExecutor11.execute(() -> {
                                                try {
                                                    // tsRz returns nothing, so only an exception thrown
                                                    // out of it counts as a failure and sends the task
                                                    // to the sb branch below.
                                                    tsRz(subRzList);
                                                    lock.lock();//排他锁
                                                    try {
                                                        Object qy1 = redisUtils.get ("v2_logs_exportDBLogToES");
                                                        HashMap<String, Integer> qyMap = PublicUtil.getBeanByJsonObj(qy1,HashMap.class);
                                                        Integer cg = qyMap.get("cg");
                                                        cg++;
                                                        qyMap.put("cg",cg);
                                                        redisUtils.set("v2_logs_exportDBLogToES", qyMap);
                                                    } catch (Exception e) {
                                                        // A failure while bumping cg is rethrown and lands
                                                        // in the outer catch of this task, which then counts
                                                        // the chunk under sb instead.
                                                        throw new RuntimeException(e);
                                                    } finally {
                                                        lock.unlock();//释放锁
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    lock.lock();
                                                    try {
                                                        HashMap<String, Integer> sbMap = PublicUtil.getBeanByJsonObj(redisUtils.get("v2_logs_exportDBLogToES"), HashMap.class);
                                                        sbMap.put("sb", sbMap.get("sb") + 1);
                                                        redisUtils.set("v2_logs_exportDBLogToES", sbMap);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    } finally {
                                                        lock.unlock();
                                                    }
                                                } finally {
                                                    // Shutting down from inside the task lets this chunk
                                                    // finish and then releases the pool's thread.
                                                    threadPoolExecutor11.shutdown();
                                                }
                                            });
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }finally {
                            // Runs after the batch loop has handed out its chunks; chunk tasks
                            // keep running in their own pools after this.
                            threadPoolExecutor.shutdown();
                        }
                    });

                }else{
                    // A zero total still gets code 0000, but nothing is queued and the progress
                    // map is not written.
                    code="0000";
                }
            }else{
                code="2001";
            }

        } else {
            code="2001";
        }
        // resultMap is never filled, so callers get only the code and must poll
        // getExportProgressSpeed to follow the copy.
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Posts a whole chunk as one JSON array to the log service's /api/v2/logs endpoint and ignores
     * the reply.
     */
    public void tsRz(List<AuditLogDto> auditLogDtos){
        String rzUrl = UrlUtils.OLCOMMON_LOG_URL + "/api/v2/logs";
        publicModelService.httpClientPost(JSON.toJSONString(auditLogDtos),null,rzUrl, null, null);
    }


    @ApiOperation(value = "查询日志", notes = "查询日志")
    @RequestMapping("/v2/logs/getExportProgressSpeed")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getExportProgressSpeed(@RequestBody RequestMainEntity requestData) {
        // Stays 0004 with an empty map until an export has written the progress key.
        String code="0004";
        HashMap jd = new HashMap();
        if(redisUtils.hasKey("v2_logs_exportDBLogToES")){
            Object qy = redisUtils.get("v2_logs_exportDBLogToES");
            HashMap<String,Integer> qyMap = PublicUtil.getBeanByJsonObj(qy,HashMap.class);
            Integer zxcs = qyMap.get("zxcs");
            Integer cg = qyMap.get("cg");
            // Integer division gives a whole percent: cg 5 of zxcs 12 yields 500/12 = 41. Equality
            // yields the string "100" instead of a number, and sb failures are not counted toward
            // the total.
            if(zxcs.equals(cg)){
                jd.put("jd","100");
            }else{
                jd.put("jd",((cg * 100) / zxcs));
            }
            code="0000";
        }
        return new ResponseMainEntity(code, jd);
    }

    @RequestMapping("/v2/logs/queryLogsList")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "查询日志", notes = "查询日志")
    public ResponseMainEntity queryLogs(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        AuditLogDto auditLogDto = PublicUtil.getBeanByJsonObj(requestData.getData(), AuditLogDto.class);
        // The same request data is read twice: the DTO drives the remote branch and the map drives
        // the database branch, so both are given the same role and czrid filter.
        HashMap rzMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        Map<String, Object> resultMap = new HashMap<>();
        if (auditLogDto != null && rzMap != null) {
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(),requestData.getHead().getRole());
            if(userAndOrg!=null&&userAndOrg.getBelongRole()!=null&&userAndOrg.getBelongRole()!=1){
                auditLogDto.setRole(String.valueOf(requestData.getHead().getRole()));
                auditLogDto.setCzrid(requestData.getHead().getUserGuid());
                rzMap.put("role", String.valueOf(requestData.getHead().getRole()));
                rzMap.put("czrid", requestData.getHead().getUserGuid());
            }
            // These defaults and the page shift touch only the DTO; the database branch takes its
            // paging from rzMap as sent.
            if(auditLogDto.getPage()==null){
                auditLogDto.setPage(0);
            }else if(auditLogDto.getPage() > 0){
                auditLogDto.setPage(auditLogDto.getPage()-1);
            }
            if(auditLogDto.getSize()==null){
                auditLogDto.setSize(10);
            }
            if(CollectionUtils.isEmpty(auditLogDto.getDatas())){
                auditLogDto.setDatas(new ArrayList<>());
            }
            if(auditLogDto.getEndTime()!=null){
                Calendar c = Calendar.getInstance();
                c.setTime(auditLogDto.getEndTime());
                c.add(Calendar.DATE,1);
                auditLogDto.setEndTime(c.getTime());
            }
            // Only the exact value "new" chooses the remote search; a missing or other value falls
            // through to the database query.
            String logRecordType = AppConfig.getProperty("log.record.type");
            // 判断日志类型
            if (StringUtils.equals("new", logRecordType)){//日志支持类型 1、数据库原始搜索  2、elasticsearch搜索(new)

                String result = publicModelService.httpClientPost(JSON.toJSONString(auditLogDto), null, UrlUtils.OLCOMMON_LOG_URL + "/api/v2/logs/condition/list", null, null);
                if(PublicUtil.isJson(result)){
                    resultMap=JSON.parseObject(result,Map.class);
                    //将数据中的\n替换成<br/>
                    if (resultMap.get("content")!= null && CollectionUtils.isNotEmpty((List)resultMap.get("content"))) {
                        for (Map content : (List<Map>)resultMap.get("content")) {
                            if (content.get("cznr") != null) {
                                Map<String, String> cznr = (Map) content.get("cznr");
                                if (cznr.get("cznrxq") != null) {
                                    // The nested cznrxq text is copied to the top level of each
                                    // row with newlines as <br/>; the value inside cznr keeps its
                                    // newlines.
                                    content.put("cznrxq", cznr.get("cznrxq").replace("\n", "<br/>"));
                                }
                            }
                        }
                    }
                    if(resultMap.containsKey("totalElements")){
                        resultMap.put("totalNum",resultMap.get("totalElements"));
                    }else {
                        resultMap.put("totalNum","0");
                    }
                    code="0000";
                }
            }else {
                // When no Pageable comes back, resultMap stays empty yet the code is still 0000.
                Pageable pageable =PublicUtil.getPageable(rzMap);
                if (pageable != null) {
                    Page<AuditLogDto> listPage = repo.selectPaging("queryGxYyLogByPage", rzMap, pageable);
                    if (CollectionUtils.isNotEmpty(listPage.getRows())) {
                        for (AuditLogDto auditLogDto1 : listPage.getRows()) {
                            if (StringUtils.isNotBlank(auditLogDto1.getCznrxq())) {
                                auditLogDto1.setCznrxq(auditLogDto1.getCznrxq().replace("\n", "<br/>"));
                            }
                            // zsMap is set to an empty map first, so rows with a blank zsjson
                            // still return a non-null map.
                            auditLogDto1.setZsMap(new HashMap<>());
                            if (StringUtils.isNotBlank(auditLogDto1.getZsjson())) {
                                Gson gson = new Gson();
                                auditLogDto1.setZsMap(gson.fromJson(auditLogDto1.getZsjson(), Map.class));
                            }

                        }

                    }
                    // The database branch builds the same totalNum and content keys that the
                    // remote branch returns, so clients read both alike.
                    resultMap.put("totalNum", listPage.getRecords());
                    resultMap.put("content", listPage.getRows());
                }
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }
}
