-- 003_estateplat: its tables (issue 19: the applications and their holders)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx (
    slbh varchar(64),
    sqid varchar(64) NOT NULL,
    createDate datetime,
    qydm text,
    slzt int,
    sqlx text,
    sfdy text,
    bdcdyh text,
    zl text,
    djyy text,
    ywxtslbh text,
    xmid text,
    fczh text,
    barq text,
    mmhth text,
    bz text,
    sqxxly int,
    sqdjlx text,
    gffphm text,
    gffpdm text,
    slxx text,
    editDate datetime,
    sfczzjxx text,
    createOrgId text,
    swzt text,
    dczt int,
    yzzt int,
    mjdw text,
    dyzmh text,
    sqsnr text,
    sffbcz text,
    sszsbs text,
    fczhList text,
    qlrmc text,
    qlrzjh text,
    ywrmc text,
    ywrzjh text,
    djlx text,
    qllx text,
    gyfs text,
    bdclx text,
    yt text,
    zdzhqlxz text,
    gzwlx text,
    dyfs text,
    dkfs text,
    sfyj text,
    swshxx text,
    jyid text,
    fwuuid text,
    djyyMc text,
    djxtcjsj datetime,
    sqlxmc text,
    jfzt text,
    jkzt text,
    editUser text,
    editUserName text,
    yytgsj datetime,
    createUserName text,
    sqh text,
    mj text,
    sqxxlx text,
    jkfs text,
    sjly text,
    sfsftg text,
    djsy text,
    djzsxsdm text,
    slbhReverse text,
    hqfs text,
    tjyy text,
    ywh text,
    zsly text,
    bdbzzqse text,
    dyfw text,
    zwlxqxksrq datetime,
    zwlxqxjsrq datetime,
    dbfw text,
    qzysxlh text,
    jyjg decimal(20,4),
    bdcdybh text,
    djsj text,
    fclx text,
    qymc text,
    zsid text,
    roomid text,
    ystsxx text,
    sfzf text,
    dymj text,
    bdbzzqseqztd text,
    dywjzqztd text,
    dywjz text,
    zwr text,
    dymjqztd text,
    dysw text,
    pgjz text,
    qsmln text,
    sfcf text,
    fkfs text,
    htqdrq text,
    sfyhzl text,
    sqdwwybs text,
    djhdbs text,
    swhdbs text,
    num text,
    ykqzt text,
    fkfsMc text,
    zdzhqlxzmc text,
    tdzh text,
    qlsdfsmc text,
    ybdcqzh text,
    fj text,
    tddymj text,
    fwdymj text,
    sqsymc text,
    bdclxdm text,
    sfzh text,
    djzx text,
    zlTm text,
    djjsrid text,
    djjsrmc text,
    dkje text,
    ywxl text,
    ywxlmc text,
    bdcjz text,
    sfczyd text,
    dyswmc text,
    swOrgid text,
    shOrgId text,
    dsffwsjsj text,
    sfzjjg text,
    qdjg decimal(20,4),
    qlsdfs text,
    zgzqqdss text,
    dyfsdm text,
    sfdylc text,
    ssyhlx text,
    sfxyys text,
    djzxmc text,
    sfrz text,
    createUserid text,
    createUser text,
    PRIMARY KEY (sqid)
);

-- issue 20 (reconstruction): the outside interfaces' settings (接口管理) that JkglModelService reads: the interfaces
-- by region and key, the systems they belong to (系统接入: address, account), the interfaces' attributes
CREATE TABLE IF NOT EXISTS gx_yy_jkgl (
    id varchar(64) NOT NULL PRIMARY KEY,
    xzqydm varchar(64),
    xzqymc varchar(200),
    jkdz varchar(1000),
    jkmc varchar(200),
    gnmc varchar(200),
    gnid varchar(64),
    jkgjz varchar(200),
    jklx varchar(32),
    cjsj datetime,
    cjr varchar(64),
    sfxytoken varchar(8),
    bz varchar(1000),
    xtdm varchar(64),
    hddz varchar(1000),
    mkdm varchar(64),
    zxsx int
);

