/*
 * Fills a Spring Model, looks up roles by mc, and finds users or user ids for a role id.
 */
package cn.syvatec.estateplat.currency.service.hlw;

import java.util.List;
import java.util.Map;

import org.springframework.ui.Model;

/**
 * 外网查询操作接口
 */
public interface QueryWwsqService {

    public void initQury(Model model);

    public List<Map> getRoles(String mc);

    public Object getUsers(String role_id);

    public List<String> getUserIdListByRoleid(String roleId);
}
