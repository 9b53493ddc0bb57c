package cn.syvatec.estateplat.employment.subject.service;

import cn.syvatec.estateplat.model.employment.subject.FcjyCyztSjcl;

import java.util.List;

import org.springframework.ui.Model;

/**
 * 从业主体收件材料: the materials of an application and the materials each application kind asks for.
 */
public interface CyztClService {

    void initSjcl(String sjxxid);

    Boolean ishasproid(String sjxxid);

    void initFjclPzxxModel(Model model);

    List<FcjyCyztSjcl> getSjclListByProidandClsqlx(String proid, String sqlx);

    void addFjclmc(String sqlx, String clmc);

    void delFjclmc(String sjclid);
}