CREATE TABLE IF NOT EXISTS gx_yy_xtjr (
    id varchar(64) NOT NULL PRIMARY KEY,
    xzqydm varchar(64),
    xzqymc varchar(200),
    xtmc varchar(200),
    xtdm varchar(64),
    xtjrgjz varchar(200),
    xtdz varchar(1000),
    sfxytoken varchar(8),
    jryhmc varchar(200),
    jryhmm varchar(200),
    jrqtcs varchar(2000),
    cjsj datetime,
    cjr varchar(64),
    bz varchar(1000)
);

CREATE TABLE IF NOT EXISTS gx_yy_jksx (
    id varchar(64) NOT NULL PRIMARY KEY,
    jkglid varchar(64),
    jkglgnid varchar(64),
    jkqqfs varchar(32),
    rcgs varchar(32),
    ccgs varchar(32),
    rcmb text,
    ccmb text,
    jksxlmc varchar(200),
    jksxms varchar(1000)
);

CREATE TABLE IF NOT EXISTS gx_yy_qlr (
    qlrlx text,
    qlrmc text,
    qlrzjh text,
    qlrlxdh text,
    qlrsfzjzl text,
    qlrsfzjzlMc text,
    sqid varchar(64),
    qlbl text,
    gyfs text,
    fwtc text,
    hyzt text,
    sfbdhj text,
    qlrid varchar(64) NOT NULL,
    dlrzjh text,
    dlrmc text,
    dlrdh text,
    dlrsfzjzl text,
    fddbrhfzr text,
    fddbrhfzrdh text,
    fddbrhfzrzjh text,
    gjdm text,
    gjmc text,
    zcqrbz text,
    czfs text,
    sh text,
    sfhqrz int,
    slbh varchar(64),
    fczh text,
    sxh text,
    sfczjtcy text,
    sfqz text,
    jhrsfqz text,
    dlrsfqz text,
    gxrzldm text,
    dlrid text,
    fddbrhfzrid text,
    dlrmcTm text,
    fddbrhfzrTm text,
    fddbrhfzrzjhTm text,
    qlrmcTm text,
    qlrzjhTm text,
    qydm text,
    sfxyhy text,
    qlrEmail text,
    dljgmc text,
    dlrsfzjzlMc text,
    sfyj text,
    dyqrlb text,
    sfzxqs text,
    gmfzxqsbz text,
    qlrtxdz text,
    sjfwtc text,
    sbfwtc text,
    gyfsMc text,
    fddbrhfzrsfzjzl text,
    fddbrhfzrsfzjzlMc text,
    qlryb text,
    gxrzlmc text,
    wtsx text,
    qsmln text,
    hyztMc text,
    skjm text,
    qlrtz text,
    qlrlxdhTm text,
    parentOrgId text,
    sfbdhjMc text,
    fwtcMc text,
    qlrzjhNotTm text,
    sfxwqy text,
    sqsnr text,
    qlrmcNotTm text,
    dlrdhNotTm text,
    dlrzjhNotTm text,
    sjfwtcmc text,
    sbfwtcmc text,
    ffhyzt text,
    sfxcsq text,
    hyclbh text,
    sfgmln text,
    zjlx text,
    sfjbgfzg text,
    czfsmc text,
    dysx text,
    gmfzxqsbzmc text,
    ffhyztmc text,
    parentOrgIdName text,
    dlrzl text,
    PRIMARY KEY (qlrid)
);

-- issue 20 (core): the payment orders (订单信息) of JyDdxxServiceImpl
CREATE TABLE IF NOT EXISTS wct_jy_ddxx (
    ddbh varchar(64) NOT NULL PRIMARY KEY,
    dsfddbh varchar(64),
    jfzt varchar(8),
    jffs varchar(8),
    jfxxid varchar(512),
    shdm varchar(64),
    shmc varchar(200),
    ddje decimal(18, 2),
    ddsj datetime,
    ddzt varchar(8),
    sflx varchar(8),
    jfrmc varchar(200),
    jfrdm varchar(64),
    ddly varchar(8),
    ywxtslbh varchar(64),
    slbh varchar(64),
    url varchar(1000),
    qlrlb varchar(8)
);

