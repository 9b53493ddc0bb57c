/*
 * Loads portal menus, service-type trees, page switches, workflow node mappings and a city-by-city
 * file table from XML files, and holds them in static fields that the rest of the program reads
 * through static getters. Most files sit under the "egov.home" property with any "file:" removed,
 * plus "conf"; the city table comes from catalina.home/properties instead. A static block runs
 * every loader once, in a fixed order, when the class is first used. Each loader parses with a
 * dom4j SAXReader, copies attribute values into nested maps and lists, and then assigns a field.
 * Parameterless "set" methods rerun a loader to reload. Getters hand back the stored reference,
 * not a copy. Errors are logged and swallowed, so a field can stay null after startup.
 */
package cn.syvatec.estateplat.olcommon.service.singleton;

import com.github.dozermapper.core.DozerBeanMapperBuilder;
import com.github.dozermapper.core.Mapper;
import com.alnerex.config.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.PropertyConfigurator;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All state and behaviour are static, so the one instance that getInstance returns carries no data
 * of its own; callers can equally use the static methods directly.
 */
public class Singleton {

    public static final Logger LOGGER = LoggerFactory.getLogger(Singleton.class);
	/**
	 * Maps the "value" attribute of each top-level element in sqlxConfig.xml to the three-level
	 * list built by getSameDjlxMenu; the LinkedHashMap keeps the file's order.
	 */
	private static LinkedHashMap<String,Object> djlxList ;
    /**
     * Maps the "value" attribute of each top-level element in menuConfig.xml to a map holding
     * "option" and "service" lists, built by setSameMenuResource.
     */
    private static LinkedHashMap<String,Object> menuList ;
    /**
     * One map per top-level element of wechatMenu.xml: its groups from setWechatMenuResource, plus
     * "id" and "name" taken from its attributes.
     */
    private static List<LinkedHashMap<String,Object>> wechatMenu ;
    /**
     * Same shape as wechatMenu, but read from alipayMenu.xml.
     */
    private static List<LinkedHashMap<String,Object>> alipayMenu ;

    /**
     * One name/icon/describe/href map per child of the "main" element in wechatPicture.xml.
     */
    private static List wehcatPic ;
    /**
     * Options under adminMenu/need in adminMenu.xml, each one a map of name, icon1, icon2,
     * describe, href and value.
     */
    private static List adminMenuList ;
    /**
     * Maps the "value" attribute of each top-level element in indexConfig.xml to a map of "mine"
     * and "service", built by setSameIndexMenuResource.
     */
    private static HashMap userIndexMenu;
    /**
     * Keyed "origin_<id>_role_<id>", with each value a list of option maps from pcMenu.xml.
     */
    private static Map pcIndexMenu; //pc端首页菜单
    private static Map applyRequirement; //申请条件
    /**
     * Maps each parent's "value" attribute in processCompare.xml to the list of non-blank, trimmed
     * texts of its children.
     */
    private static Map processCompare;
    private static Map nodeCompare;//工作流和BS端节点名称对照
    /**
     * Built once in the static block by getDozerMapperBean; it is public, so it can also be read
     * or replaced without the getter.
     */
    public static Mapper dozerMapper;

    /**
     * One id/name/sqlxs map per top-level element of applicationStatisticsConfig.xml.
     */
    private static List<LinkedHashMap<String,Object>> applicationStatisticsConfig ;


    public static Map getApplyRequirement() {
        return applyRequirement;
    }

    /**
     * Takes no argument; it rereads applyRequirement.xml and leaves the old map in place if the
     * file is missing or fails to parse.
     */
    public static void setApplyRequirement() {
        getApplyRequirementResource();
    }

    public static List<LinkedHashMap<String, Object>> getAlipayMenu() {
        return alipayMenu;
    }

    /**
     * Rereads all three files handled by getWechatResource, so wechatMenu and wehcatPic are
     * reloaded along with alipayMenu.
     */
    public static void setAlipayMenu() {
        getWechatResource();
    }

    public static HashMap getUserIndexMenu() {
        return userIndexMenu;
    }

    /**
     * Reruns getMenuResource, which also replaces menuList and adminMenuList from their own files.
     */
    public static void setUserIndexMenu() {
        getMenuResource();
    }
    public static List getAdminMenuList() {
        return adminMenuList;
    }

    /**
     * Same reload as setUserIndexMenu: all three menu files are read again, not just
     * adminMenu.xml.
     */
    public static void setAdminMenuList() {
        getMenuResource();
    }

    public static List getWehcatPic() {
        return wehcatPic;
    }

    /**
     * Reloads the Alipay and WeChat menus along with the picture list, because getWechatResource
     * handles all three files.
     */
    public static void setWehcatPic() {
        getWechatResource();
    }

    public static List<LinkedHashMap<String, Object>> getWechatMenu() {
        return wechatMenu;
    }

    /**
     * Reloads all three files handled by getWechatResource, as setAlipayMenu and setWehcatPic do.
     */
    public static void setWechatMenu() {
        getWechatResource();
    }
    public static LinkedHashMap<String, Object> getDjlxList() {
        return djlxList;
    }

    public static void setDjlxList() {
        // Rereads sqlxConfig.xml; on a missing file or a parse error the previous map stays.
        getDjlxResource();
    }

    public static Map getPcIndexMenu() {
        return pcIndexMenu;
    }

    public static void setPcIndexMenu() {
        // Rereads pcMenu.xml; unlike most loaders, a missing file replaces the map with an empty
        // one.
        getPcMenuResource();
    }

    public static LinkedHashMap<String, Object> getMenuList() {
        return menuList;
    }

    public static void setMenuList() {
        // Reruns getMenuResource, so userIndexMenu and adminMenuList are reloaded as well.
        getMenuResource();
    }

