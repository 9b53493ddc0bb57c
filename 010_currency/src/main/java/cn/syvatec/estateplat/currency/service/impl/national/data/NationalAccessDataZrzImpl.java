/*
 * Builds the natural-building records that go under the "KTT_FW_ZRZ" tag of a national exchange
 * data model for one business number. The three-argument getAccessDataModel reads the unit's house
 * type through BdcdyService and stops early when that type is blank or "2". Otherwise it picks one
 * of two mapper queries by type and enriches each row in getZrzInfoForStandard from a
 * building-layer lookup and then a natural-building lookup. It then gives each row a ten-digit BSM
 * from the "BSM" sequence and, where it can, rebuilds the unit number from the parcel code and
 * building number.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcdjSequenceMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.KttFwZrzMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QltFwFdcqDzMapper;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwZrz;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NationalAccessDataZrzImpl implements NationalAccessDataService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    KttFwZrzMapper kttFwZrzMapper;

    @Autowired
    QltFwFdcqDzMapper qltFwFdcqDzMapper;

    @Autowired
    private BdcdyService bdcdyService;

    @Autowired
    private BdcdjSequenceMapper bdcdjSequenceMapper;

    @Override
    public <T> List<T> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    @Override
    public String getAccessDataTagName() {
        return "KTT_FW_ZRZ";
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        if (StringUtils.isNotBlank(ywh) && dataModel != null) {
            Map<String, String> map = new HashMap<String, String>();
            List<KttFwZrz> kttFwZrzList = null;
            List<KttFwZrz> tempList = null;
            map.put("ywh", ywh);
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);

            }
            //判断是否为定制项目
            String fwlx = "";
            // The business number is used as the project id to find the unit, and the unit's house
            // type then decides both the early return and which query variant runs.
            BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByProid(ywh);
            if (bdcBdcdy != null && StringUtils.isNotBlank(bdcBdcdy.getBdcdyfwlx())) {
                fwlx = bdcBdcdy.getBdcdyfwlx();
            }
            //无房屋类型或类型为2时直接返回
            if (StringUtils.isBlank(fwlx) || StringUtils.equals("2", fwlx)) {
                return dataModel;
            }

            // Type "1" selects the Dz query here, and getZrzInfoForStandard makes the same choice
            // of queryFwLjzDz, so both places must change together.
            if (StringUtils.equals("1", fwlx)) {
                kttFwZrzList = kttFwZrzMapper.queryKttFwZrzDzList(map);
            } else {
                kttFwZrzList = kttFwZrzMapper.queryKttFwZrzList(map);
            }
            if (CollectionUtils.isNotEmpty(kttFwZrzList)) {
                tempList = new ArrayList<KttFwZrz>();
                for (KttFwZrz kttFwZrz : kttFwZrzList) {
                    // Enrichment runs before zrzh is read below, so the unit number is built from
                    // the building number and parcel code taken from the building-layer row when
                    // one is found.
                    getZrzInfoForStandard(kttFwZrz, fwlx);
                    //自然幢bsm取序列
                    String bsm = String.valueOf(bdcdjSequenceMapper.getNextVal("BSM"));
                    //自然幢号
                    String zrzh = kttFwZrz.getZrzh();
                    // The sequence value is forced to exactly ten digits: longer values keep their
                    // last ten digits (12345678901 becomes 2345678901), shorter ones are
                    // zero-padded. The padding has no effect on the final Long.
                    if (bsm.length() > 10) {
                        bsm = bsm.substring(bsm.length() - 10, bsm.length());
                    } else {
                        bsm = String.format("%010d", Long.valueOf(bsm));
                    }
                    kttFwZrz.setBsm(Long.valueOf(bsm));
                    //由宗地代码和自然幢号生成自然幢的不动产单元号
                    if (StringUtils.isNotBlank(kttFwZrz.getZddm()) && StringUtils.isNotBlank(zrzh) && CommonUtil.isInteger(zrzh)) {
                        if (zrzh.length() > 4) {
                            zrzh = zrzh.substring(zrzh.length() - 4, zrzh.length());
                        } else {
                            zrzh = String.format("%04d", Integer.valueOf(zrzh));
                        }
                        StringBuilder sb = new StringBuilder(kttFwZrz.getZddm());
                        sb.append("F").append(zrzh).append("0000");
                        kttFwZrz.setBdcdyh(sb.toString());
                    }
                    tempList.add(kttFwZrz);
                }

            }
            // tempList stays null when the query returns no rows, so any list already on the model
            // is left untouched.
            if (CollectionUtils.isNotEmpty(tempList)) {
                dataModel.setKttFwZrzList(tempList);
            }
        }
        return dataModel;
    }


    /**
     * 获取自然幢信息
     *
     * @param kttFwZrz
     * @param fwlx
     */
    private void getZrzInfoForStandard(KttFwZrz kttFwZrz, String fwlx) {
        if (StringUtils.isNotBlank(kttFwZrz.getBdcdyh())) {
            List<Map> ljzmap = null;
            List<Map> zrzmap = null;
            HashMap<String,String> paramMap=new HashMap<>();
            // The isYc key is added only when the Constants.ISYC flag is the string "true";
            // otherwise the lookup gets just the unit number.
            if (StringUtils.equals(Constants.ISYC,"true")){
               paramMap.put("isYc","true");
            }
           paramMap.put("bdcdyh",kttFwZrz.getBdcdyh());
            if (StringUtils.equals(fwlx, "1")) {
                ljzmap = kttFwZrzMapper.queryFwLjzDz(paramMap);
            } else {
                ljzmap = kttFwZrzMapper.queryFwLjz(paramMap);
            }
            if (CollectionUtils.isNotEmpty(ljzmap)) {
                kttFwZrz.setZddm(MapUtils.getString(ljzmap.get(0), "ZDDM", ""));
                kttFwZrz.setZrzh(MapUtils.getString(ljzmap.get(0), "ZRZH", ""));
                kttFwZrz.setZzdmj(MapUtils.getDouble(ljzmap.get(0), "ZZDMJ", null));
                kttFwZrz.setZydmj(MapUtils.getDouble(ljzmap.get(0), "ZYDMJ", null));
                kttFwZrz.setDscs(MapUtils.getInteger(ljzmap.get(0), "DSCS", null));
                kttFwZrz.setDxcs(MapUtils.getInteger(ljzmap.get(0), "DXCS", null));
                //规划用途
                kttFwZrz.setGhyt(StringUtils.isNotBlank(kttFwZrz.getGhyt()) ? kttFwZrz.getGhyt() : MapUtils.getString(ljzmap.get(0), "GHYT", ""));
                kttFwZrz.setZts(MapUtils.getInteger(ljzmap.get(0), "ZTS", null));

                //获取自然幢信息
                if (StringUtils.isNotBlank(MapUtils.getString(ljzmap.get(0), "ZDDM", "")) && StringUtils.isNotBlank(MapUtils.getString(ljzmap.get(0), "ZRZH", ""))) {
                    Map map = new HashMap<String, String>();
                    map.put("lszd", MapUtils.getString(ljzmap.get(0), "ZDDM", ""));
                    map.put("zrzh", MapUtils.getString(ljzmap.get(0), "ZRZH", ""));
                    zrzmap = kttFwZrzMapper.queryFwZrz(map);
                }
                if (CollectionUtils.isNotEmpty(zrzmap)) {
                    kttFwZrz.setXmmc(MapUtils.getString(zrzmap.get(0), "XMMC", ""));
                    kttFwZrz.setJzwmc(MapUtils.getString(zrzmap.get(0), "JZWMC", ""));
                    // JGRQ is parsed as yyyy-MM-dd. A value that will not parse is logged and
                    // leaves jgrq null, so it does not stop the export.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String rq=MapUtils.getString(zrzmap.get(0), "JGRQ");
                    Date jgrq=null;
                    if(rq!=null){
                       try{
                           jgrq=sdf.parse(rq);
                       }catch (Exception e){
                           logger.error("error:",e);
                       }

                    }
                    // A completion date already on the row wins; otherwise the parsed date is
                    // used, which is null when the column is missing or could not be parsed.
                    kttFwZrz.setJgrq(kttFwZrz.getJgrq()!=null?kttFwZrz.getJgrq():(rq!=null)?jgrq: null);
                    kttFwZrz.setJzwgd(MapUtils.getDouble(zrzmap.get(0), "JZWGD", null));
                    kttFwZrz.setYcjzmj(MapUtils.getDouble(zrzmap.get(0), "YCJZMJ", null));
                    kttFwZrz.setScjzmj(MapUtils.getDouble(zrzmap.get(0), "SCJZMJ", null));
                    //层数优先取原有值
                    kttFwZrz.setZcs(kttFwZrz.getZcs() != null ? kttFwZrz.getZcs() : MapUtils.getInteger(zrzmap.get(0), "ZCS", null));
                    kttFwZrz.setDxsd(MapUtils.getDouble(zrzmap.get(0), "DXSD", null));
                    // Structure keeps an existing non-blank value like planned use does, while
                    // basic use and remarks are always replaced from the lookup row.
                    kttFwZrz.setFwjg(StringUtils.isNotBlank(kttFwZrz.getFwjg()) ? kttFwZrz.getFwjg() : MapUtils.getString(zrzmap.get(0), "FWJG", ""));
                    kttFwZrz.setJzwjbyt(MapUtils.getString(zrzmap.get(0), "JZWJBYT", ""));
                    kttFwZrz.setBz(MapUtils.getString(zrzmap.get(0), "BZ", ""));
                }
            }
        }
    }
}
