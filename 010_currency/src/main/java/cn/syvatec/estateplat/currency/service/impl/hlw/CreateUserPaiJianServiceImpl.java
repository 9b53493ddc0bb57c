/*
 * Chooses creator user ids for an internet application by its sqlx, registered under interface
 * code "1". getCreateUser first tries the hlwsqlxcjlx.json entry for that sqlx, then the file's
 * "default" entry, then the wwsq.pjr.userid property, and finally "0". The first non-blank result
 * is split on commas to form the returned list. An entry that also carries ryzb weights yields one
 * weighted random id instead of its whole ryids list.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.service.hlw.CreateUserService;
import cn.syvatec.estateplat.currency.util.ReadJsonFileUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class CreateUserPaiJianServiceImpl implements CreateUserService {

    private static String userids = AppConfig.getProperty("wwsq.pjr.userid");

    @Override
    public List<String> getCreateUser(GxWwSqxm gxWwSqxm) {
        String ryids = "";
        List<String> useridList = Lists.newArrayList();
        if (gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getSqlx())) {
            ryids = getCjrlxBySqlx(gxWwSqxm.getSqlx());
        }
        if (StringUtils.isBlank(ryids)) {
            ryids = userids;
        }
        if (StringUtils.isBlank(ryids)) {
            ryids = "0";
        }
        if (StringUtils.isNotBlank(ryids)) {
            // StringUtils.split drops empty tokens, so "a,,b" gives [a, b]; the list is never
            // empty because "0" was set above.
            String[] useridArr = StringUtils.split(ryids, ",");
            if (ArrayUtils.isNotEmpty(useridArr)) {
                for (String userid : useridArr) {
                    useridList.add(userid);
                }
            }
        }
        return useridList;
    }

    private String getCjrlxBySqlx(String sqlx) {
        String ryids = "";
        String mrryids = "";
        if (StringUtils.isNotBlank(sqlx)) {
            String htztZdJson = ReadJsonFileUtil.readJsonFile("conf/currency/pz/hlwsqlxcjlx.json");
            JSONArray jsonArray = JSON.parseArray(htztZdJson);
            if (jsonArray != null && jsonArray.size() > 0) {
                // The loop does not stop at a match, so a later entry with the same sqlx
                // overwrites ryids, and the "default" entry is picked up wherever it sits in the
                // file.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(jsonObject.get("sqlx")), sqlx)) {
                        ryids = CommonUtil.formatEmptyValue(jsonObject.get("ryids"));
                        if (jsonObject.containsKey("ryzb")) {
                            String ryzb = CommonUtil.formatEmptyValue(jsonObject.get("ryzb"));
                            // When ryzb is present, the configured list collapses to one chosen
                            // id; a blank ryzb makes the helper return null, which the blank check
                            // below treats like no match.
                            ryids = getRyidByRyzb(ryids, ryzb);
                        }
                    }
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(jsonObject.get("sqlx")), "default")) {
                        mrryids = CommonUtil.formatEmptyValue(jsonObject.get("ryids"));
                    }
                }
            }
        }
        if (StringUtils.isBlank(ryids)) {
            // For example, sqlx "A" with no entry of its own and a default entry of "u1,u2"
            // returns "u1,u2".
            ryids = mrryids;
        }

        return ryids;
    }

    /**
     * ryzb holds percentages matched by position to ryids. A random position and a random 1–100
     * value are drawn on each try until the position's weight is at least that value. With weights
     * "30,100", a try drawing 50 can only end on the second id.
     */
    private String getRyidByRyzb(String ryids, String ryzb) {
        if (StringUtils.isNotBlank(ryids) && StringUtils.isNotBlank(ryzb)) {
            String[] ryidArr = StringUtils.split(ryids, ",");
            // ryzbArr is indexed by positions in ryidArr, so it needs at least as many numeric
            // entries as ryids has; a non-numeric weight throws from Integer.valueOf.
            String[] ryzbArr = StringUtils.split(ryzb, ",");
            Random random = new Random();
            int index;
            int bl;
            // Drawn again on each try, so weights below 100 still let the loop end.
            int num;
            // Each try ends on position i with chance ryzb[i]/100 divided by the id count, so the
            // final odds are proportional to the weights; for "30,100" they are about 23% and 77%.
            do {
                num = random.nextInt(100) + 1;
                index = random.nextInt(ryidArr.length);
                bl = Integer.valueOf(ryzbArr[index]);
            } while (num > bl);

            return ryidArr[index];
        }

        return null;
    }

    @Override
    public String getIntetfacaCode() {
        return "1";
    }
}
