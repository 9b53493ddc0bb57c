/*
 * Replaces existing info for the project's wiid and creates a workflow node. It then inserts a
 * main project (qllx 4, sqlx 902, djlx 900, djsy "2/9") built by creatProjectYsbzServiceImpl. When
 * xmly is "3", each GdDy matching the bdcdyh, qszt "1" and qlid = gdproid gets its own change
 * project built by creatProjectDyBgdjServiceImpl from a clone of the original project. Everything
 * is inserted here through insertProjectDate, so the returned list is empty.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.mapper.BdcDyaqMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcZsMapper;
import cn.syvatec.estateplat.server.core.mapper.GdDyMapper;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.utils.Constants;

import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CreatProjectYsbzAndDydjServiceImpl extends CreatProjectDefaultServiceImpl implements CreatProjectService {
    @Autowired
    EntityMapper entityMapper;
    @Resource(name = "creatProjectYsbzServiceImpl")
    CreatProjectService creatProjectYsbzServiceImpl;
    @Resource(name = "creatProjectDyBgdjServiceImpl")
    CreatProjectService creatProjectDyBgdjServiceImpl;
    @Autowired
    BdcDyaqMapper bdcDyaqMapper;
    @Autowired
    BdcZsMapper bdcZsMapper;
    @Autowired
    GdDyMapper gdDyMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    DelProjectDydjServiceImpl delProjectDydjServiceImpl;
    @Autowired
    DelProjectZydjServiceImpl delProjectZydjServiceImpl;

    /**
     * 生成主项目及过渡抵押的抵押变更项目
     *
     * @param xmxx
     * @return
     */
    @Override
    @Transactional
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {

        Project project = null;
        Project newProject = null;

        if (xmxx instanceof Project) {
            project = (Project) xmxx;
        }
        try {
            // Cloned before the main project's type fields are overwritten, so GdDy projects start
            // from the original values; if cloning throws, the stack trace is printed and
            // newProject stays null.
            newProject = (Project) BeanUtils.cloneBean(project);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 添加项目前先删除原来的项目
        super.delOldInfo(project.getWiid());
        // 创建 workflow 实例
        String workflowProid = "";
        // Preference order: workflowProid, then proid, otherwise an empty string is passed to
        // CreatProjectNode.
        if (StringUtils.isNotBlank(project.getWorkflowProid())) {
            workflowProid = project.getWorkflowProid();
        } else if (StringUtils.isNotBlank(project.getProid())) {
            workflowProid = project.getProid();
        }
        CreatProjectNode(workflowProid);
        //获取申请类型数组
        String[] sqlxArr = getHbsqlx(xmxx);

        List<GdDy> yGdDys = null;
        Map<String, String> param = Maps.newHashMap();
        param.put("bdcDyh", project.getBdcdyh());
        param.put("qszt", "1");
        // Without gdproid the query is skipped and yGdDys stays null, so no GdDy change projects
        // are generated.
        if (StringUtils.isNoneBlank(project.getGdproid())) {
            param.put("qlid", project.getGdproid());
            yGdDys = gdDyMapper.queryGdDy(param);
        }
        //首先生成并保存主项目
        project.setQllx("4");
        project.setSqlx("902");
        project.setDjlx("900");
        project.setDjsy("2/9");
        // The main project is inserted before any GdDy change project.
        super.insertProjectDate(creatProjectYsbzServiceImpl.initVoFromOldData(project));

        if (StringUtils.equals(project.getXmly(), "3") && CollectionUtils.isNotEmpty(yGdDys)) {
            for (GdDy gdDy : yGdDys) {
                // The same newProject instance is reused on each pass; its proid and other fields
                // are overwritten each time.
                generateGdDyBgFromTransition(newProject, sqlxArr, gdDy);
            }
        }
        return new ArrayList<InsertVo>();
    }

    /**
     * 基于过渡抵押生成抵押变更登记
     *
     * @param project
     * @param sqlxArr
     * @param gdDy
     */
    private void generateGdDyBgFromTransition(Project project, String[] sqlxArr, GdDy gdDy) {
        //reset项目属性
        String proid = UUIDGenerator.generate();
        // A fresh proid separates each GdDy change project from the main project and from the
        // others.
        project.setProid(proid);
        project.setQllx("18");
        // Uses the fourth entry of Constants.DJLX_DY_BGDJ_SQLXDM as the sqlx.
        project.setSqlx(Constants.DJLX_DY_BGDJ_SQLXDM[3]);
        project.setDjlx("1000");
        project.setDjsy("13");
        // Both gdproid and yqlid take the GdDy's dyid.
        project.setGdproid(gdDy.getDyid());
        project.setYqlid(gdDy.getDyid());


        List<InsertVo> insertVos = creatProjectDyBgdjServiceImpl.initVoFromOldData(project);
        super.insertProjectDate(insertVos);
    }
}
