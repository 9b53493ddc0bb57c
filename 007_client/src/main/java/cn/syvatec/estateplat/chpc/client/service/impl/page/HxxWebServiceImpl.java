/*
 * Checks whether the record for a given hid may be used to create a contract, and writes the
 * outcome as flags and messages into a map the caller supplies. checkMmht branches on the region
 * code dwdm. It loads the record, checks its linked permit's status and dates and the current
 * user's role, and may make a remote check. If every gate passes, it fills further flags and hands
 * the same map to lpbHsxxService for more values. getHsxx turns comma-separated id strings into id
 * lists and loads the matching records for each list.
 */
package cn.syvatec.estateplat.chpc.client.service.impl.page;

import cn.syvatec.estateplat.chpc.client.service.LpbHsxxService;
import cn.syvatec.estateplat.chpc.client.service.page.HxxWebService;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfRght;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfRghtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.intermediary.KttLpbFwYchsService;
import cn.syvatec.estateplat.ret.common.service.chpe.JgxyRemoteService;

import com.alnerex.config.AppConfig;
import com.alnerex.web.SessionUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HxxWebServiceImpl implements HxxWebService {

    /**
     * Read once when the class is initialised, so a later change to the dwdm property is not seen
     * until the class is loaded again; every region-specific branch below compares against this
     * value.
     */
    private static final String dwdm = AppConfig.getProperty("dwdm");
    private static Logger logger = LoggerFactory.getLogger(HxxWebServiceImpl.class);
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;
    @Autowired
    private LpbHsxxService lpbHsxxService;
    @Autowired
    private FcjyXjspfCyztService fcjyXjspfCyztService;
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private FcjyXjspfRghtService fcjyXjspfRghtService;
    @Autowired
    private JgxyRemoteService jgxyRemoteService;
    @Autowired
    private KttLpbFwYchsService kttLpbFwYchsService;

    /**
     * The result is written into the caller's map, not returned; a blank hid leaves the map
     * untouched.
     */
    @Override
    public void checkMmht(String hid, Map<String, Object> map) {
        if (StringUtils.isNotBlank(hid)) {
            // For these two codes sfrght is true only when no FcjyXjspfRght exists for the hid; a
            // linked permit of type XS later forces it back to false.
            if (StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) {
                FcjyXjspfRght fcjyXjspfRght = fcjyXjspfRghtService.getFcjyXjspfRghtByHid(hid);
                if (fcjyXjspfRght == null) {
                    map.put("sfrght", true);
                } else {
                    map.put("sfrght", false);
                }
            }
            FcjyXjspfh fcjyXjspfh = null;
            Map fcjyXjspfHmap = new HashMap();
            // These four codes fetch by a query map and take the first element of the result list;
            // all other codes fetch directly by hid.
            if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") ||
                    StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) {
                Map queryMap = new HashMap();
                queryMap.put("hid", hid);
                fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfHByMap(queryMap).get(0);
            } else {
                fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(hid);
            }
            if (fcjyXjspfh != null) {
                logger.info("查询完户室信息的户值：",fcjyXjspfh.toString());
                // Both flags gate the final block; each failing check sets ifSh false and
                // overwrites "msg", so only the message of the last failing check remains in the
                // map.
                Boolean ifSh = true;
                Boolean chpesh = true;
                if (StringUtils.isNotBlank(fcjyXjspfh.getXkid())) {
                    FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfh.getXkid());
                    // A permit passes only with status 103 or 203; a permit that is not found
                    // passes this check.
                    if (fcjyXjspfYxsxk != null && (!StringUtils.equals(fcjyXjspfYxsxk.getZt(),
                            "103") && !StringUtils.equals(fcjyXjspfYxsxk.getZt(),
                            "203"))) {
                        ifSh = false;
                        map.put("msg", "该户关联的预(现)售许可未通过审核，请重新选择！");
                    }
                    // The validity-date checks are skipped for the four codes that loaded the
                    // record by query map.
                    if (!StringUtils.equals(dwdm, "210700")&&!StringUtils.equals(dwdm, "211322") &&
                            !StringUtils.equals(dwdm, "231084") && !StringUtils.equals(dwdm, "210882")) {
                        // Fails once the permit's end date is before the current moment; the next
                        // check fails while the opening date is still in the future.
                        if (fcjyXjspfYxsxk != null && fcjyXjspfYxsxk.getYsyxqz() != null && fcjyXjspfYxsxk.getYsyxqz().compareTo(new Date()) < 0) {
                            ifSh = false;
                            map.put("msg", "超出预售许可证有效止日期，请重新选择！");
                        }
                        if (fcjyXjspfYxsxk != null && fcjyXjspfYxsxk.getKprq() != null && fcjyXjspfYxsxk.getKprq().compareTo(new Date()) > 0) {
                            ifSh = false;
                            map.put("msg", "未到达楼盘的开盘日期，请重新选择！");
                        }
                    }
                    if ((StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) && StringUtils.equals(fcjyXjspfYxsxk.getLx(), "XS")) {
                        map.put("sfrght", false);
                    }
                    // Uses the logged-in user's id; the user service answers with the string
                    // "true" or something else, and such users may only pick records whose yflx is
                    // "8".
                    String sfzsry = fcjyXjspfCyztService.checkIfZsRy(SessionUtil.getCurrentUserId());
                    if ("true".equals(sfzsry) && !StringUtils.equals(fcjyXjspfh.getYflx(), "8")) {
                        ifSh = false;
                        map.put("msg", "征收人员请选择征收房创建合同！");
                    }
                    if (ifSh) {
                        // Extra remote check only for code 210700 with a permit of type YS and
                        // sfmjg "0", and only when yxs for the hid is blank or "0".
                        if (StringUtils.equals(dwdm, "210700") && StringUtils.equals(fcjyXjspfYxsxk.getLx(), "YS") && StringUtils.equals(fcjyXjspfYxsxk.getSfmjg(), "0")) {
                            String yxs = kttLpbFwYchsService.getYxsByHid(hid);
                            if (StringUtils.isBlank(yxs) || yxs.equals("0")) {
                                // The configured cut-off is parsed with the given pattern; only
                                // permits created after it are checked remotely. A blank setting
                                // skips the check, and a parse or remote failure is logged,
                                // leaving chpesh true.
                                String time = AppConfig.getProperty("mmht.sjpz");
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                if (StringUtils.isNotBlank(time)) {
                                    try {
                                        Date limitDate = simpleDateFormat.parse(time);
                                        if (fcjyXjspfYxsxk.getXkcjsj() != null && fcjyXjspfYxsxk.getXkcjsj().compareTo(limitDate) > 0) {
                                            String msg = jgxyRemoteService.msg(fcjyXjspfYxsxk.getXkid());
                                            if (StringUtils.isNotBlank(msg)) {
                                                chpesh = false;
                                                // A non-blank remote message stops the method here
                                                // with chpesh false, so none of the later flags are
                                                // written.
                                                map.put("msg", msg);
                                                map.put("chpesh", chpesh);
                                                return;
                                            }
                                        }
                                    } catch (Exception e) {
                                        logger.error("Exception",e);
                                    }
                                }
                            }
                        }
                    } else {
                        // sx is set to "1" whenever any permit, date or role check above failed.
                        map.put("sx", "1");
                    }
                } else {

                    // Without a linked permit only these four codes reject the record; other codes
                    // keep ifSh true and continue.
                    if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") ||
                            StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) {
                        ifSh = false;
                        map.put("msg", "该户未关联预(现)售许可，请重新选择！");
                    }
                }
                if (ifSh && chpesh) {
                    if (StringUtils.equals(fcjyXjspfh.getSfdj(), "1")) {
                        map.put("sfdj", true);
                    }
                    // sfsbjgt is true when sbjgt is null or not positive: 0.0 gives true, 12.5
                    // gives false. sfxtbl follows the same rule for xtbl.
                    if (fcjyXjspfh.getSbjgt() != null && !(fcjyXjspfh.getSbjgt() <= 0.0)) {
                        map.put("sfsbjgt", false);
                    } else {
                        map.put("sfsbjgt", true);
                    }
                    if (fcjyXjspfh.getXtbl() != null && !(fcjyXjspfh.getXtbl() <= 0.0)) {
                        map.put("sfxtbl", false);
                    } else {
                        map.put("sfxtbl", true);
                    }
                    // This list adds 210624 to the four codes above; flag and msg are copied from
                    // the result getxzzt computes for the record.
                    if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") ||
                            StringUtils.equals(dwdm, "210624") || StringUtils.equals(dwdm, "231084") ||
                            StringUtils.equals(dwdm, "210882")) {
                        Map returnMap = fcjyXjspfMmhtService.getxzzt(fcjyXjspfh);
                        map.put("flag", returnMap.get("flag"));
                        map.put("msg",returnMap.get("msg"));
                        logger.info("处理完配置的登记接口返回值：",returnMap);
                    }
                    logger.info("取户中校验值放入map之前：",map);
                    // Receives the same map, so it can add or overwrite keys set above.
                    lpbHsxxService.getFcjyXjspfHAllzt(fcjyXjspfh, map);
                    logger.info("取户中校验值放入map后：",map);
                }
            }
        }
    }

    @Override
    public HashMap getHsxx(String hids, String fsssIds) {
        HashMap map = new HashMap();
        if(StringUtils.isNotBlank(hids)){
            String[] hidList = hids.split(",");
            Map hidMap = new HashMap();
            hidMap.put("hidList", Arrays.asList(hidList));
            List<FcjyXjspfh> hList = fcjyXjspfHService.getFcjyXjspfHByMap(hidMap);
            if(CollectionUtils.isNotEmpty(hList)){
                map.put("hList",hList);
            }
        }
        if(StringUtils.isNotBlank(fsssIds)){
            String[] hidList = fsssIds.split(",");
            Map hidMap = new HashMap();
            hidMap.put("hidList", Arrays.asList(hidList));
            List<FcjyXjspfh> fsssList = fcjyXjspfHService.getFcjyXjspfHByMap(hidMap);
            if(CollectionUtils.isNotEmpty(fsssList)){
                map.put("fsssList",fsssList);
            }
        }
        return map;
    }
}
