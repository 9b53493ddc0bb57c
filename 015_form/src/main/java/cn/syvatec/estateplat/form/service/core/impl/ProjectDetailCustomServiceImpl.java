/*
 * Chooses service implementations by unit code and forwards detail-page initialisation calls to
 * them. A map supplied through the setter links each unit code, or the key "default", to a list of
 * service objects. For each call the unit code is read from application configuration and the
 * matching list is searched for an object of the requested interface, with a second, looser search
 * over the default list. The methods keyed on unit number delegate to the object found, while the
 * rights-information, extension, owner and applicant methods return null and the three workflow
 * hooks do nothing.
 */
package cn.syvatec.estateplat.form.service.core.impl;

import cn.syvatec.estateplat.form.model.InitVoFromParm;
import cn.syvatec.estateplat.form.service.core.BdcBdcdjbCustomService;
import cn.syvatec.estateplat.form.service.core.BdcBdcdyCustomService;
import cn.syvatec.estateplat.form.service.core.BdcSpxxCustomService;
import cn.syvatec.estateplat.form.service.core.BdcTdCustomService;
import cn.syvatec.estateplat.form.service.core.BdcXmCustomService;
import cn.syvatec.estateplat.form.service.core.BdcXmRelCustomService;
import cn.syvatec.estateplat.form.service.core.ProjectDetailCustomService;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcSqr;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.Project;

import com.alnerex.config.AppConfig;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * No field is injected here, so every lookup depends on the setter having been called; before
 * that, the map access throws NullPointerException.
 */
public class ProjectDetailCustomServiceImpl implements ProjectDetailCustomService {

    /**
     * djDetailCustomServiceMap:单位代码与KEY 对应关系
     */
    private Map<String, List<Object>> djDetailCustomServiceMap;
    private static final String DEFAULT_TYPE = "default";
    public void setDjDetailCustomServiceMap(Map<String, List<Object>> djDetailCustomServiceMap) {
        this.djDetailCustomServiceMap = djDetailCustomServiceMap;
    }

    /**
     * 获取详情页面服务
     *
     * @param service
     * @return
     */
    public Object getDjDetailCustomService(Object service) {
        Object servcieObj = null;
        // The unit code is read on every call, so a configuration change takes effect without
        // re-creating this object.
        String dwdm = AppConfig.getProperty("dwdm");
        List<Object> serviceList=null;
        if (StringUtils.isBlank(dwdm)) {
            serviceList = djDetailCustomServiceMap.get(DEFAULT_TYPE);
        } else {
            // An unknown unit code falls back to the default list; a known code mapped to null
            // gives an empty first pass, which leads to the second pass.
            serviceList = djDetailCustomServiceMap.containsKey(dwdm) ? djDetailCustomServiceMap.get(dwdm) : djDetailCustomServiceMap.get(DEFAULT_TYPE);
        }
        if (CollectionUtils.isNotEmpty(serviceList) && service != null) {
            for (Object object : serviceList) {
                // First pass: only the first interface declared directly on the object's class is
                // compared, so an object whose class declares the requested interface second, or
                // inherits it from a superclass, is not matched here, and a class that declares no
                // interfaces makes this index throw.
                if (object.getClass().getInterfaces()[0] == service) {
                    servcieObj = object;
                    break;
                }
            }
        }
        if (servcieObj == null) {
            // Second pass over the "default" list, reached when the unit-specific list had no
            // match. Here any object that is an instance of the requested type matches.
            serviceList = djDetailCustomServiceMap.get(DEFAULT_TYPE);
            if (CollectionUtils.isNotEmpty(serviceList) && service != null) {
                for (Object object : serviceList) {
                    // Because instances of subclasses and of any implemented interface also match,
                    // this can find objects that the first pass skipped; when the unit code is
                    // blank or unknown, it scans the same default list a second time.
                    if (service instanceof Class && ((Class<?>) service).isInstance(object)) {
                        servcieObj = object;
                        break;
                    }
                }
            }
        }
        return servcieObj;
    }

    /**
     * 绑定不动产项目主表
     *
     * @param project
     * @return
     */
    @Override
    public BdcXm initializeBdcXmByBdcdyh(Project project) {
        // If neither pass finds an implementation, the lookup returns null and this call throws
        // NullPointerException; the same holds for every delegating method below.
        BdcXmCustomService bdcXmCustomService = (BdcXmCustomService) getDjDetailCustomService(BdcXmCustomService.class);
        return bdcXmCustomService.initializeBdcXmByBdcdyh(project);
    }

    /**
     * 绑定存量不动产关联项目
     *
     * @param project
     * @return
     */
    @Override
    public List<BdcXmRel> initializeBdcXmRelByBdcdyh(Project project) {
        BdcXmRelCustomService bdcXmRelCustomService = (BdcXmRelCustomService) getDjDetailCustomService(BdcXmRelCustomService.class);
        return bdcXmRelCustomService.initializeBdcXmRelByBdcdyh(project);
    }

