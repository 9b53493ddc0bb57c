/*
 * Prepares Spring MVC model attributes for listing and adding xyjl entries of an enterprise (qyid)
 * or a person (ryid), and saves those entries. The add methods put a new entity with a fresh UUID
 * xyjlid in the model. The save methods later look that xyjlid up and either update the existing
 * row or insert a new one. A new row gets its xyjlbh from the private counter method
 * getXyjlbhByCyztid. initCyqyxy resolves the qyid from the logged-in user when the request gives
 * none.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.employment.subject.core.cache.DictionaryCache;
import cn.syvatec.estateplat.employment.subject.mapper.FcjyCyztXyjlMapper;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztCyqyxyjlService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztCyryxyjlService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztXyjlService;
import cn.syvatec.estateplat.employment.subject.service.GetLshService;
import cn.syvatec.estateplat.employment.subject.util.PublicUtil;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyxyjl;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyryxyjl;
import cn.syvatec.estateplat.service.employment.subject.FcjyCyztRemoteService;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.web.SessionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class FcjyCyztXyjlServiceImpl implements FcjyCyztXyjlService {
    @Autowired
    FcjyCyztCyqyxyjlService fcjyCyztCyqyxyjlService;
    @Autowired
    FcjyCyztCyryxyjlService fcjyCyztCyryxyjlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private DictionaryCache dictionaryCache;
    @Autowired
    private FcjyCyztXyjlMapper fcjyCyztXyjlMapper;
    @Autowired
    private FcjyCyztRemoteService fcjyCyztRemoteService;
    @Autowired
    GetLshService getLshService;


    @Override
    public void initQyxyjlModel(Model model, String qyid) {
        // The list of maps from getQyxyjlByqyid goes into the model unchanged; whatever keys the
        // query returns are what the view sees.
        List<HashMap> fcjyCyztCyqyxyjl = fcjyCyztCyqyxyjlService.getQyxyjlByqyid(qyid);
        model.addAttribute("fcjyCyztCyqyxyjl", fcjyCyztCyqyxyjl);
    }

    @Override
    public void initRyxyjlModel(Model model, String ryid) {
        List<HashMap> fcjyCyztCyryxyjl = fcjyCyztCyryxyjlService.getRyxyjlByryid(ryid);
        model.addAttribute("fcjyCyztCyqyxyjl", fcjyCyztCyryxyjl);
    }


    @Override
    public void addXyjlQyModel(Model model, String qyid) {
        FcjyCyztCyqyxyjl fcjyCyztCyqyxyjl = new FcjyCyztCyqyxyjl();
        fcjyCyztCyqyxyjl.setQyid(qyid);
        // The key is generated before anything is stored, so the form carries it back; on the
        // first save no row has this xyjlid yet, so saveCyqyXyjlxx takes its insert branch.
        String xyjlid = UUIDGenerator.generate();
        fcjyCyztCyqyxyjl.setXyjlid(xyjlid);
        model.addAttribute("fcjyCyztCyqyxyjl", fcjyCyztCyqyxyjl);
        // The view gets the whole FCJY_ZD_QYXYJLLX dictionary map to offer as type choices.
        model.addAttribute("qyxyjllxList", dictionaryCache.getDicMap("FCJY_ZD_QYXYJLLX"));
    }

    @Override
    public void addXyjlRyModel(Model model, String ryid) {
        FcjyCyztCyryxyjl fcjyCyztCyryxyjl = new FcjyCyztCyryxyjl();
        fcjyCyztCyryxyjl.setRyid(ryid);
        // Same pattern as addXyjlQyModel: a fresh xyjlid means the first saveCyryXyjlxx call
        // inserts.
        String xyjlid = UUIDGenerator.generate();
        fcjyCyztCyryxyjl.setXyjlid(xyjlid);
        model.addAttribute("fcjyCyztCyryxyjl", fcjyCyztCyryxyjl);
        model.addAttribute("ryxyjllxList", dictionaryCache.getDicMap("FCJY_ZD_RYXYJLLX"));
    }


    @Override
    public void saveCyqyXyjlxx(FcjyCyztCyqyxyjl fcjycyztcyqyxyjl, String qyuser) {
        // A null entity, or a blank xyjlid or qyid, makes the call a silent no-op with no
        // exception.
        if (fcjycyztcyqyxyjl != null && StringUtils.isNotBlank(fcjycyztcyqyxyjl.getXyjlid()) && StringUtils.isNotBlank(fcjycyztcyqyxyjl.getQyid())) {
            // jlry and jlsj are overwritten on every save, updates included, so they record the
            // last saver and time.
            fcjycyztcyqyxyjl.setJlry(qyuser);
            fcjycyztcyqyxyjl.setJlsj(new Date());
            // xyjlbh is the count of this subject's records plus one, worked out only when a new
            // record is inserted; with 3 existing records it becomes 4.
            // If a row with this xyjlid exists, the incoming fields are copied onto it and the
            // whole row is written back; otherwise only the non-null fields are inserted.
            FcjyCyztCyqyxyjl cyqyxyjl = entityMapper.selectByPrimaryKey(FcjyCyztCyqyxyjl.class, fcjycyztcyqyxyjl.getXyjlid());
            if (cyqyxyjl != null) {
                // The stored xyjlbh is put on the incoming object before it is copied over the
                // row, so an update keeps the original number whatever the form sent.
                fcjycyztcyqyxyjl.setXyjlbh(cyqyxyjl.getXyjlbh());
                PublicUtil.updateVo(fcjycyztcyqyxyjl, cyqyxyjl);
                entityMapper.updateByPrimaryKeyNull(cyqyxyjl);
            } else {
                String lsh = getXyjlbhByCyztid(fcjycyztcyqyxyjl.getQyid(), "cyqy");
                // The counter string is always digits from an Integer, so parseLong succeeds here.
                fcjycyztcyqyxyjl.setXyjlbh(Long.parseLong(lsh));
                entityMapper.insertSelective(fcjycyztcyqyxyjl);
            }
        }
    }

    @Override
    public void saveCyryXyjlxx(FcjyCyztCyryxyjl fcjycyztcyryxyjl, String ryuser) {
        // Same guard as the enterprise save, with ryid required instead of qyid.
        if (fcjycyztcyryxyjl != null && StringUtils.isNotBlank(fcjycyztcyryxyjl.getXyjlid()) && StringUtils.isNotBlank(fcjycyztcyryxyjl.getRyid())) {
            fcjycyztcyryxyjl.setJlry(ryuser);
            fcjycyztcyryxyjl.setJlsj(new Date());
            FcjyCyztCyryxyjl cyryxyjl = entityMapper.selectByPrimaryKey(FcjyCyztCyryxyjl.class, fcjycyztcyryxyjl.getXyjlid());
            if (cyryxyjl != null) {
                fcjycyztcyryxyjl.setXyjlbh(cyryxyjl.getXyjlbh());
                PublicUtil.updateVo(fcjycyztcyryxyjl, cyryxyjl);
                entityMapper.updateByPrimaryKeyNull(cyryxyjl);
            } else {
                // Passing "cyry" rather than "cyqy" makes the mapper count this person's records
                // instead of an enterprise's.
                String lsh = getXyjlbhByCyztid(fcjycyztcyryxyjl.getRyid(), "cyry");
                fcjycyztcyryxyjl.setXyjlbh(Long.parseLong(lsh));
                entityMapper.insertSelective(fcjycyztcyryxyjl);
            }
        }
    }

    @Override
    public void initCyqyxy(Model model, String qyid) {
        // id stays empty when qyid is blank and no enterprise is found for the user, so the model
        // then gets "" rather than null.
        String id="";
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx=null;
        if(org.apache.commons.lang3.StringUtils.isBlank(qyid)){
            String userid = SessionUtil.getCurrentUserId();
            // A blank user id or the id "0" skips the remote lookup.
            if(org.apache.commons.lang3.StringUtils.isNotBlank(userid)&&!userid.equals("0")){
                fcjyCyztCyqyjbxx = fcjyCyztRemoteService.getCyztQyxxByUserid(userid);
                if(fcjyCyztCyqyjbxx!=null){
                    id=fcjyCyztCyqyjbxx.getQyid();
                }
            }
        }else{
            id=qyid;
        }
        model.addAttribute("qyid", id);
    }

    /**
     * The type and cyztid go to the mapper in one map, and the count plus one is returned as a
     * decimal string. synchronized serialises calls to this method on this bean instance.
     */
    private synchronized String getXyjlbhByCyztid(String cyztid,String type){
        HashMap<String,String> map = new HashMap<>();
        map.put("type",type);
        map.put("cyztid",cyztid);
        Integer xyjlbh = fcjyCyztXyjlMapper.getCountXyjlByCyztid(map)+1;
        return xyjlbh.toString();
    }
}
