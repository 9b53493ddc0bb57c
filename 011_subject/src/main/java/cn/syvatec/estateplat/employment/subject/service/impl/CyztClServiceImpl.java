/*
 * Manages the material rows (FcjyCyztSjcl) tied to a sjxxid and the configured material names
 * (FcjyCyztXtSjcl) kept per sqlx. initSjcl seeds one row for each configured name of the sjxxid's
 * sqlx, and ishasproid tells whether that seeding has already happened.
 * getSjclListByProidandClsqlx reads the rows back by rebuilding the sjxxid from proid plus sqlx.
 * The other methods fill the configuration page's model and add or remove configured names.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.employment.subject.core.cache.DictionaryCache;
import cn.syvatec.estateplat.employment.subject.mapper.CyztCjclMapper;
import cn.syvatec.estateplat.employment.subject.service.CyztClService;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztSjcl;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztXtSjcl;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class CyztClServiceImpl implements CyztClService {
    private static final Log log = LogFactory.getLog(CyztClServiceImpl.class);
    @Autowired
    private CyztCjclMapper cyztCjclMapper;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private DictionaryCache dictionaryCache;
    /**
     * 根据收件信息id查询返回材料默认主要信息添加进去
     * @param sjxxid
     *             收件信息id，末三位为申请类型
     */
    @Override
    public void initSjcl(String sjxxid){
       // sjxxid must have at least three characters, or substring throws; for "X1abc" the sqlx is
       // "abc".
       String sqlx=sjxxid.substring(sjxxid.length()-3,sjxxid.length());
       List<String> mclist=cyztCjclMapper.getClmcBysqlx(sqlx);
       // A null or empty name list stores nothing.
       if(CollectionUtils.isNotEmpty(mclist)){
           for (String clmc:mclist){
               FcjyCyztSjcl Sjcl=new FcjyCyztSjcl();
               // Every row gets a new id, so saveOrUpdate adds a full new set on each call;
               // ishasproid is how callers can tell whether seeding was already done.
               Sjcl.setSjclid(UUIDGenerator.generate18());
               Sjcl.setClmc(clmc);
               Sjcl.setSjxxid(sjxxid);
               entityMapper.saveOrUpdate(Sjcl,Sjcl.getSjclid());
           }
       }
    }
    /**
     * 根据收件信息id 判断材料表中是否有此id。看是否初始化过
     * @param sjxxid
     *             收件信息编号
     */
    @Override
    public Boolean ishasproid(String sjxxid){
        int sum=cyztCjclMapper.ishasSjxxidfromSjcl(sjxxid);
        // Any count above zero means rows already exist for this sjxxid.
        if(sum > 0){
            return true;
        }
        return false;
    }
    /**
     * 初始化附件材料配置页面需要的信息
     * @param model
     */
    @Override
    public  void initFjclPzxxModel(Model model){
        model.addAttribute("sqlxList",dictionaryCache.getDicMap("FCJY_ZD_SQLX"));
    }
    /**
     * 根据 随机编号和序号查询材料信息 序号应为sqlx
     * @param proid
     * @param sqlx
     */
    @Override
    public List<FcjyCyztSjcl> getSjclListByProidandClsqlx(String proid,String sqlx){
        List<FcjyCyztSjcl> bdcSjclList=null;
        // This join is the reverse of the split in initSjcl, so rows seeded for "X1abc" are found
        // with proid "X1" and sqlx "abc"; this only lines up when sqlx has three characters.
        String sjxxid=proid+sqlx;
        Example cyztSjcl=new Example(FcjyCyztSjcl.class);
        cyztSjcl.createCriteria()
                .andEqualTo("sjxxid",sjxxid);
        List<FcjyCyztSjcl> Sjcl=entityMapper.selectByExample(FcjyCyztSjcl.class,cyztSjcl);
        return Sjcl;
    }

    /**
     * 产类附加材料新增
     * @param sqlx,clmc
     */
    @Override
    public void addFjclmc(String sqlx,String clmc){
        // The row is stored only when both sqlx and clmc are non-blank; otherwise the call does
        // nothing.
        if(StringUtils.isNoneBlank(sqlx,clmc)) {
            FcjyCyztXtSjcl sjcl = new FcjyCyztXtSjcl();
            sjcl.setSjclid(UUIDGenerator.generate());
            sjcl.setClmc(clmc);
            sjcl.setSqlx(sqlx);;
            entityMapper.saveOrUpdate(sjcl, sjcl.getSjclid());
        }
    }

    /**
     * 来源系统材料删除
     * @param sjclid
     */
    @Override
    public void delFjclmc(String sjclid){
        // A blank sjclid never reaches the mapper.
        if(StringUtils.isNoneBlank(sjclid)){
            cyztCjclMapper.delCyztFjclmc(sjclid);
        }
    }

}
