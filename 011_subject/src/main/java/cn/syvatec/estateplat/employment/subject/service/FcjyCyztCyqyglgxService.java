/*
 * Declares link lookups by one or both company ids, a Model-filling step, a state change glzt for
 * a pair of companies, and a delete by gxid returning an int.
 */
package cn.syvatec.estateplat.employment.subject.service;

import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyglgx;

import java.util.List;

import org.springframework.ui.Model;

/**
 * 从业企业关联关系: links between companies and their states.
 */
public interface FcjyCyztCyqyglgxService {

    List<FcjyCyztCyqyglgx> getFcjyCyztCyqyglgxByCqyidOrZqyid(String cqyid, String zqyid);

    List<FcjyCyztCyqyglgx> getmzCyqyglgxByCqyidOrderglsj(String cqyid);

    void initxsglgxList(Model model);

    void changeCyqyglgxGlzt(String zqyid, String cqyid, String glzt);

    int delXsgx(String gxid);
}
