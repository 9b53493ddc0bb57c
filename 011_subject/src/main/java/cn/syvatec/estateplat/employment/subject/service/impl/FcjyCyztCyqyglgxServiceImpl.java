/*
 * Queries and updates relation rows between two companies (FcjyCyztCyqyglgx), where cqyid is the
 * linked company and zqyid the linking one. The general lookup always leaves out rows whose glzt
 * is "3". changeCyqyglgxGlzt depends on that lookup to find the row it changes, so once a row is
 * set to "3" it can no longer be found or changed through that path. Both list methods return an
 * empty list instead of null.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.employment.subject.log.CyztLog;
import cn.syvatec.estateplat.employment.subject.mapper.FcjycyztqyglgxMapper;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztCyqyglgxService;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyglgx;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class FcjyCyztCyqyglgxServiceImpl implements FcjyCyztCyqyglgxService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private FcjycyztqyglgxMapper fcjycyztqyglgxMapper;

    /**
     * 获取相应的关系信息
     * @param cqyid 传入 被关联企业ID
     * @param zqyid 传入 关联企业ID
     * @return
     */
    @Override
    public List<FcjyCyztCyqyglgx> getFcjyCyztCyqyglgxByCqyidOrZqyid(String cqyid, String zqyid){
        List<FcjyCyztCyqyglgx> fcjyCyztCyqyglgxList = null;
        // If both ids are blank, no query runs and the result is an empty list.
        if(StringUtils.isNotBlank(cqyid) || StringUtils.isNotBlank(zqyid)){
            Example example=new Example(FcjyCyztCyqyglgx.class);
            Example.Criteria criteria= example.createCriteria();
            // Rows with glzt "3" are always left out, whichever ids are given.
            criteria.andNotEqualTo("glzt","3");
            if(StringUtils.isNotBlank(cqyid)){
                criteria.andEqualTo("cqyid",cqyid);
            }
            if(StringUtils.isNotBlank(zqyid)){
                // When both ids are given, the two conditions are combined, so only rows for that
                // exact pair match.
                criteria.andEqualTo("zqyid",zqyid);
            }
            fcjyCyztCyqyglgxList = entityMapper.selectByExample(example);
        }

        if(CollectionUtils.isNotEmpty(fcjyCyztCyqyglgxList)){
            return fcjyCyztCyqyglgxList;
        }
        // The empty list from Collections.emptyList cannot be modified, so callers must not add to
        // it.
        return Collections.emptyList();
    }
    @Override
    public List<FcjyCyztCyqyglgx> getmzCyqyglgxByCqyidOrderglsj(String cqyid){
        List<FcjyCyztCyqyglgx> fcjyCyztCyqyglgxList = null;
        if(StringUtils.isNotBlank(cqyid)){
            // Ordering comes from the mapper query; a blank cqyid skips the query and gives an
            // empty list.
            fcjyCyztCyqyglgxList = fcjycyztqyglgxMapper.getmzqyglgxByCqyidOrderglsj(cqyid);
        }
        if(CollectionUtils.isNotEmpty(fcjyCyztCyqyglgxList)){
            return fcjyCyztCyqyglgxList;
        }
        return Collections.emptyList();
    }


    /**
     * 查询列表页面 需要的参数
     * @param model
     */
    @Override
    public void initxsglgxList(Model model){

    }

    /**
     * 根据 修改关联状态
     * @param zqyid
     * @param cqyid
     * @param glzt
     */
    @Override
    @CyztLog(name = "changeCyqyglgxGlzt", description = "修改关联企业关联状态")
    public void  changeCyqyglgxGlzt(String zqyid,String cqyid,String glzt){
        // All three arguments must be non-blank, or nothing changes.
        if(StringUtils.isNoneBlank(zqyid,cqyid,glzt)){
            List<FcjyCyztCyqyglgx> fcjyCyztCyqyglgxList=this.getFcjyCyztCyqyglgxByCqyidOrZqyid((cqyid),(zqyid));
            if(CollectionUtils.isNotEmpty(fcjyCyztCyqyglgxList)){
                // Only the first matching row is changed if there are several.
                FcjyCyztCyqyglgx fcjyCyztCyqyglgx=fcjyCyztCyqyglgxList.get(0);
                fcjyCyztCyqyglgx.setGlzt(glzt);
                // glzt "2" sets sfyx to "1" and glzt "3" sets sfyx to "2"; any other glzt leaves
                // sfyx as it was.
                if(StringUtils.equals(glzt,"2")){
                    fcjyCyztCyqyglgx.setSfyx("1");
                }
                if(StringUtils.equals(glzt,"3")){
                    fcjyCyztCyqyglgx.setSfyx("2");
                }
                entityMapper.saveOrUpdate(fcjyCyztCyqyglgx,fcjyCyztCyqyglgx.getGxid());
            }
        }
    }

    /**
     *  根据关系id删除
     * @param gxid
     * */
    @Override
    public int delXsgx(String gxid){
        // Returns the delete count reported by the mapper.
        return entityMapper.deleteByPrimaryKey(FcjyCyztCyqyglgx.class,gxid);
    }

}