-- issue 20 (JsswFcjyWebService): the tax records of the applications (TaxationService), their approval records
-- (ApplyApprovalService: a row for each tax state pushed, sjly 4), and the stand-in tax system's paid-tax records
-- (LandTaxDataServiceStandIn, 契税完税信息 by receipt number)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_sw (
    guid varchar(64) NOT NULL,
    slbh varchar(64),
    sqid varchar(64),
    qlrid varchar(64),
    cjsj datetime,
    cjrUser text, cjrOrgid text, zsswjgDm text, scqdfwsj text, scqdfwcb text, scqdfwjyfsdm text, jdxzdm text,
    sfzrfzkp text, bz text, ysskssyf text, sl text, ynse text, zsxmDm text, zspmDm text, swzt text, zrfcrfgxdm text,
    pzhm text, dzsphm text, nsrmc text, nsrlx text, nsrsbh text, sylxdm text, jbr text, jbrzjzl text, jbrzjh text,
    PRIMARY KEY (guid),
    KEY gx_yy_sqxx_sw_slbh (slbh)
);

CREATE TABLE IF NOT EXISTS gx_yy_sqxx_spxx (
    spid varchar(64) NOT NULL,
    slbh varchar(64),
    sqid varchar(64),
    spzt text, spztmc text, spxx text, sjly text, jdmc text, spry text, sprymc text, djslzt text, shbmid text,
    sqrid text, isDelete text,
    spsj datetime,
    updateTime datetime,
    PRIMARY KEY (spid),
    KEY gx_yy_sqxx_spxx_slbh (slbh)
);

CREATE TABLE IF NOT EXISTS jssw_qswsxx (
    sjbh varchar(64) NOT NULL,
    nsrsbh varchar(64) NOT NULL,
    nsrmc text,
    dzsphm text,
    ynse decimal(18, 2),
    sjse decimal(18, 2),
    PRIMARY KEY (sjbh, nsrsbh)
);

-- issue 20 (core): the settings of the online registration by region (互联网+登记 配置项; qydm 000000 for all regions),
-- read by HlwPzPzxServiceImpl (e.g. the switch quartz.blhjtj.sfkq of the scheduled task blhjtj)
CREATE TABLE IF NOT EXISTS hlw_pz_pzx (
    pzxid varchar(64) NOT NULL PRIMARY KEY,
    qydm varchar(32),
    pzxlxdm varchar(64),
    pzxkey varchar(200),
    pzxvalue varchar(2000)
);

-- 003 (issue 20, core): the dictionaries' mappings to other systems' codes (字典对照, ZdDao.gettGxYyZdDzList), by source
CREATE TABLE IF NOT EXISTS gx_yy_zd_dz (
    id varchar(64) NOT NULL PRIMARY KEY,
    sjly varchar(100),
    sjdm varchar(100),
    sjmc varchar(200),
    dm varchar(100),
    mc varchar(200)
);

-- 003 (issue 20, core): the organizations (banks, companies) of the online registration, and the blacklist (黑名单)
CREATE TABLE IF NOT EXISTS gx_yy_organize (
    orgId varchar(64) NOT NULL PRIMARY KEY,
    orgName varchar(200),
    orgXzqdm varchar(32),
    parentOrgId varchar(64),
    orgDz varchar(500),
    orgTyxydm varchar(64),
    roleId varchar(32),
    orgZjlx varchar(32),
    orgLxdh varchar(64),
    shzt varchar(8)
);
CREATE TABLE IF NOT EXISTS gx_yy_hmd (
    id varchar(64) NOT NULL PRIMARY KEY,
    hmdlx varchar(32),
    hmdlxmc varchar(100),
    lxdh varchar(64),
    zjh varchar(64),
    jrsj datetime,
    jryy varchar(500),
    zt varchar(8),
    hmdzlx varchar(32),
    hmdzlxmc varchar(100),
    bmmc varchar(200),
    ycsj datetime,
    ycyy varchar(500),
    ycrid varchar(64),
    jrrid varchar(64),
    bmid varchar(64),
    xzjslx varchar(32)
);

-- 003 (issue 20, core): the appointments (预约信息) of ApointDao
CREATE TABLE IF NOT EXISTS gx_yy_yyxx (
    yyh varchar(64) NOT NULL PRIMARY KEY,
    yyrzjh varchar(64),
    lxdh varchar(64),
    yyzt varchar(8),
    czsj datetime,
    yysj date,
    yysdms varchar(100),
    djzxmc varchar(200),
    djzxdm varchar(64),
    yysddm varchar(64),
    slbh varchar(64),
    zl varchar(500),
    yyrmc varchar(200),
    sqlxdm varchar(64),
    sqlxmc varchar(200),
    djsx varchar(64),
    qxsj datetime,
    yyly varchar(8),
    shzt varchar(8),
    orgId varchar(64)
);