    /** 绑定存量不动产房屋信息
     * @param initVoFromParm 公用信息
     * @param bdcSpxx 已有房屋信息
     * @return
     */ 
    @Override
    public BdcSpxx initializeBdcSpxxByBdcdyh(InitVoFromParm initVoFromParm,BdcSpxx bdcSpxx) {
        BdcSpxxCustomService bdcSpxxCustomService = (BdcSpxxCustomService) getDjDetailCustomService(BdcSpxxCustomService.class);
        return bdcSpxxCustomService.initializeBdcSpxxByBdcdyh(initVoFromParm,bdcSpxx);
    }

    /** 权籍得到扩展信息
     * @param project
     * @return
     */ 
    @Override
    public BdcSjxx initializeBdcSjxxByBdcdyh(Project project) {
        return null;
    }

    /**
     * 权籍得到地籍表信息
     *
     * @param initVoFromParm
     * @return
     */
    @Override
    public BdcBdcdjb initializeBdcBdcdjbByBdcdyh(InitVoFromParm initVoFromParm) {
        BdcBdcdjbCustomService bdcBdcdjbCustomService = (BdcBdcdjbCustomService) getDjDetailCustomService(BdcBdcdjbCustomService.class);
        return bdcBdcdjbCustomService.initializeBdcBdcdjbByBdcdyh(initVoFromParm);
    }

    /**
     * 权籍得到土地基本信息
     *
     * @param initVoFromParm
     * @return
     */
    @Override
    public BdcTd initializeBdcTdByBdcdyh(InitVoFromParm initVoFromParm) {
        // The variable name refers to the register service, but the object is the land service
        // found for BdcTdCustomService.
        BdcTdCustomService bdcBdcdjbCustomService = (BdcTdCustomService) getDjDetailCustomService(BdcTdCustomService.class);
        return bdcBdcdjbCustomService.initializeBdcTdByBdcdyh(initVoFromParm);
    }

    /**
     * 权籍得到不动产单元信息
     *
     * @param initVoFromParm
     * @param bdcdjb
     * @return
     */
    @Override
    public BdcBdcdy initializeBdcdyByBdcdyh(InitVoFromParm initVoFromParm,BdcBdcdjb bdcdjb) {
        // Dispatches to the unit builder registered for this unit code, whose result can be null
        // when the project has no unit number.
        BdcBdcdyCustomService bdcBdcdyCustomService = (BdcBdcdyCustomService) getDjDetailCustomService(BdcBdcdyCustomService.class);
        return bdcBdcdyCustomService.initializeBdcBdcdyByBdcdyh(initVoFromParm,bdcdjb);
    }

    /**
     * 权籍获取权利人列表
     *
     * @param project
     * @return
     */
    @Override
    public List<BdcQlr> initializeBdcQlrByBdcdyh(Project project) {
        return null;
    }

    /**
     * 权籍获取申请人列表
     *
     * @param project
     * @return
     */
    @Override
    public List<BdcSqr> initializeBdcSqrByBdcdyh(Project project) {
        return null;
    }

    /**
     * 绑定不动产主表
     *
     * @param project
     * @return
     */
    @Override
    public List<BdcXm> initializeBdcXmByQlxx(Project project) {
        return null;
    }

    /**
     * 绑定不动产关联项目
     *
     * @param project
     * @return
     */
    @Override
    public List<BdcXmRel> initializeBdcXmRelByQlxx(Project project) {
        return null;
    }

    /**
     * 绑定不动产房屋信息
     *
     * @param project
     * @return
     */
    @Override
    public List<BdcSpxx> initializeBdcSpxxByQlxx(Project project) {
        return null;
    }

    /**
     * 权籍得到扩展信息
     *
     * @param project
     * @return
     */
    @Override
    public List<BdcSjxx> initializeBdcSjxxByQlxx(Project project) {
        return null;
    }

    /**
     * 权籍得到地籍表信息
     *
     * @param project
     * @return
     */
    @Override
    public List<BdcBdcdjb> initializeBdcBdcdjbByQlxx(Project project) {
        return null;
    }

    /**
     * 权籍得到不动产单元信息
     *
     * @param project
     * @param bdcBdcdjbList
     * @return
     */
    @Override
    public List<BdcBdcdy> initializeBdcdyByQlxx(Project project, List<BdcBdcdjb> bdcBdcdjbList) {
        return null;
    }

    /**
     * 权籍获取权利人列表
     *
     * @param project
     * @return
     */
    @Override
    public List<BdcQlr> initializeBdcQlrByQlxx(Project project) {
        return null;
    }

    /**
     * 权籍获取申请人列表
     *
     * @param project
     * @return
     */
    @Override
    public List<BdcSqr> initializeBdcSqrByQlxx(Project project) {
        return null;
    }

    @Override
    public void updateProjectQszt(String wiid) throws Exception {

    }

    @Override
    public void revertProjectQszt(String wiid) {

    }

    @Override
    public void generateProjectZs(String wiid, String sfYzdf, String sfDdy) {

    }

}
