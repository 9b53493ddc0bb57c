/*
 * Builds, for each project id in a request's data list, a description of that project's stored
 * files grouped into materials, read from the file-center node tree that PlatformUtil provides.
 * getFjxx(JSONObject) loops over the ids, and getFjxx(String) walks each project's child nodes and
 * turns them into Clxx groups. getFjxx(Node) fills each file's entry with either a download URL or
 * Base64 content, depending on the fjbcms property. The result is a list with one map per
 * requested id, keyed xmid and fjxx.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.core.model.hlw.fjxx.Clxx;
import cn.syvatec.estateplat.currency.core.model.hlw.fjxx.Fjxx;
import cn.syvatec.estateplat.currency.service.FjxxService;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.service.NodeService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class FjxxHlwService implements FjxxService {

    private static String filecenter_url = AppConfig.getProperty("fileCenter.url");
    private static String fjbcms = AppConfig.getProperty("fjbcms");

    @Override
    public Object getFjxx(JSONObject jsonObject) {
        List<Map> mapList = Lists.newArrayList();
        if (jsonObject != null && jsonObject.containsKey("data")) {
            // A missing data key gives an empty list; each element is read only for its xmid.
            List<JSONObject> xmidLsit = (List<JSONObject>) jsonObject.get("data");
            if (CollectionUtils.isNotEmpty(xmidLsit)) {
                for (JSONObject xmid : xmidLsit) {
                    Map fjxxMap = getFjxx(CommonUtil.formatEmptyValue(xmid.get("xmid")));
                    // A blank xmid still adds an empty map, which keeps one map per element.
                    mapList.add(fjxxMap);
                }
            }
        }
        return mapList;
    }

    private Map getFjxx(String proid) {
        Map map = Maps.newHashMap();
        if (StringUtils.isNotBlank(proid)) {
            map.put("xmid", proid);
            Integer projectfileId = PlatformUtil.getProjectFileId(proid);

            NodeService nodeService = PlatformUtil.getNodeService();
            List<Node> nodeList = nodeService.getChildNodes(projectfileId);
            try {
                if (CollectionUtils.isNotEmpty(nodeList)) {
                    List<Clxx> clxxList = Lists.newArrayList();
                    for (Node node : nodeList) {
                        // A type 0 node becomes a material named after the node, holding the type
                        // 1 nodes among all of its descendants; it is dropped when it has no
                        // descendants.
                        if (node.getType() == 0) {
                            Clxx clxx = new Clxx();
                            clxx.setClmc(node.getName());
                            List<Node> nodeFjList = nodeService.getAllChildNodes(node.getId());
                            if (CollectionUtils.isNotEmpty(nodeFjList)) {
                                // fs counts every descendant returned, not only the type 1 entries
                                // kept in clnr, so two files plus one other node give fs "3" with
                                // two files.
                                clxx.setFs(nodeFjList.size() + "");
                                List<Fjxx> fjxxList = Lists.newArrayList();
                                for (Node nodeFj : nodeFjList) {
                                    if (nodeFj.getType() == 1) {
                                        Fjxx fjxx = getFjxx(nodeFj);
                                        fjxxList.add(fjxx);
                                    }
                                }
                                clxx.setClnr(fjxxList);
                                clxxList.add(clxx);
                            }
                        }
                        // A type 1 node directly under the project becomes its own one-file
                        // material with fs "1".
                        if (node.getType() == 1) {
                            Clxx clxx = new Clxx();
                            clxx.setClmc(node.getName());
                            clxx.setFs("1");
                            List<Fjxx> fjxxList = Lists.newArrayList();
                            Fjxx fjxx = getFjxx(node);
                            fjxxList.add(fjxx);
                            clxx.setClnr(fjxxList);
                            clxxList.add(clxx);
                        }
                    }
                    // The fjxx key is set only when the project has child nodes, so a caller may
                    // get a map holding xmid alone.
                    map.put("fjxx", clxxList);
                }
            } catch (MalformedURLException e) {
                // Checked URL and connection errors are rethrown unchecked, which aborts the whole
                // request rather than just one file.
                throw new IllegalStateException(e);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        return map;
    }

    private Fjxx getFjxx(Node node) throws IOException {
        Fjxx fjxx = new Fjxx();
        fjxx.setFjid(node.getId().toString());
        fjxx.setFjmc(node.getName());
        // With fjbcms "1", only a file-center link is returned; with "2", the file is fetched and
        // embedded; any other value leaves just the id and name.
        if (StringUtils.equals(fjbcms, "1")) {
            fjxx.setFjurl(filecenter_url + "/file/get.do?fid=" + node.getId());
        }
        if (StringUtils.equals(fjbcms, "2")) {
            URL fileUrl = new URL(filecenter_url + "/file/get.do?fid=" + node.getId());
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            if (conn != null) {
                String base64 = cn.syvatec.estateplat.currency.util.CommonUtil.file2Base64(conn.getInputStream());
                // The JPEG data-URI prefix is added whatever the stored file's actual type is.
                base64 = "data:image/jpeg;base64," + base64;
                fjxx.setFjnr(base64);
            }
        }

        return fjxx;
    }
}