-- 003 (issue 22): the other systems' interface users (ApiUserDao), whose tokens /rest/v1.0/interface/gettoken issues
CREATE TABLE IF NOT EXISTS gx_yy_api_user (
    user_name varchar(100) NOT NULL PRIMARY KEY,
    user_pwd varchar(200),
    origin varchar(32)
);

-- 003 (issue 22): the flows (流程工程) of LcgcController: the application types with their model box (gx_yy_zd_sqlx),
-- the model boxes and their module groups (lcpz_mxxx) (their required-field rules: lcpz_btxyz, 019_common's)
CREATE TABLE IF NOT EXISTS gx_yy_zd_sqlx (
    id varchar(64),
    dm varchar(64) NOT NULL PRIMARY KEY,
    mc varchar(200),
    mxid varchar(64)
);

CREATE TABLE IF NOT EXISTS lcpz_mxxx (
    mxid varchar(64) NOT NULL PRIMARY KEY,
    mxmc varchar(200),
    mkxx text
);

-- 003 (issue 22): the registration centers of the appointments (登记中心, GxYyDjzxDO)
CREATE TABLE IF NOT EXISTS gx_yy_djzx (
    djzxdm varchar(64) NOT NULL PRIMARY KEY,
    djzxmc varchar(200),
    djzxdz varchar(500),
    djzxdh varchar(64),
    djzxsx int,
    djzxsj varchar(200),
    djzxurl varchar(500),
    qydm varchar(32),
    yybmdm varchar(64),
    sxh varchar(16),
    sh_org_id varchar(64),
    szsheng varchar(64),
    szshi varchar(64),
    szxian varchar(64),
    ssdq varchar(64),
    xzqhdm varchar(32),
    bill_imag text,
    introduce text,
    x varchar(32),
    y varchar(32),
    is_delete int,
    djzxjjrsj varchar(200),
    ksyysj varchar(64),
    kyyts varchar(16)
);

-- 003 (issue 22): the evaluations of the applications and appointments (评价, GxYyPjDO)
CREATE TABLE IF NOT EXISTS gx_yy_pj (
    id varchar(64) NOT NULL PRIMARY KEY,
    star_level varchar(16),
    evaluate varchar(2000),
    slbh varchar(64),
    yybh varchar(64),
    create_date datetime,
    evaluator varchar(64),
    myd varchar(16),
    jylf varchar(16),
    jysj varchar(16),
    tjd varchar(16),
    update_date datetime,
    update_evaluator varchar(64),
    pjtype varchar(16),
    mydmc varchar(64),
    jylfmc varchar(64),
    jysjmc varchar(64),
    tjdmc varchar(64),
    jszwfw_sbzt varchar(16),
    jszwfw_message varchar(2000)
);

-- 003 (issue 22): the banks a user is filed with (用户银行备案, GxYyUserYhbaDO: its fields are the columns)
CREATE TABLE IF NOT EXISTS gx_yy_user_yhba (
    id varchar(64) NOT NULL PRIMARY KEY,
    userId varchar(64),
    orgId varchar(64)
);

-- 003 (issue 22): the dictionaries of the /api/v3 layer (字典, GxYyZdTypeDO: its fields are the columns), by type
CREATE TABLE IF NOT EXISTS gx_yy_zd_type (
    id varchar(64) NOT NULL PRIMARY KEY,
    zdType varchar(64),
    dm varchar(64),
    mc varchar(200),
    isDelete int,
    sxh varchar(16),
    fZdType varchar(64),
    fDm varchar(64)
);

-- 003 (issue 22): the user who made an appointment (预约人标识, GxYyYyxxDO.yyrbs), by which a user's own are listed
ALTER TABLE gx_yy_yyxx ADD COLUMN IF NOT EXISTS yyrbs varchar(64);

-- 003 (issue 22): the people an appointment reminds (提醒人, GxYyYyxxTxrDO: its fields are the columns)
CREATE TABLE IF NOT EXISTS gx_yy_yyxx_txr (
    id varchar(64) NOT NULL PRIMARY KEY,
    yyh varchar(64),
    txrmc varchar(200),
    txrzjh varchar(200),
    txrlxdh varchar(200),
    txrmcTm varchar(200),
    txrzjhTm varchar(200),
    txrlxdhTm varchar(200)
);
