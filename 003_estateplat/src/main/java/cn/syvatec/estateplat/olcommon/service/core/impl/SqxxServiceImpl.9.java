package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt.ResponseSlztDataEntity;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqxxServiceImpl implements SqxxService {

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * 根据申请信息生成申请信息扩展
     */
    private GxYySqxxKz changeGxYySqxxKz(Sqxx sqxx) {
        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
        gxYySqxxKz.setSqid(sqxx.getSqid());
        gxYySqxxKz.setSfzdcj(sqxx.getSfzdcj());
        gxYySqxxKz.setSfyhzl(sqxx.getSfyhzl());
        gxYySqxxKz.setSqdwwybs(sqxx.getSqdwwybs());
        gxYySqxxKz.setSftzzs(sqxx.getSftzzs());
        // A null djsy is stored as an empty string.
        gxYySqxxKz.setDjsy(sqxx.getDjsy() == null ? "" : sqxx.getDjsy());
        BeanHelper.nullToEmpty(gxYySqxxKz);
        return gxYySqxxKz;
    }

    private String replaceBase64StrData(String base64str) {
        // Each listed data-URI prefix is removed wherever it occurs in the string. Any other
        // prefix is left as it is. A null argument throws NullPointerException.
        base64str = base64str.replace("data:image/jpeg;base64,", "")
                .replace("data:image/png;base64,", "")
                .replace("data:image/gif;base64,", "")
                .replace("data:image/bmp;base64,", "")
                .replace("data:application/odf;base64,", "")
                .replace("data:application/pdf;base64,", "");
        return base64str;
    }

    @Override
    public List<Sqxx> getDjSaveSkxxSlbh(Map map) {
        return sqxxDao.getDjSaveSkxxSlbh(map);
    }

    @Override
    public List<Sqxx> getSqxxWjfWjk(Map map) {
        return sqxxDao.getSqxxWjfWjk(map);
    }

    @Override
    public List<ResponseSlztDataEntity> getSqxxsByBdcdyh(Map map) {
        return sqxxDao.getSqxxsByBdcdyh(map);
    }

    @Override
    public List<String> getSqxxSlbhBySlztAndCjsj(Map map) {
        return sqxxDao.getSqxxSlbhBySlztAndCjsj(map);
    }

    @Override
    public List<Sqxx> getSqxxByDate(Map map) {
        return sqxxDao.getSqxxByDate(map);
    }

    @Override
    public void updateGxYySqxxZfBySlbh(String slbh) {
        // A blank slbh makes this method do nothing.
        if (StringUtils.isNotBlank(slbh)) {
            Map updateMap = new HashMap(4);
            updateMap.put("slbh", slbh);
            sqxxDao.updateGxYySqxxZfBySlbh(updateMap);
        }
    }


    /**
     * 获取 缺陷/待补件 统计数据
     *
     * @param pjmap 查询参数
     */
    @Override
    public Map getApplyDelCountModelByPageByTypeLyg(Map pjmap) {
        Integer totalTj = 0;
        Integer totalBj = 0;
        Map map = pjmap;
        // map is the caller's pjmap, so the caller's map also carries spzt=3 after this call.
        map.put("spzt", "3");
        List<HashMap> mainList = new ArrayList<HashMap>();
        List<HashMap> otherList = new ArrayList<HashMap>();
        Map result = new HashMap<>();
        List<HashMap> maps = new ArrayList();

        if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("bmjh")), "true") && StringUtils.equals(CommonUtil.formatEmptyValue(map.get("bmbjzh")), "true")) {
            //部门提交数据
            Map requestParamTj = new HashMap<>();
            // Deep copy through JSON so that removing bmbjzh here leaves map unchanged; the later
            // branch tests still read bmbjzh from map.
            requestParamTj = JSON.parseObject(JSON.toJSONString(map), HashMap.class);
            requestParamTj.remove("bmbjzh");
            List<HashMap> bmtj = sqxxDao.getApplyDelCountModelByPageByTypeLyg(requestParamTj);
            //部门补件数据
            Map requestParamBj = new HashMap<>();
            // The supplementary-document query gets only bmbjzh=true and none of the other
            // parameters in map.
            requestParamBj.put("bmbjzh", "true");
            List<HashMap> bmbj = sqxxDao.getApplyDelCountModelByPageByTypeLyg(requestParamBj);

            // If either query returns no rows, maps stays an empty list, so list, mainList and
            // otherList all come back empty.
            if (CollectionUtils.isNotEmpty(bmtj) && CollectionUtils.isNotEmpty(bmbj)) {
                for (HashMap mapTj : bmtj) {
                    for (HashMap mapBj : bmbj) {
                        //补件数据 机构id和提交数据机构id匹配上
                        if (StringUtils.equals(CommonUtil.formatEmptyValue(mapTj.get("CREATE_ORG_ID")), CommonUtil.formatEmptyValue(mapBj.get("CREATE_ORG_ID")))) {
                            // The first supplementary row with the same CREATE_ORG_ID supplies its
                            // tjcount as bjcount. A submission row with no match gets no bjcount
                            // key.
                            mapTj.put("bjcount", mapBj.get("tjcount"));
                            break;
                        }
                    }

                }
                maps = bmtj;
            }

        } else {
            //非部门模式统计
            maps = sqxxDao.getApplyDelCountModelByPageByTypeLyg(map);
        }

        //部门统计
        if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("bmjh")), "true") && StringUtils.equals(CommonUtil.formatEmptyValue(map.get("bmbjzh")), "true")) {
            int mrzsts = -1;
            if (hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("tjtj.mrzsts.zzt") != null) {
                //设置默认展示的数量
                mrzsts = Integer.parseInt(hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("tjtj.mrzsts.zzt"));
            } else {
                //未配置时默认3个
                mrzsts = 3;
            }

            //展示数据
            if (CollectionUtils.isNotEmpty(maps)) {
                // Copy the rows so that items in mainList and otherList are separate objects from
                // the rows returned under list.
                List<HashMap> mapsNew = JSON.parseArray(JSON.toJSONString(maps), HashMap.class);
                for (int i = 0; i < mapsNew.size(); i++) {
                    HashMap item = mapsNew.get(i);
                    // Rows before index mrzsts go to mainList and the rest go to otherList. For
                    // example, with mrzsts=3 and 5 rows, rows 0–2 go to mainList and rows 3–4 go
                    // to otherList. A configured value of 0 or less puts every row in otherList.
                    if (i < mrzsts) {
                        mainList.add(item);
                    } else {
                        otherList.add(item);
                    }
                }
                // mrzsts is put in the result only when there are rows.
                result.put("mrzsts", mrzsts);
            }
        } else {
            //审批人统计
            if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("spryjh")), "true")) {
                int mrzsts = -1;
                if (hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("tjtj.mrzsts.sxt") != null) {
                    //设置默认展示的数量
                    mrzsts = Integer.parseInt(hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("tjtj.mrzsts.sxt"));
                } else {
                    //未配置时默认6个
                    mrzsts = 6;
                }
                //展示数据
                if (CollectionUtils.isNotEmpty(maps)) {
                    List<HashMap> mapsNew = JSON.parseArray(JSON.toJSONString(maps), HashMap.class);
                    for (int i = 0; i < mapsNew.size(); i++) {
                        HashMap item = mapsNew.get(i);
                        if (i < mrzsts) {
                            mainList.add(item);
                        } else {
                            otherList.add(item);
                        }
                    }
                    result.put("mrzsts", mrzsts);
                }
            } else {
                //按审批人id统计
                if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("spryss")), "true") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sprid")))) {
                    int mrzsts = -1;
                    // This branch reads the count from AppConfig, while the other two branches
                    // read it from hlwPzPzxService.
                    if (AppConfig.getProperty("tjtj.mrzsts.sxt") != null) {
                        //设置默认展示的数量
                        mrzsts = Integer.parseInt(AppConfig.getProperty("tjtj.mrzsts.sxt"));
                    } else {
                        //未配置时默认6个
                        mrzsts = 6;
                    }
                    //展示数据
                    if (CollectionUtils.isNotEmpty(maps)) {
                        List<HashMap> mapsNew = JSON.parseArray(JSON.toJSONString(maps), HashMap.class);
                        for (int i = 0; i < mapsNew.size(); i++) {
                            HashMap item = mapsNew.get(i);
                            if (i < mrzsts) {
                                mainList.add(item);
                            } else {
                                otherList.add(item);
                            }
                        }
                        result.put("mrzsts", mrzsts);
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(maps)) {
            for (HashMap item : maps) {
                // Blank counts are skipped. A non-numeric count makes parseInt throw.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(item.get("tjcount")))) {
                    totalTj += Integer.parseInt(CommonUtil.formatEmptyValue(item.get("tjcount")));
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(item.get("bjcount")))) {
                    totalBj += Integer.parseInt(CommonUtil.formatEmptyValue(item.get("bjcount")));
                    // totalBj is put in the result only when at least one row has a non-blank
                    // bjcount. totalTj is always present.
                    result.put("totalBj", totalBj);
                }
            }

        }
        result.put("list", maps);
        result.put("mainList", mainList);
        result.put("otherList", otherList);
        result.put("totalTj", totalTj);
        return result;
    }

    @Override
    public List<Sqxx> getSqxxListByMap(HashMap hashMap) {
        return sqxxDao.getSqxxListByMap(hashMap);
    }
    @Override
    public int updateSelectiveKzBySlbh(HashMap map) {
        return sqxxDao.updateSelectiveKzBySlbh(map);
    }
}
