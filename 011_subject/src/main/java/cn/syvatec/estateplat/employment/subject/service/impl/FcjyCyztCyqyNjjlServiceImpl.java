/*
 * Builds form models for annual-inspection records of companies (FcjyCyztCyqynjxx) and persons
 * (FcjyCyztCyrynjxx), saves those records, and lists them per subject. The add methods create an
 * unsaved record with a new id and the subject's number. The save methods use that id to choose
 * between an update and an insert. An insert gets a sequence number from getZtnjbhByZtid, which
 * counts the subject's existing records. Both save methods and the counter are synchronized on
 * this bean, so on one instance the count and the insert run without another save in between.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.employment.subject.mapper.FcjyCyztNjjlMapper;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztNjjlService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.util.PublicUtil;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqynjxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyrynjxx;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class FcjyCyztCyqyNjjlServiceImpl implements FcjyCyztNjjlService {

    @Autowired
    FcjyCyztNjjlMapper fcjyCyztNjjlMapper;
    @Autowired
    FcjyCyztService fcjyCyztService;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void addNjjlQyModel(Model model,String qyid) {
        FcjyCyztCyqynjxx fcjyCyztCyqynjxx=new FcjyCyztCyqynjxx();
        // getQybh is read into a primitive long, so the company found by qyid must exist and have
        // a number.
        long qybh=fcjyCyztService.getQyjbxxByQyid(qyid).getQybh();
        fcjyCyztCyqynjxx.setQybh(qybh);
        // The id is made before the form is shown, so the later save can use it to spot an edit of
        // an existing record.
        String qynjid=UUIDGenerator.generate();
        fcjyCyztCyqynjxx.setQynjid(qynjid);
        model.addAttribute("qybh", qybh);
        model.addAttribute("qyid", qyid);
        model.addAttribute("fcjyCyztCyqynjxx", fcjyCyztCyqynjxx);
    }

    @Override
    public void addNjjlRyModel(Model model,String ryid) {
        FcjyCyztCyrynjxx fcjyCyztCyrynjxx=new FcjyCyztCyrynjxx();
        String cyrybh=fcjyCyztService.getRyjbxxByRyid(ryid).getRybh();
        fcjyCyztCyrynjxx.setRybh(cyrybh);
        String rynjid=UUIDGenerator.generate();
        fcjyCyztCyrynjxx.setRynjid(rynjid);
        model.addAttribute("rybh", cyrybh);
        model.addAttribute("ryid", ryid);
        model.addAttribute("fcjyCyztCyrynjxx", fcjyCyztCyrynjxx);
    }

    @Override
    public synchronized void saveCyqyNjjlxx(FcjyCyztCyqynjxx fcjyCyztCyqynjxx, String qyuser, String qyid) {
        // A null record, a blank qynjid or a blank qyid makes the call do nothing.
        if (fcjyCyztCyqynjxx != null && StringUtils.isNotBlank(fcjyCyztCyqynjxx.getQynjid()) && StringUtils.isNotBlank(qyid)) {
            fcjyCyztCyqynjxx.setJlry(qyuser);
            fcjyCyztCyqynjxx.setJlsj(new Date());
            // If the id is already stored, this is an update; if not, it is a new record.
            FcjyCyztCyqynjxx yqynjxx = entityMapper.selectByPrimaryKey(FcjyCyztCyqynjxx.class, fcjyCyztCyqynjxx.getQynjid());
            if (yqynjxx != null) {
                // The stored qynjbh is put on the submitted record before PublicUtil.updateVo, so
                // an edit keeps its existing sequence number.
                fcjyCyztCyqynjxx.setQynjbh(yqynjxx.getQynjbh());
                PublicUtil.updateVo(fcjyCyztCyqynjxx, yqynjxx);
                entityMapper.updateByPrimaryKeyNull(yqynjxx);
            }else {
                // With two records already stored for qyid, lsh is "3" and the new record is
                // number 3.
                String lsh=getZtnjbhByZtid(qyid,"cyqy");
                fcjyCyztCyqynjxx.setQynjbh(Long.parseLong(lsh));
                entityMapper.insertSelective(fcjyCyztCyqynjxx);
            }
        }
    }

    @Override
    public synchronized void saveCyryNjjlxx(FcjyCyztCyrynjxx fcjyCyztCyrynjxx, String qyuser, String ryid) {
        // Same rules as saveCyqyNjjlxx, keyed by rynjid and ryid.
        if (fcjyCyztCyrynjxx != null && StringUtils.isNotBlank(fcjyCyztCyrynjxx.getRynjid()) && StringUtils.isNotBlank(ryid)) {
            fcjyCyztCyrynjxx.setJlry(qyuser);
            fcjyCyztCyrynjxx.setJlsj(new Date());
            FcjyCyztCyrynjxx yrynjxx = entityMapper.selectByPrimaryKey(FcjyCyztCyrynjxx.class, fcjyCyztCyrynjxx.getRynjid());
            if (yrynjxx != null) {
                fcjyCyztCyrynjxx.setRynjbh(yrynjxx.getRynjbh());
                PublicUtil.updateVo(fcjyCyztCyrynjxx, yrynjxx);
                entityMapper.updateByPrimaryKeyNull(yrynjxx);
            }else {
                // Numbering counts person records ("cyry") apart from company records ("cyqy").
                String lsh=getZtnjbhByZtid(ryid,"cyry");
                fcjyCyztCyrynjxx.setRynjbh(Long.parseLong(lsh));
                entityMapper.insertSelective(fcjyCyztCyrynjxx);
            }
        }
    }

    @Override
    public void allQyNjxx(Model model,String qyid) {
        List<HashMap> fcjyCyztCyqynj= fcjyCyztNjjlMapper.getQynjjlByqyid(qyid);
        model.addAttribute("fcjyCyztCyqynj",fcjyCyztCyqynj);
    }

    @Override
    public void allRyNjxx(Model model,String ryid) {
        List<HashMap> fcjyCyztCyrynj= fcjyCyztNjjlMapper.getRynjjlByryid(ryid);
        // The person list is stored under the attribute name fcjyCyztCyqynj, the same name
        // allQyNjxx uses.
        model.addAttribute("fcjyCyztCyqynj",fcjyCyztCyrynj);
    }

    @Override
    public FcjyCyztCyqynjxx getFcjyCyztNjxxnjlxandjlsjByQyid(String qyid) {
        return fcjyCyztNjjlMapper.getFcjyCyqynjlxandjlsj(qyid);
    }

    @Override
    public FcjyCyztCyrynjxx getFcjyCyztNjxxnjlxandjlsjByRyid(String ryid) {
        return fcjyCyztNjjlMapper.getFcjyCyrynjlxandjlsj(ryid);
    }

    /**
     * Also synchronized, though it is only called while a save method already holds the same lock;
     * the lock is reentrant.
     */
    private synchronized String getZtnjbhByZtid(String ztid,String type) {
        HashMap<String,String> map=new HashMap<>();
        map.put("type",type);
        map.put("cyztid",ztid);
        // The next number is the current count plus one; a subject with no records gets 1.
        Integer cyztnjbh=fcjyCyztNjjlMapper.getCountNjjlByCyztid(map)+1;
        return cyztnjbh.toString();
    }
}