    public static Mapper getDozerMapper() {
        return dozerMapper;
    }

    public static Map getProcessCompare() {
        return processCompare;
    }

    /**
     * Unlike the parameterless setters, this stores the caller's map directly and reads no file.
     */
    public static void setProcessCompare(Map processCompare) {
        Singleton.processCompare = processCompare;
    }

    public static Map getNodeCompare() {
        return nodeCompare;
    }

    /**
     * Stores the given map as is; it is not parsed from nodeCompare.xml.
     */
    public static void setNodeCompare(Map nodeCompare) {
        Singleton.nodeCompare = nodeCompare;
    }
    public static List<LinkedHashMap<String, Object>> getApplicationStatisticsConfig() {
        return applicationStatisticsConfig;
    }

    public static void setApplicationStatisticsConfig() {
        // Rereads applicationStatisticsConfig.xml into a new list; the old list is kept if the
        // file is absent.
        applicationStatisticsConfig();
    }

    static{
    	// Each loader catches its own exceptions inside its try block, so one bad file does not
    	// stop the next loader. initLogRecord runs fourth, so anything the first three loaders log
    	// happens before those log4j properties are applied. A property lookup that throws before
    	// a try (for example a null "egov.home") would escape and fail class initialisation.
    	processCompare();
        setApplyRequirement();
        nodeCompare();
    	initLogRecord();
		getDjlxResource();
		getMenuResource();
		getWechatResource();
		getBjjdResource();
		getFunctionalResource();
		getPcMenuResource();
        getDozerMapperBean();
        applicationStatisticsConfig();
	}

    /**
     * Private, so the only instance is the one created in the field below.
     */
    private Singleton() { }
    
    /**
     * Static initialisers run in textual order, so this instance is created after the static
     * block; none of the loaders use it.
     */
    private static Singleton singleton = new Singleton();
    /**
     * Has no initialiser on purpose: the static block above has already filled it through
     * getFunctionalResource, and an "= null" here would run later and wipe that value. The same
     * holds for cityMap further down.
     */
    private static LinkedHashMap<String,Map<String,Object>> pageMapList;
    public static Singleton getInstance() {
        return singleton;
    }

    /**
     * Walks three levels: each root child is a page keyed by its "name", each grandchild is keyed
     * by its "value", and each great-grandchild adds name to value. For example, <p name="A"><t
     * value="01"><d name="x" value="1"/></t></p> gives {A={01={x=1}}}. HashMaps are used, so a
     * repeated name keeps the last one read.
     */
    private static void getApplyRequirementResource() {
        // The property has "file:" stripped and "conf" appended with no separator in between, so
        // the property must end in one: "file:/opt/egov/" gives
        // "/opt/egov/conf/applyRequirement.xml". This line is outside the try.
        String path = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "applyRequirement.xml";
        try {
            SAXReader reader = new SAXReader();
            LOGGER.info("getApplyRequirementResource:{}",path);
            File file = new File(path);
            if(file.exists()) {
                Document doc;
                // Reads through an explicit UTF-8 reader rather than handing the File to the
                // parser. The stream is closed by try-with-resources before the tree is walked.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                    doc = reader.read(in);
                }
                Element root = doc.getRootElement();
                Iterator it = root.elementIterator();
                Map applyRequireMap=new HashMap();
                while (it.hasNext()) {
                    Element element = (Element) it.next();
                    Iterator sqlxinner = element.elementIterator();
                    Map sqlxMap=new HashMap();
                    while (sqlxinner.hasNext()) {
                        Element elementcontent = (Element) sqlxinner.next();
                        Iterator contentinner = elementcontent.elementIterator();
                        Map detailMap=new HashMap();
                        while (contentinner.hasNext()) {
                            Element detail = (Element) contentinner.next();
                            String contentName=detail.attributeValue("name");
                            String contentValue=detail.attributeValue("value");
                            detailMap.put(contentName,contentValue);
                        }
                        String sqlx=elementcontent.attributeValue("value");
                        sqlxMap.put(sqlx,detailMap);
                    }
                    String pageName=element.attributeValue("name");
                    applyRequireMap.put(pageName,sqlxMap);
                }
                // Assigned only after the whole walk finishes, so a parse error keeps the previous
                // map.
                applyRequirement=applyRequireMap;
            }

        } catch (Exception e) {
            LOGGER.error("getApplyRequirementResource,读取配置文件，{},出错：{}",path, e);
        }
    }

    /**
     * Handles three files inside one try: Alipay, then WeChat, then pictures. An exception in an
     * earlier file skips the files after it, and fields already assigned in this call keep their
     * new values.
     */
    private static void getWechatResource() {
        String menuPath = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "wechatMenu.xml";
        String alipayPath = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "alipayMenu.xml";
        String picPath = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "wechatPicture.xml";
        try {
            SAXReader reader = new SAXReader();
            LOGGER.info("getWechatResource:menuPath:{}alipayPath:{}picPath:{}",menuPath,alipayPath,picPath);
            File file = new File(menuPath);
            File alipay_file = new File(alipayPath);
            File file_pic = new File(picPath);
            //支付宝菜单
            if(alipay_file.exists()){
                Document doc = reader.read(alipay_file);
                Element element = doc.getRootElement();
                Iterator it = element.elementIterator();//获取itemList
                List list = new ArrayList();
                while (it.hasNext()) {
                    LinkedHashMap allMap = new LinkedHashMap();
                    Element ele = (Element) it.next();//获取item
                    String key = ele.getName();
                    String value = ele.attributeValue("value");
                    String name = ele.attributeValue("name");
                    // The child's own tag name is passed back in, and setWechatMenuResource looks
                    // it up with element(key), which returns the first child of that name. If two
                    // siblings share a tag, both entries get the first one's groups.
                    HashMap menu = setWechatMenuResource(element,key);
                    allMap.putAll(menu);
                    // "id" and "name" are put after the group entries, so they overwrite any group
                    // whose tag is literally "id" or "name".
                    allMap.put("id",value);
                    allMap.put("name",name);
                    list.add(allMap);
                }
                alipayMenu = list;
            }
           //微信菜单
            if(file.exists()) {
                Document doc = reader.read(file);
                Element element = doc.getRootElement();//获取wechatMenu
                Iterator it = element.elementIterator();//获取itemList
                List list = new ArrayList();
                while (it.hasNext()) {
                    LinkedHashMap allMap = new LinkedHashMap();
                    Element ele = (Element) it.next();//获取item
                    String key = ele.getName();
                    String value = ele.attributeValue("value");
                    String name = ele.attributeValue("name");
                    // As in the Alipay block, the groups come from the first root child that has
                    // this tag name.
                    HashMap menu = setWechatMenuResource(element,key);
                    allMap.putAll(menu);
                    allMap.put("id",value);
                    allMap.put("name",name);
                    list.add(allMap);
                }
                wechatMenu = list;
            }
            //微信专区-不动产服务
            if(file_pic.exists()){
                Document doc = reader.read(file_pic);
                Element element = doc.getRootElement();
                // If there is no "main" element this returns null, and the next line throws. The
                // catch logs it and wehcatPic keeps its old value.
                Element element_pic = element.element("main");
                Iterator it = element_pic.elementIterator();
                List list = new ArrayList();
                while (it.hasNext()){
                    Element ele = (Element) it.next();
                    String name = ele.attributeValue("name");
                    String icon = ele.attributeValue("icon");
                    String desc = ele.attributeValue("describe");
                    String href = ele.attributeValue("href");
                    Map map = new HashMap();
                    map.put("name",name);
                    map.put("icon",icon);
                    map.put("describe",desc);
                    map.put("href",href);
                    list.add(map);
                }
                wehcatPic = list;
            }
        } catch (Exception e) {
            LOGGER.error("getWechatResource,读取配置文件:{},{},{}出错：{}", menuPath,alipayPath,picPath, e);
        }
    }

    /**
     * Finds the first child of element named key. Each of that child's children becomes a map
     * entry keyed by its tag name, whose value is a list of ten-attribute maps, one per
     * grandchild. For example, <m><g><o name="n"/></g></m> with key "m" gives {g=[{name=n,
     * icon=null, ...}]}. Missing attributes are stored as null. A repeated group tag overwrites
     * the earlier list. A blank key returns an empty map.
     */
    private static HashMap setWechatMenuResource(Element element,String key) {
        HashMap hashMap = new HashMap();
        if(StringUtils.isNotBlank(key)){
            Element ele = element.element(key);
            Iterator it = ele.elementIterator();
            while (it.hasNext()){
                List list = new ArrayList();
                Element element1 =  (Element)it.next();
                String upname = element1.getName();
                Iterator iterator = element1.elementIterator();
                while (iterator.hasNext()){
                    Map map = new HashMap();
                    Element element2 = (Element) iterator.next();
                    String name = element2.attributeValue("name");
                    String icon =element2.attributeValue("icon");
                    String desc = element2.attributeValue("describe");
                    String href = element2.attributeValue("href");
                    String islogin = element2.attributeValue("islogin");
                    String isFaceRecognition = element2.attributeValue("isFaceRecognition");
                    String iskaifang = element2.attributeValue("iskaifang");
                    String isNew = element2.attributeValue("isNew");
                    String topc = element2.attributeValue("topc");
                    String botc = element2.attributeValue("botc");
                    map.put("name",name);
                    map.put("icon",icon);
                    map.put("describe",desc);
                    map.put("href",href);
                    map.put("islogin",islogin);
                    map.put("isFaceRecognition",isFaceRecognition);
                    map.put("iskaifang",iskaifang);
                    map.put("isNew",isNew);
                    map.put("topc",topc);
                    map.put("botc",botc);
                    list.add(map);
                }
                hashMap.put(upname,list);
            }
        }

        return hashMap;
    }

    /**
     * Handles adminMenu.xml, menuConfig.xml and indexConfig.xml inside one try, in that order. An
     * exception while reading one file skips the files after it.
     */
    private static void getMenuResource() {
        String menupath = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "menuConfig.xml";
        String adminMenu = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "adminMenu.xml";
        String indexMenu = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "indexConfig.xml";
        LOGGER.info("getMenuResource:menuPath:{}alipayPath:{}picPath:{}",
                menupath, adminMenu, indexMenu);
        try {
            SAXReader reader = new SAXReader();
            File file = new File(menupath);
            File admin_file = new File(adminMenu);
            File index_file = new File(indexMenu);
            //原始的我要办理菜单---个人办理
            if(admin_file.exists()){
                Document admin_menu = reader.read(admin_file);
                Element root_doc = admin_menu.getRootElement();
                Element root_admin_menu=root_doc.element("adminMenu");
                Element needMenu = root_admin_menu.element("need");
                Iterator it = needMenu.elementIterator();
                List needList = new ArrayList();
                while (it.hasNext()){
                    Map map = new HashMap();
                    Element element2 = (Element) it.next();
                    String name = element2.attributeValue("name");
                    // The hyphenated XML attributes icon-1 and icon-2 are stored under the keys
                    // icon1 and icon2.
                    String icon_1 =element2.attributeValue("icon-1");
                    String icon_2 = element2.attributeValue("icon-2");
                    String desc = element2.attributeValue("describe");
                    String href = element2.attributeValue("href");
                    String value = element2.attributeValue("value");
                    map.put("name",name);
                    map.put("icon1",icon_1);
                    map.put("icon2",icon_2);
                    map.put("describe",desc);
                    map.put("href",href);
                    map.put("value",value);
                    needList.add(map);
                }
                adminMenuList=needList;
            }
            //个人办事，企业办事---右边的
            if(file.exists()) {
                Document menu_doc = reader.read(file);
                Element root_doc = menu_doc.getRootElement();
                Iterator it = root_doc.elementIterator();
                LinkedHashMap allMap = new LinkedHashMap();
                while (it.hasNext()) {
                    Element ele = (Element) it.next();
                    String key = ele.getName();
                    String value = ele.attributeValue("value");
                    LinkedHashMap menu = setSameMenuResource(root_doc, key);//需要有序的list---menu
                    allMap.put(value, menu);
                }
                menuList = allMap;
            }
            //用户界面index_
            if(index_file.exists()){
                Document doc = reader.read(index_file);
                Element root_ele = doc.getRootElement();
                Iterator it = root_ele.elementIterator();
                LinkedHashMap allMap = new LinkedHashMap();
                while (it.hasNext()){
                    Element element = (Element) it.next();
                    String key = element.getName();
                    String value = element.attributeValue("value");
                    // As with menuConfig.xml, the lookup by tag name means siblings sharing a tag
                    // all get the first sibling's menu.
                    LinkedHashMap menu = setSameIndexMenuResource(root_ele,key);//需要有序的list---menu
                    allMap.put(value,menu);
                }
                userIndexMenu = allMap;
            }
        } catch (Exception e) {
            LOGGER.error("getMenuResource，读取配置文件，{}，{}，{}，出错：{}", menupath, adminMenu, indexMenu, e);
        }
    }

    /**
     * Needs both "myoptions" and "service" under the role element. Only their children named
     * "option" are read, taking the name from the trimmed element text plus the href and validate
     * attributes. Result: {option=[...], service=[...]}. If a section is missing, the
     * NullPointerException aborts the rest of getMenuResource, including indexConfig.xml.
     */
    private static LinkedHashMap setSameMenuResource(Element root_doc, String role) {
        Element personEle = root_doc.element(role);
        Element myoptionsEle = personEle.element("myoptions");
        // The name filter means any other child tags inside myoptions or service are ignored.
        Iterator it_opt = myoptionsEle.elementIterator("option");
        Element serviceEle = personEle.element("service");
        Iterator it_ser = serviceEle.elementIterator("option");
        LinkedHashMap<String, Object> personMenu = new LinkedHashMap<String, Object>();
        List optionLst = new ArrayList();
        List serviceLst = new ArrayList();
        while (it_opt.hasNext()) {
            LinkedHashMap optionMenu = new LinkedHashMap();
            Element opt = (Element) it_opt.next();
            String name = opt.getTextTrim();
            String href = opt.attributeValue("href");
            String validate = opt.attributeValue("validate");
            optionMenu.put("name", name);
            optionMenu.put("href", href);
            optionMenu.put("validate", validate);
            optionLst.add(optionMenu);
        }
        while(it_ser.hasNext()){
            LinkedHashMap serviceMenu = new LinkedHashMap();
            Element opt = (Element) it_ser.next();
            String name = opt.getTextTrim();
            String href = opt.attributeValue("href");
            String validate = opt.attributeValue("validate");
            serviceMenu.put("name",name);
            serviceMenu.put("href",href);
            serviceMenu.put("validate",validate);
            serviceLst.add(serviceMenu);
        }
        personMenu.put("option",optionLst);
        personMenu.put("service",serviceLst);
        return personMenu;
    }

    /**
     * Reads "mine" (any child tag) into a list and "service" into a map keyed by each child's tag
     * name, renaming name and value to the keys "mc" and "dm". For example, <mine><a name="X"
     * value="01" icon1="p" icon2="q"/></mine> gives mine=[{icon1=p, icon2=q, mc=X, dm=01, ...}].
     * Both sections must exist, or it throws.
     */
    private static LinkedHashMap setSameIndexMenuResource(Element root_doc, String role) {
        Element personEle = root_doc.element(role);
        Element myoptionsEle = personEle.element("mine");
        Iterator it_opt = myoptionsEle.elementIterator();
        Element serviceEle = personEle.element("service");
        Iterator it_service = serviceEle.elementIterator();
        LinkedHashMap personMenu = new LinkedHashMap();
        LinkedHashMap serviceMap = new LinkedHashMap();
        List optionLst = new ArrayList();
        while (it_opt.hasNext()) {
            LinkedHashMap optionMenu = new LinkedHashMap();
            Element opt = (Element) it_opt.next();
            String name = opt.attributeValue("name");
            String icon = opt.attributeValue("icon");
            // A non-blank "icon" is used alone; otherwise both icon1 and icon2 are stored, even
            // when they are null.
            if(StringUtils.isNotBlank(icon)){
                optionMenu.put("icon",icon);
            }else{
                String icon1 = opt.attributeValue("icon1");
                String icon2 = opt.attributeValue("icon2");
                optionMenu.put("icon1", icon1);
                optionMenu.put("icon2", icon2);
            }
            String value = opt.attributeValue("value");
            String describe = opt.attributeValue("describe");
            String href = opt.attributeValue("href");
            String validate = opt.attributeValue("validate");
            optionMenu.put("mc", name);
            optionMenu.put("dm", value);
            optionMenu.put("describe", describe);
            optionMenu.put("validate", validate);
            optionMenu.put("href",href);
            optionLst.add(optionMenu);
        }
        // The entries are keyed by tag name, so two service children with the same tag leave only
        // the later one, at the first one's position.
        while (it_service.hasNext()){
            LinkedHashMap map = new LinkedHashMap();
            Element service_ele = (Element) it_service.next();
            String name = service_ele.getName();
            String service_name = service_ele.attributeValue("name");
            String icon = service_ele.attributeValue("icon");
            String value = service_ele.attributeValue("value");
            String describe = service_ele.attributeValue("describe");
            String href = service_ele.attributeValue("href");
            String validate = service_ele.attributeValue("validate");
            //inner
            Iterator inner = service_ele.elementIterator();
            List optionList = new ArrayList();
            while(inner.hasNext()){
                LinkedHashMap innerMap = new LinkedHashMap();
                Element option = (Element)inner.next();
                String option_name = option.attributeValue("name");
                String option_icon = option.attributeValue("icon");
                if(StringUtils.isNotBlank(option_icon)){
                    innerMap.put("icon",option_icon);
                }
                else {
                    String option_icon1 = option.attributeValue("icon1");
                    String option_icon2 = option.attributeValue("icon2");
                    innerMap.put("icon1",option_icon1);
                    innerMap.put("icon2",option_icon2);
                }
                String option_value = option.attributeValue("value");
                String option_describe = option.attributeValue("describe");
                String option_validate = option.attributeValue("validate");
                String option_href = option.attributeValue("href");
                innerMap.put("mc",option_name);
                innerMap.put("dm",option_value);
                innerMap.put("describe",option_describe);
                innerMap.put("validate",option_validate);
                innerMap.put("href",option_href);
                optionList.add(innerMap);
            }
            map.put("mc",service_name);
            // At the service level only "icon" is stored; there is no icon1/icon2 fallback here,
            // unlike the inner options.
            map.put("icon",icon);
            map.put("dm",value);
            map.put("describe",describe);
            map.put("validate",validate);
            map.put("href",href);
            // "next_level" is added only when the service has child options; callers must cope
            // with it being absent.
            if(optionList.size()>0){
                map.put("next_level",optionList);
            }
            serviceMap.put(name,map);
        }
        personMenu.put("mine",optionLst);
        personMenu.put("service",serviceMap);
        return personMenu;
    }

    /**
     * Builds a LinkedHashMap from each root child's "value" attribute to the list from
     * getSameDjlxMenu(root, child tag). A missing file or a parse error leaves djlxList unchanged.
     */
    private static void getDjlxResource() {
        String filepath = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "sqlxConfig.xml";
        LOGGER.info("getDjlxResource:{}",filepath);
         try {
            SAXReader reader = new SAXReader();
             File file = new File(filepath);
             if(file.exists()) {
                 Document doc = reader.read(file);
                 Element root = doc.getRootElement();
                 Iterator it = root.elementIterator();
                 LinkedHashMap allMap = new LinkedHashMap();
                 while (it.hasNext()) {
                     Element ele = (Element) it.next();
                     String key = ele.getName();
                     String value = ele.attributeValue("value");
                     List djlx = getSameDjlxMenu(root, key);
                     allMap.put(value, djlx);
                 }
                 djlxList =allMap;
             }
        } catch (Exception e) {
            LOGGER.error("getDjlxResource，读取配置文件,{},出错：{}",filepath,e);
        }
    }

    /**
     * Public, and needs an element whose first child named role exists. Reads three nested levels
     * (category, sub-type, sub-sub-type) into maps with the keys dm, icon1, icon2, mc, describe,
     * validate and href. Elements nested deeper than the third level are ignored. For example, <c
     * value="1"><s value="11"/></c> gives [{dm=1, lower_level=[{dm=11, lower_level="", ...}],
     * ...}].
     */
    public static List getSameDjlxMenu(Element root_doc,String role){
        Element personEle=root_doc.element(role);
        Iterator it=personEle.elementIterator();
        ArrayList djlxLst=new ArrayList();
        while(it.hasNext()){
            Element djlxEle=(Element)it.next();
            String djlxmc = djlxEle.attributeValue("name");
            String icon1 = djlxEle.attributeValue("icon1");//设置icon
            String icon2 = djlxEle.attributeValue("icon2");
            String djlxdm = djlxEle.attributeValue("value");
            String describe = djlxEle.attributeValue("describe");
            String href = djlxEle.attributeValue("href");
            Iterator sqlxinner = djlxEle.elementIterator();
            ArrayList sqlxLst=new ArrayList();
            while(sqlxinner.hasNext()){
                Element element_sqlx = (Element)sqlxinner.next();
                String sqlxmc = element_sqlx.attributeValue("name");
                String icon1_sqlx = element_sqlx.attributeValue("icon1");//设置icon
                String icon2_sqlx = element_sqlx.attributeValue("icon2");
                String sqlxdm = element_sqlx.attributeValue("value");
                String describe_sqlx = element_sqlx.attributeValue("describe");
                String href_sqlx = element_sqlx.attributeValue("href");
                //剩下的section
                Iterator zhsqlxinner = element_sqlx.elementIterator();
                List zhsqlxLst=new ArrayList();
                while(zhsqlxinner.hasNext()){
                    Element element_zhsqlx = (Element)zhsqlxinner.next();
                    String zhsqlxmc = element_zhsqlx.attributeValue("name");
                    String zhicon1_sqlx = element_zhsqlx.attributeValue("icon1");//设置icon
                    String zhicon2_sqlx = element_zhsqlx.attributeValue("icon2");
                    String zhsqlxdm = element_zhsqlx.attributeValue("value");
                    String zhdescribe_sqlx = element_zhsqlx.attributeValue("describe");
                    String zhhref_sqlx = element_zhsqlx.attributeValue("href");
                    Map resultMap_zhsqlx= new HashMap();
                    resultMap_zhsqlx.put("dm", zhsqlxdm);
                    resultMap_zhsqlx.put("icon1", zhicon1_sqlx);
                    resultMap_zhsqlx.put("icon2", zhicon2_sqlx);
                    resultMap_zhsqlx.put("mc", zhsqlxmc);
                    resultMap_zhsqlx.put("describe",zhdescribe_sqlx);
                    // validate is set to "Y" at every level; no validate attribute is read from
                    // the file.
                    resultMap_zhsqlx.put("validate","Y");
                    resultMap_zhsqlx.put("href",zhhref_sqlx);
                    zhsqlxLst.add(resultMap_zhsqlx);
                }
                Map resultMap_sqlx=new HashMap();
                resultMap_sqlx.put("dm", sqlxdm);
                resultMap_sqlx.put("icon1", icon1_sqlx);
                resultMap_sqlx.put("icon2", icon2_sqlx);
                resultMap_sqlx.put("mc", sqlxmc);
                resultMap_sqlx.put("describe",describe_sqlx);
                resultMap_sqlx.put("validate","Y");
                resultMap_sqlx.put("href",href_sqlx);
                // "lower_level" is a list when there are children and an empty string when there
                // are none, so readers must check its type. The third level never gets this key.
                if(zhsqlxLst.size()>0) {
                    resultMap_sqlx.put("lower_level", zhsqlxLst);
                }else{
                    resultMap_sqlx.put("lower_level", "");
                }
                sqlxLst.add(resultMap_sqlx);
            }


            Map resultMap_djlx=new HashMap();
            resultMap_djlx.put("dm", djlxdm);
            resultMap_djlx.put("icon1", icon1);
            resultMap_djlx.put("icon2", icon2);
            resultMap_djlx.put("mc", djlxmc);
            resultMap_djlx.put("describe",describe);
            resultMap_djlx.put("validate","Y");
            resultMap_djlx.put("href",href);
                if(sqlxLst.size()>0) {
                    resultMap_djlx.put("lower_level", sqlxLst);
                }else{
                    resultMap_djlx.put("lower_level", "");
                }
            djlxLst.add(resultMap_djlx);
        }
        return djlxLst;
    }

    /**
     * Four levels: city name, then county name, then registration-type name, then a map of
     * application-type name to file url. Built by getBjjdResource.
     */
    private static LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>>> cityMap;
    public static LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>>> getCityMap() {
        return cityMap;
    }

    /**
     * Replaces the table with the caller's map; it is not reread from the file.
     */
    public static void setCityMap(LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>>> cityMap) {
        Singleton.cityMap = cityMap;
    }

    /**
     * Unlike the other loaders, this reads from the catalina.home system property. If that
     * property is unset, the concatenation gives "null/properties/applicationConfig.xml", the
     * existence check fails and nothing is loaded. There is no parameterless reload method; only
     * the static block and setCityMap change cityMap.
     */
    private static void getBjjdResource() {
        try {
            SAXReader reader = new SAXReader();
            String path = System.getProperty("catalina.home") + "/properties/applicationConfig.xml";
            LOGGER.info("getBjjdResource:{}",path);
            if(new File(path).exists()) {
                Document doc = reader.read(new File(path));
                Element root = doc.getRootElement();
                Iterator it = root.elementIterator();
                // The field is replaced with an empty map before the walk, so readers can see it
                // partly filled, and an exception midway leaves only the cities parsed so far.
                cityMap = new LinkedHashMap<String,LinkedHashMap<String,LinkedHashMap<String,LinkedHashMap<String,String>>>>();
                while (it.hasNext()) {
                    Element element = (Element) it.next();
                    LOGGER.info("城市: " + element.attributeValue("name"));
                    String city=element.attributeValue("name");
                    Iterator cityinner = element.elementIterator();
                    LinkedHashMap<String,LinkedHashMap<String,LinkedHashMap<String,String>>> countyMap=new LinkedHashMap<String,LinkedHashMap<String,LinkedHashMap<String,String>>>();
                    while (cityinner.hasNext()) {
                        Element elementcounty = (Element) cityinner.next();
                        LOGGER.info("区县: " + elementcounty.attributeValue("name"));
                        String county=elementcounty.attributeValue("name");
                        Iterator countyinner =  elementcounty.elementIterator();
                        LinkedHashMap<String,LinkedHashMap<String,String>> djlxMap=new LinkedHashMap<String,LinkedHashMap<String,String>>();
                        while (countyinner.hasNext()) {
                            Element elementdjlx = (Element) countyinner.next();
                            LOGGER.info("登记类型: " + elementdjlx.attributeValue("name"));
                            String djlx=elementdjlx.attributeValue("name");
                            // There is one map per registration type, shared by all the
                            // application types under it.
                            LinkedHashMap<String,String> sqlxMap=new LinkedHashMap<String,String>();
                            Iterator djlxinner =  elementdjlx.elementIterator();
                            while (djlxinner.hasNext()) {
                                Element elementsqlx = (Element) djlxinner.next();
                                LOGGER.info("申请类型: " + elementsqlx.attributeValue("name"));
                                String sqlx=elementsqlx.attributeValue("name");
                                Iterator sqlxinner =  elementsqlx.elementIterator();
                                while (sqlxinner.hasNext()) {
                                    Element elementfile = (Element) sqlxinner.next();
                                    LOGGER.info("文件: " + elementfile.attributeValue("url"));
                                    String filepath=elementfile.attributeValue("url");
                                    // Each file child puts its url under the same application-type
                                    // key, so when there are several files the last url wins; an
                                    // application type with no file children adds no entry.
                                    sqlxMap.put(sqlx,filepath);
                                }
                            }
                            djlxMap.put(djlx, sqlxMap);
                        }
                        countyMap.put(county,djlxMap);
                    }
                    cityMap.put(city, countyMap);
                }
            }
        } catch (Exception e) {
            LOGGER.error("getBjjdResource,读取配置文件properties/applicationConfig.xml出错：{}",e);
        }
    }

    public static LinkedHashMap<String, Map<String,Object>> getPageMapList() {
        return pageMapList;
    }

    /**
     * Rereads functionalConfig.xml into a fresh map.
     */
    public static void setPageMapList() {
        getFunctionalResource();
    }

    /**
     * Each root child is a page keyed by "name". Each page child either has children, giving value
     * to a map of name to value, or is a leaf, giving name to value. The two value types can be
     * mixed: <p name="P"><a name="x" value="1"/><g value="G"><b name="y" value="2"/></g></p> gives
     * {P={x=1, G={y=2}}}. The file is read as UTF-8, as in getApplyRequirementResource.
     */
    private static void getFunctionalResource() {
        String path = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "functionalConfig.xml";
        try {
            SAXReader reader = new SAXReader();
            LOGGER.info("getFunctionalResource:{}",path);
            File file = new File(path);
            if(file.exists()) {
                Document doc;
                try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                    doc = reader.read(in);
                }
                Element root = doc.getRootElement();
                Iterator it = root.elementIterator();
                // Unlike cityMap, the map is filled locally and published only after the whole
                // file parses, so a failure part way through leaves the earlier map untouched.
                LinkedHashMap<String, Map<String, Object>> pageMap = new LinkedHashMap<String, Map<String, Object>>();
                while (it.hasNext()) {
                    Element element = (Element) it.next();
                    String functional=element.attributeValue("name");
                    LOGGER.info("功能配置页面: " + functional);
                    Iterator cityinner = element.elementIterator();
                    Map<String,Object> gnMap = new HashMap<String,Object>();
                    while (cityinner.hasNext()) {
                        Element elementcontent = (Element) cityinner.next();
                        Iterator contentinner = elementcontent.elementIterator();
                        String secondValue = elementcontent.attributeValue("value");
                        // Having child elements decides the branch: the "value" attribute becomes
                        // the key for a nested map; otherwise the "name" attribute is the key and
                        // "value" is the string stored.
                        if(contentinner.hasNext()) {
                            Map<String, Object> detailMap = new HashMap<String, Object>();
                            while (contentinner.hasNext()) {
                                Element elementcounty = (Element) contentinner.next();
                                String gnName = elementcounty.attributeValue("name");
                                String gnValue = elementcounty.attributeValue("value");
                                detailMap.put(gnName, gnValue);
                                LOGGER.info(gnName + "功能配置功能:" + gnValue);
                            }
                            gnMap.put(secondValue,detailMap);
                        }else{
                            String gnName = elementcontent.attributeValue("name");
                            gnMap.put(gnName,secondValue);
                        }
                    }
                    pageMap.put(functional,gnMap);
                }
                pageMapList = pageMap;
            }
        } catch (Exception e) {
            LOGGER.error("getFunctionalResource,读取配置文件,{},出错：{}",path,e);
        }
    }

    /*
    获取pc端显示的：我要办理菜单
     */
    private static void getPcMenuResource(){
        // Walks root, then origin elements, then role elements, then "need", then options. Each
        // option list is stored under "origin_" + origin id + "_role_" + role id; origin 1 with
        // role 2 gives "origin_1_role_2". Only name, icon, describe and href are kept.
        String pcMenu = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "pcMenu.xml";
        LOGGER.info("getPcMenuResource:{}",pcMenu);
        try {
            SAXReader reader = new SAXReader();
            File pcMenu_file = new File(pcMenu);//路径可以在这里改
            // The map is created before the existence check, so a missing pcMenu.xml still assigns
            // an empty map rather than keeping the old one.
            Map rolesMap = new HashMap();
            if (pcMenu_file.exists()) {
                Document pc_menu = reader.read(pcMenu_file);
                Element origin_doc = pc_menu.getRootElement();
                Iterator origins = origin_doc.elementIterator();
                while (origins.hasNext()) {
                    Element element2 = (Element) origins.next();
                    String originId = element2.attributeValue("id");
                    Iterator roles = element2.elementIterator();//将父角色取出
                    while (roles.hasNext()) {
                        Element element3 = (Element) roles.next();//获取角色
                        String roleId = element3.attributeValue("id");
                        // A role without a "need" child makes the next line throw; the catch keeps
                        // the previous pcIndexMenu.
                        Element needMenu = element3.element("need");//获取子角色的选项
                        Iterator it = needMenu.elementIterator();
                        List needList = new ArrayList();
                        while (it.hasNext()) {
                            Map optionMap = new HashMap();
                            Element option = (Element) it.next();//获取具体选项
                            String name = option.attributeValue("name");
                            String icon_1 = option.attributeValue("icon-1");
                            String desc = option.attributeValue("describe");
                            String href = option.attributeValue("href");
                            String value = option.attributeValue("value");
                            optionMap.put("name", name);
                            // The icon-1 attribute is stored under the plain key "icon".
                            optionMap.put("icon", icon_1);
                            optionMap.put("describe", desc);
                            optionMap.put("href", href);
                            needList.add(optionMap);//添加选项
                        }

                        // The same origin and role ids appearing twice overwrite the earlier list.
                        rolesMap.put("origin_" + originId + "_role_" + roleId, needList);
                    }
                }
            }
            pcIndexMenu = rolesMap;
        } catch (Exception e) {
            LOGGER.error("加载PC端我要办{},失败:{}",pcMenu, e);
        }
    }

    /**
     * buildDefault creates a Mapper with no custom mapping files, so only Dozer's default field
     * matching applies.
     */
    private static void getDozerMapperBean(){
        dozerMapper = DozerBeanMapperBuilder.buildDefault();
    }
    private static void processCompare(){
    	
    	// Builds the path from egov.home and conf, as most loaders do; this line is outside the
    	// try.
    	String path = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "processCompare.xml";
        
        LOGGER.info("getPcMenuResource:{}",path);
        try {
            SAXReader reader = new SAXReader();
            File file = new File(path);
            if(file.exists()){
            	Document document = reader.read(file);
				Element rootElement = document.getRootElement();
				Iterator iterator = rootElement.elementIterator();
				LinkedHashMap map = new LinkedHashMap();
				// Maps each root child's "value" attribute to the trimmed texts of its children,
				// dropping blank ones. For example, <p value="A"><n>x</n><n> </n></p> gives
				// {A=[x]}. A repeated value replaces the earlier list and keeps the first
				// position.
				while(iterator.hasNext()){
					Element parentEle = (Element) iterator.next();
					String parentTree = parentEle.attributeValue("value");
					Iterator sonIterator = parentEle.elementIterator();
					List<String> sonList = new ArrayList<String>();
					while(sonIterator.hasNext()){
						Element sonEle = (Element) sonIterator.next();
						String sonTree = sonEle.getTextTrim();
						if(StringUtils.isNotBlank(sonTree)){
							sonList.add(sonTree);
						}
					}
					map.put(parentTree, sonList);
				}
				// Assigned only when the file exists and parses fully; otherwise the earlier map,
				// or the one given to setProcessCompare, stays.
				processCompare = map;
            }else{
            	LOGGER.info("没有办件进度的节点对照");
            }
        } catch (Exception e) {
            LOGGER.error("{},加载办件进度节点对照失败:{}",path, e);
        }
    }

    /**
     * Loads conf/olcommon/log4j.properties under egov.home and passes it to log4j 1.x's
     * PropertyConfigurator, which reconfigures logging for the process. A missing file lands in
     * the catch and leaves logging as it was.
     */
    private static void initLogRecord() {
        String infoFile = "log4j.appender.D.File";
        String errorFile = "log4j.appender.E.File";
        String rootLogger = "log4j.rootLogger";
        FileInputStream fis = null;
        String path = AppConfig.getProperty("egov.home").replace("file:", "") +
        			"conf" +File.separator + "olcommon" + File.separator + "log4j.properties";
        try {
			Properties props = new Properties();
			fis = new FileInputStream(path);
			props.load(fis);
			PropertyConfigurator.configure(props);
        } catch (Exception e) {
            LOGGER.error("{},initLogRecord加载配置文件:{}",path, e);
        }finally {
        	// The stream is closed in finally, so it is released after both a successful load and
        	// a failure in load or configure.
        	if(fis!=null){
        		try {
    				fis.close();
    			} catch (IOException e) {
    				LOGGER.error("{},initLogRecord加载配置文件:{}",path, e);
				}
        	}
		}
    }

    /**
     * Same parse as processCompare, but for nodeCompare.xml. Here the path is built inside the
     * try, so a failure while building it is caught and logged instead of escaping the static
     * block.
     */
    private static void nodeCompare(){
        try {
            SAXReader reader = new SAXReader();
            String path = AppConfig.getProperty("egov.home").replace("file:", "") +
                    "conf" + File.separator + "nodeCompare.xml";
            LOGGER.info("nodeCompare:{}",path);
            File file = new File(path);
            if (file.exists()) {
                Document document = reader.read(file);
                Element rootElement = document.getRootElement();
                Iterator iterator = rootElement.elementIterator();
                LinkedHashMap map = new LinkedHashMap();
                while (iterator.hasNext()) {
                    Element parentEle = (Element) iterator.next();
                    String parentTree = parentEle.attributeValue("value");
                    Iterator sonIterator = parentEle.elementIterator();
                    List<String> sonList = new ArrayList<String>();
                    while (sonIterator.hasNext()) {
                        Element sonEle = (Element) sonIterator.next();
                        String sonTree = sonEle.getTextTrim();
                        if (StringUtils.isNotBlank(sonTree)) {
                            sonList.add(sonTree);
                        }
                    }
                    map.put(parentTree, sonList);
                }
                // Like processCompare, it is set only on a full parse; a missing file only logs at
                // info level.
                nodeCompare = map;
            } else {
                LOGGER.info("没有办件进度的节点名称对照");
            }
        } catch (Exception e) {
            LOGGER.error("加载办件进度节点名称对照失败");
        }
    }

    /**
     * Each root child becomes an ordered map of id (from "value"), name and sqlxs. sqlxs is kept
     * as the raw attribute string and not split. A missing file leaves the list unchanged.
     */
    private static void applicationStatisticsConfig() {
        String applicationStatisticsConfigPath = AppConfig.getProperty("egov.home").replace("file:", "") +
                "conf" + File.separator + "applicationStatisticsConfig.xml";
        try {
            SAXReader reader = new SAXReader();
            LOGGER.info("applicationStatisticsConfig:applicationStatisticsConfigPath:{}",applicationStatisticsConfigPath);
            File file = new File(applicationStatisticsConfigPath);
            if(file.exists()){
                Document doc = reader.read(file);
                Element element = doc.getRootElement();
                Iterator it = element.elementIterator();
                List list = new ArrayList();
                while (it.hasNext()){
                    LinkedHashMap allMap = new LinkedHashMap();
                    Element ele = (Element) it.next();
                    String value = ele.attributeValue("value");
                    String name = ele.attributeValue("name");
                    String sqlxs = ele.attributeValue("sqlxs");
                    allMap.put("id",value);
                    allMap.put("name",name);
                    allMap.put("sqlxs",sqlxs);
                    list.add(allMap);
                }
                applicationStatisticsConfig = list;
            }
        } catch (Exception e) {
            LOGGER.error("applicationStatisticsConfig,读取配置文件:{}出错：{}", applicationStatisticsConfigPath, e);
        }
    }
}
