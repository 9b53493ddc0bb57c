-- 003_estateplat's tables: the applications and their holders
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

-- the outside interfaces' settings (接口管理) that JkglModelService reads: the interfaces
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

-- the payment orders (订单信息) of JyDdxxServiceImpl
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

-- the tax records of the applications (TaxationService), their approval records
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

-- the settings of the online registration by region (互联网+登记 配置项; qydm 000000 for all regions),
-- read by HlwPzPzxServiceImpl (e.g. the switch quartz.blhjtj.sfkq of the scheduled task blhjtj)
CREATE TABLE IF NOT EXISTS hlw_pz_pzx (
    pzxid varchar(64) NOT NULL PRIMARY KEY,
    qydm varchar(32),
    pzxlxdm varchar(64),
    pzxkey varchar(200),
    pzxvalue varchar(2000)
);

-- the dictionaries' mappings to other systems' codes (字典对照, ZdDao.gettGxYyZdDzList), by source
CREATE TABLE IF NOT EXISTS gx_yy_zd_dz (
    id varchar(64) NOT NULL PRIMARY KEY,
    sjly varchar(100),
    sjdm varchar(100),
    sjmc varchar(200),
    dm varchar(100),
    mc varchar(200)
);

-- the organizations (banks, companies) of the online registration, and the blacklist (黑名单)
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
-- the names an organization is known by (OrganizeDzDao)
CREATE TABLE IF NOT EXISTS gx_yy_organize_dz (
    orgId varchar(64) NOT NULL,
    orgNameDz varchar(200) NOT NULL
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

-- the appointments (预约信息) of ApointDao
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

-- the family members that a user keeps for his applications (ApplyJtcyDao, /v2/applyjtcymodel/*)
CREATE TABLE IF NOT EXISTS gx_yy_jtcy (
    id varchar(64) NOT NULL,
    jtcymc text,
    jtcyzjh text,
    pch bigint,
    wysbh varchar(64),
    userGuid varchar(64),
    jtcyhyzt text,
    jtcyhyztmc text,
    jtgx text,
    jtgxmc text,
    updateTime datetime,
    jtcyzjzl text,
    jtcyzjzlmc text,
    jtcymcTm text,
    jtcyzjhTm text,
    PRIMARY KEY (id)
);

-- a property right's (cqid) water, power and gas accounts (CqxxSdqxxRelDao, /v2/CqxxSdqxxRel/*)
CREATE TABLE IF NOT EXISTS gx_yy_cqxx_sdqxx_rel (
    id varchar(64) NOT NULL,
    cqid varchar(64) NOT NULL,
    bdcdyh text,
    shh text,
    dhh text,
    qhh text,
    PRIMARY KEY (id)
);

-- the users (UserDao: read by key and by their values; LoginModelServiceImpl signs them in)
CREATE TABLE IF NOT EXISTS gx_yy_user (
    userGuid varchar(64) NOT NULL,
    role int,
    userPwd text,
    yzm text,
    lxDh text,
    isCalogin text,
    isValid int,
    validReason text,
    createDate datetime,
    userZjid text,
    userName text,
    jgName text,
    realName text,
    qydm text,
    sfyz text,
    yzfs text,
    email text,
    userCode text,
    yhmmUpdateTime datetime,
    yhzhczzt text,
    roleId text,
    yyhmdUpdateUser text,
    yyhmdUpdateTime datetime,
    yyhmd text,
    orgFddbr text,
    orgFddbrdh text,
    orgFddbrzjh text,
    gh text,
    djzxDm text,
    zjType text,
    orgId text,
    orgName text,
    orgTyxydm text,
    zcly text,
    zhdlsj datetime,
    editDate datetime,
    needSupplyPwd text,
    onemapId text,
    realNameTm text,
    userZjidTm text,
    lxDhTm text,
    sysIp text,
    shzt text,
    userPhone text,
    orgLxdh text,
    sfhmd text,
    sfsd text,
    yhmmZt text,
    parentRole text,
    zgzhbh text,
    orgTyxydmTm text,
    bazh text,
    orgZjlx text,
    zfbUserid text,
    bmRole text,
    orgQydm text,
    orgRole text,
    orgSfyq text,
    orgDz text,
    orgFddbrzjlx text,
    userZjidNotTm text,
    orgFddbrTm text,
    orgFddbrdhTm text,
    orgFddbrzjhTm text,
    userPwdOld text,
    orgDlrzjh text,
    qydz text,
    orgDlr text,
    orgDlrzjlx text,
    sffr text,
    orgDlrlxdh text,
    PRIMARY KEY (userGuid)
);

-- the other systems' interface users (ApiUserDao), whose tokens /rest/v1.0/interface/gettoken issues
CREATE TABLE IF NOT EXISTS gx_yy_api_user (
    user_name varchar(100) NOT NULL PRIMARY KEY,
    user_pwd varchar(200),
    origin varchar(32)
);

-- the flows (流程工程) of LcgcController: the application types with their model box (gx_yy_zd_sqlx),
-- the model boxes and their module groups (lcpz_mxxx) (their required-field rules: lcpz_btxyz, 019_common's)
CREATE TABLE IF NOT EXISTS gx_yy_zd_sqlx (
    id varchar(64),
    dm varchar(64) NOT NULL PRIMARY KEY,
    mc varchar(200),
    mxid varchar(64)
);

-- the applications' delivery records (物流信息) of SqxxWlxxDao
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_wlxx (
    wlid varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    sqid varchar(64),
    lzfsdm varchar(16),
    lzfsmc varchar(100),
    lzrmc varchar(200),
    lzrzjzl varchar(16),
    lzrzjzlMc varchar(100),
    lzrzjh varchar(200),
    lzrlxdh varchar(200),
    lzxxdz varchar(500),
    lzsjdm varchar(16),
    sfwt varchar(8),
    sjrmc varchar(200),
    sjrzjh varchar(200),
    sjrlxdh varchar(200),
    sjrEmail varchar(200),
    sjrxxdz varchar(500),
    sjrszsheng varchar(100),
    sjrszshi varchar(100),
    sjrszx varchar(100),
    dzyx varchar(200)
);

-- the steps (节点) of an application type shown as its progress (ApplyApprovalService.getGxYyJdxx;
-- jdlx 1 registration, 2 tax), in the order jdsx
CREATE TABLE IF NOT EXISTS gx_yy_jdxx (
    jdid varchar(64) NOT NULL PRIMARY KEY,
    sqlxdm varchar(64),
    jdlx varchar(8),
    jdmc varchar(200),
    jdsx int
);

-- the house of an application (GxYySqxxFwxxService, by sqid)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_fwxx (
    id varchar(64) NOT NULL PRIMARY KEY,
    sqid varchar(64),
    slbh varchar(64),
    xzqhdm text, fwjg text, fwxz text, fwlx text, fwcxdm text, fwyt text, qydm text, ywxl text, qdfs text, szxzjd text,
    qlxzdm text, ghytdm text, djsj text, xzqhmc text, fwjgmc text, fwxzmc text, fwlxmc text, fwcxmc text, fwytmc text,
    qymc text, ywxlmc text, qdfsmc text, szxzjdmc text, qlxzmc text, ghytmc text, zdmj text, zdytmc text, fwmj text,
    fwzcs text, fwszc text, jzmj text, zfzwdm text, zbdcdyh text, bdcxmmc text, fwzh text,
    KEY gx_yy_sqxx_fwxx_sqid (sqid)
);

-- a user's checks of an application (SqxxRzdaService: login, application, submission)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_rzda (
    id varchar(64) NOT NULL PRIMARY KEY,
    userGuid varchar(64),
    slbh varchar(64),
    sfdlrz text, sfdlrzTime datetime, sqxxrz text, sqxxrzTime datetime, tjsqxxrz text, tjsqxxrzTime datetime,
    cjsj datetime,
    KEY gx_yy_sqxx_rzda_slbh (slbh)
);

-- the operation log (GxYyRzDao: written by LogAspect for the @Rzgl operations, read by LogController)
CREATE TABLE IF NOT EXISTS gx_yy_rz (
    rzid varchar(64) NOT NULL,
    origin text,
    czlx varchar(32),
    cznrxq longtext,
    czrmc text,
    czsj datetime,
    xzqdm text,
    czlxmc text,
    ip text,
    mac text,
    cznr longtext,
    czrid varchar(64),
    cxgjc text,
    roleId text,
    PRIMARY KEY (rzid)
);

-- the people who collect the certificates for an organization (领证人: GxYyOrgWlxxDao, /v2/manageOrgWlxx/*)
CREATE TABLE IF NOT EXISTS gx_yy_org_wlxx (
    id varchar(64) NOT NULL,
    orgId varchar(64),
    lzrmc text,
    lzrzjzldm varchar(32),
    lzrzjh text,
    lzrlxdh text,
    createTime datetime,
    createUser varchar(64),
    updateTime datetime,
    updateUser varchar(64),
    PRIMARY KEY (id)
);

-- the dictionaries' items (ZdDao.getGxYyZdTypeList; GxYyZdTypeDO of the /api/v3 layer: its fields
-- are the columns), by dictionary (zdType, e.g. ZJLX)
CREATE TABLE IF NOT EXISTS gx_yy_zd_type (
    id varchar(64),
    zdType varchar(64) NOT NULL,
    dm varchar(64) NOT NULL,
    mc varchar(200),
    isDelete int,
    sxh varchar(16),
    fZdType varchar(64),
    fDm varchar(64),
    PRIMARY KEY (zdType, dm)
);

-- the roles (GxYyRole: RoleDao.queryRolesByPage; isAdmin "0" an administering role; a role's parent is its
-- belonging role in gx_yy_belong_role_rel)
CREATE TABLE IF NOT EXISTS gx_yy_role (
    roleId varchar(32) NOT NULL PRIMARY KEY,
    roleName varchar(200),
    isAdmin varchar(8)
);

-- a role's belonging role (RoleDao.queryBelongRole: the signed-in user's organization is read for the
-- roles that belong to an organization)
CREATE TABLE IF NOT EXISTS gx_yy_belong_role_rel (
    id varchar(64) NOT NULL,
    roleId varchar(32),
    belongRole varchar(32),
    PRIMARY KEY (id)
);
-- the roles that the code compares by number, each belonging to itself (2 a person, 5 a bank)
INSERT IGNORE INTO gx_yy_belong_role_rel (id, roleId, belongRole) VALUES ('1', '1', '1'), ('2', '2', '2'), ('3', '3', '3'),
    ('4', '4', '4'), ('5', '5', '5'), ('6', '6', '6'), ('10', '10', '10'), ('15', '15', '15'), ('19', '19', '19');

-- the banks' authorizations to query a property right before a loan (GxYyCqcxsqxxDao, /v2/yhwwsq/*),
-- and those made invalid (moved to the history)
CREATE TABLE IF NOT EXISTS gx_yy_cqcxsqxx (
    cqsqid varchar(64) NOT NULL,
    xmid varchar(64),
    bdcdyh varchar(64),
    xzqdm varchar(32),
    cqzh text,
    fwmj text,
    qlrmc text,
    qlrzjh text,
    qlrmcTm text,
    qlrzjhTm text,
    sqyhmc text,
    sqyhzjh text,
    sqkssj datetime,
    sqjssj datetime,
    sykcxcs varchar(16),
    sfyx varchar(8),
    slbh varchar(64),
    createUser text,
    createUserid varchar(64),
    PRIMARY KEY (cqsqid)
);
CREATE TABLE IF NOT EXISTS gx_yy_cqcxsqxx_his (
    cqsqid varchar(64) NOT NULL,
    xmid varchar(64),
    bdcdyh varchar(64),
    xzqdm varchar(32),
    cqzh text,
    fwmj text,
    qlrmc text,
    qlrzjh text,
    qlrmcTm text,
    qlrzjhTm text,
    sqyhmc text,
    sqyhzjh text,
    sqkssj datetime,
    sqjssj datetime,
    sykcxcs varchar(16),
    sfyx varchar(8),
    slbh varchar(64),
    createUser text,
    createUserid varchar(64),
    PRIMARY KEY (cqsqid)
);

CREATE TABLE IF NOT EXISTS lcpz_mxxx (
    mxid varchar(64) NOT NULL PRIMARY KEY,
    mxmc varchar(200),
    mkxx text
);

-- the registration centers of the appointments (登记中心, GxYyDjzxDO)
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

-- the evaluations of the applications and appointments (评价, GxYyPjDO)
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

-- the banks a user is filed with (用户银行备案, GxYyUserYhbaDO: its fields are the columns)
CREATE TABLE IF NOT EXISTS gx_yy_user_yhba (
    id varchar(64) NOT NULL PRIMARY KEY,
    userId varchar(64),
    orgId varchar(64)
);

-- the user who made an appointment (预约人标识, GxYyYyxxDO.yyrbs), by which a user's own are listed
ALTER TABLE gx_yy_yyxx ADD COLUMN IF NOT EXISTS yyrbs varchar(64);

-- the people an appointment reminds (提醒人, GxYyYyxxTxrDO: its fields are the columns)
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

-- the executors (执行人) of GxYyZdZxrxxDao (/v2/zxrxx/saveOrUpdate, findAllZxr)
CREATE TABLE IF NOT EXISTS gx_yy_zd_zxrxx (
    zxrmc varchar(200),
    zxrzjh varchar(64),
    zxrzjzl text,
    zxrlxdh text,
    zxrzjzle text,
    zxrzjhe text
);

-- the holders' records of authentication and signature (会签, GxYySqxxHqService, SqxxHqV3Dao)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_hq (
    qlrid varchar(64),
    slbh varchar(64),
    userGuid varchar(64),
    smsSendStatus int,
    sfrz int,
    createTime datetime,
    rzTime datetime,
    rzUserGuid varchar(64),
    fddbrhfzrid varchar(64),
    sfqz varchar(8),
    qzTime datetime,
    qzUserGuid varchar(64),
    sfqr varchar(8),
    sfcksfqd varchar(8),
    qzyyms text,
    dlrid varchar(64),
    jhrid varchar(64),
    qlrlx varchar(8),
    qsurl text,
    KEY gx_yy_sqxx_hq_slbh (slbh)
);

-- the applications' attachments: their items (gx_yy_fjxm) and files (gx_yy_fjxx; the file itself in
-- <upload.path>/<filepath>/<fjmc>) of FjxxDao; 019_common's entities read them too (its columns as it names them), and
-- its script, run after this one, makes them where this one has not: the columns that 003 adds are added then as well
CREATE TABLE IF NOT EXISTS gx_yy_fjxm (
    xmid varchar(255),
    sqid varchar(255),
    clfs varchar(255),
    clys varchar(255),
    wjlx varchar(255),
    fjlx varchar(255),
    cllx varchar(255),
    fjlxmc varchar(255),
    dm varchar(255)
);
ALTER TABLE gx_yy_fjxm ADD COLUMN IF NOT EXISTS dm varchar(255);
CREATE TABLE IF NOT EXISTS gx_yy_fjxx (
    fjid varchar(255),
    fjmc varchar(255),
    xmid varchar(255),
    fjlx varchar(255),
    filepath varchar(255),
    filemc varchar(255),
    create_date datetime,
    create_user varchar(255),
    sqid varchar(255),
    wjzx_id varchar(255),
    wjzx_down_url varchar(255),
    ftp_url varchar(255),
    fjly varchar(64),
    wjzxcczt varchar(8),
    sfbmfj varchar(8),
    wjzxFjmc varchar(255),
    shzt varchar(8),
    wjzxSxh int
);
ALTER TABLE gx_yy_fjxx ADD COLUMN IF NOT EXISTS fjly varchar(64), ADD COLUMN IF NOT EXISTS wjzxcczt varchar(8),
    ADD COLUMN IF NOT EXISTS sfbmfj varchar(8), ADD COLUMN IF NOT EXISTS wjzxFjmc varchar(255),
    ADD COLUMN IF NOT EXISTS shzt varchar(8), ADD COLUMN IF NOT EXISTS wjzxSxh int;
-- an appointment's registration type (GxYyYyxxDO.djlxdm; the statistics part the appointments in
-- the flow, without one, from those outside it)
ALTER TABLE gx_yy_yyxx ADD COLUMN IF NOT EXISTS djlxdm varchar(64);
-- the blacklist's masked phone and identity number, and its appeals (申诉) with their answers (HmdDao)
ALTER TABLE gx_yy_hmd ADD COLUMN IF NOT EXISTS lxdhTm varchar(64), ADD COLUMN IF NOT EXISTS zjhTm varchar(64);
CREATE TABLE IF NOT EXISTS gx_yy_hmd_ss (
    id varchar(64) NOT NULL PRIMARY KEY,
    hmdid varchar(64),
    ssrlxdh varchar(64),
    ssrzjh varchar(64),
    zt varchar(8),
    sssj datetime,
    dfsj datetime,
    dfnr text,
    dfrid varchar(64),
    KEY gx_yy_hmd_ss_hmdid (hmdid)
);

-- the records of the housing queries (查询记录) of GxYyCxjlDao (/v2/cxjlQueryModel/*)
CREATE TABLE IF NOT EXISTS gx_yy_cxjl (
    id varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    xyjson text,
    cxjson text,
    cxUserGuid varchar(64),
    createDate datetime,
    cxyt varchar(200),
    slzt varchar(8),
    KEY gx_yy_cxjl_slbh (slbh)
);
-- the roles of the users (RoleDao.queryUserRoleByUserId)
CREATE TABLE IF NOT EXISTS gx_yy_user_role_rel (
    userRoleRelId varchar(64) NOT NULL PRIMARY KEY,
    userId varchar(64),
    roleId varchar(64),
    KEY gx_yy_user_role_rel_userId (userId)
);

-- the appointments' time slots (预约时段, GxyyYysd / GxYyYysdDO: its fields are the columns) and
-- the places (yyrs) a registration center offers in each slot (GxyyYysdRel), by which /v2/apointModel/getYysd answers
CREATE TABLE IF NOT EXISTS gx_yy_yysd (
    id varchar(64) NOT NULL PRIMARY KEY,
    yysddm varchar(64),
    yysdms varchar(100),
    qssj varchar(16),
    jssj varchar(16),
    sfglyfp varchar(8),
    xh int,
    yyrs int
);
CREATE TABLE IF NOT EXISTS gx_yy_yysd_rel (
    id varchar(64) NOT NULL PRIMARY KEY,
    djzxdm varchar(64),
    yysddm varchar(64),
    djlxdm varchar(64),
    yyrs int
);

-- the applicants' answers to the inquiry record (询问笔录, dmDa: the question codes and answers as
-- JSON) of SqxxWxblDao (/v2/sqxxWxbl/*), one a user (userGuid) of an application (slbh)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_wxbl (
    slbh varchar(64),
    userGuid varchar(64),
    dmDa text,
    rlrzTime datetime,
    createTime datetime,
    KEY gx_yy_sqxx_wxbl_slbh (slbh)
);

-- the electronic signatures of an application (申请信息电子签名, GxYySqxxDzqm / GxYySqxxDzqmDO, of
-- GxYyDzqzDao: /v2/dzqmModel/*), one a signer (userGuid) and place (qmwz) of a document (pdfmc), in their order (qmsxw);
-- and the signing templates (签章模板, GxYyZdQzmb): where a kind of signer (qlrlx, qzlx 0 an organisation, 1 a person)
-- signs a document (pdfmc) of an application type (sqlx)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_dzqm (
    guid varchar(64) NOT NULL PRIMARY KEY,
    sqid varchar(64),
    slbh varchar(64),
    userGuid varchar(64),
    qlrzjh varchar(200),
    qmnr longtext,
    qmkd varchar(16),
    qmgd varchar(16),
    qmsj datetime,
    qmsxw varchar(16),
    pdfmc varchar(200),
    qmwz varchar(64),
    KEY gx_yy_sqxx_dzqm_slbh (slbh)
);
CREATE TABLE IF NOT EXISTS gx_yy_zd_qzmb (
    id varchar(64) NOT NULL PRIMARY KEY,
    sqlx varchar(64),
    pdfmc varchar(200),
    qlrlx varchar(8),
    qzlx varchar(8),
    qmwz varchar(64),
    x varchar(16),
    y varchar(16),
    syzbX varchar(16),
    syzbY varchar(16),
    qmzsssbl varchar(16),
    sftjqssj varchar(8),
    qsqk varchar(64)
);

-- the question bank of the inquiry records (询问笔录题库, ZdSqxxTk of ZdSqxxTkDao): the questions (tm)
-- of an application type (sqlx) for a kind of holder (qlrlx; none: all), in their order (sxh), each with its code (dm),
-- its choices (xx: JSON of a code a text), the answer that lets an application go (da; none: not checked), and gyfs
-- (a question of the holding's kind)
CREATE TABLE IF NOT EXISTS zd_sqxx_tk (
    dm varchar(64) NOT NULL,
    sqlx varchar(64),
    qlrlx varchar(8),
    tm varchar(1000),
    xx text,
    da varchar(200),
    sxh varchar(16),
    isXx varchar(8),
    gywtda varchar(200),
    gyfs varchar(64),
    djwxblzd varchar(64),
    KEY zd_sqxx_tk_sqlx (sqlx)
);

-- an appointment's canceller and proxy (委托人) kept with it (ApointDao.inertGxYyxx, updateGxYyYyxx),
-- and the holidays (节假日, GxYyJjrDO, table gx_yy_jjr below; jjr the day, yyyyMMdd) on which no appointment is
-- offered (ApointDao.checkJjr)
ALTER TABLE gx_yy_yyxx ADD COLUMN IF NOT EXISTS qxyyr varchar(64), ADD COLUMN IF NOT EXISTS wtrmc varchar(200),
    ADD COLUMN IF NOT EXISTS wtrlxdh varchar(200), ADD COLUMN IF NOT EXISTS wtrsfzjhm varchar(200);

-- the application types' flags (GxYyZdSqlxDaoImpl.getSqlxByDm), the users' columns that the
-- appointment checks read (GxYyUserDaoImpl), an application's changes, their holders, its invoices and seizures (the v3
-- daos behind SqxxQueryServiceImpl's detail), the attachments an application type asks for (HallServiceImpl) and the
-- registration centers' holidays and working days (GxYyJjrServiceImpl) and their days' appointment settings (GxYyYyPzxxServiceImpl)
ALTER TABLE gx_yy_zd_sqlx ADD COLUMN IF NOT EXISTS sfxyns varchar(8), ADD COLUMN IF NOT EXISTS qlrsfxyyq varchar(8),
    ADD COLUMN IF NOT EXISTS ywrsfxyyq varchar(8), ADD COLUMN IF NOT EXISTS sfdy varchar(8);
ALTER TABLE gx_yy_user ADD COLUMN IF NOT EXISTS jgDz text, ADD COLUMN IF NOT EXISTS validCount int,
    ADD COLUMN IF NOT EXISTS validStartdate text, ADD COLUMN IF NOT EXISTS validEnddate text, ADD COLUMN IF NOT EXISTS emailTm text,
    ADD COLUMN IF NOT EXISTS registerId text, ADD COLUMN IF NOT EXISTS qzAccountid text, ADD COLUMN IF NOT EXISTS sfxytyrz text,
    ADD COLUMN IF NOT EXISTS ysqyqx text, ADD COLUMN IF NOT EXISTS bz text, ADD COLUMN IF NOT EXISTS onemapAccountid text;
CREATE TABLE IF NOT EXISTS gx_yy_jjr (
    id varchar(64) NOT NULL PRIMARY KEY,
    jjr varchar(100),
    nf varchar(8),
    rq varchar(16),
    xq varchar(16),
    sfgzr varchar(8),
    djzxdm varchar(64),
    KEY gx_yy_jjr_djzxdm_rq (djzxdm, rq)
);
CREATE TABLE IF NOT EXISTS gx_yy_yypzxx (
    id varchar(64) NOT NULL PRIMARY KEY,
    djzxdm varchar(64),
    rq varchar(16),
    qssj varchar(16),
    jssj varchar(16),
    yyrs int,
    cjsj datetime,
    KEY gx_yy_yypzxx_djzxdm_rq (djzxdm, rq)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_bg (
    sqid varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(255),
    zl varchar(255),
    mj double,
    qlrmc varchar(255),
    qlrsfzjhm varchar(255),
    ghytdm varchar(255),
    tdsyqlxdm varchar(255),
    fwjgdm varchar(255),
    zlTm varchar(255),
    qlrmcTm varchar(255),
    qlrsfzjhmTm varchar(255),
    dyfs varchar(255),
    bdbzzqse double,
    zwlxqxksrq datetime,
    zwlxqxjsrq datetime,
    tddymj varchar(255),
    dkfsdm varchar(255),
    bdcdyh varchar(255),
    qllx varchar(255),
    zdzhqlxz varchar(255),
    fwqlxz varchar(255),
    tdyt varchar(255),
    fwyt varchar(255),
    zdmj varchar(255),
    fwjzmj varchar(255),
    sctnmj varchar(255),
    scftmj varchar(255),
    syqx varchar(255),
    fwzcs varchar(255),
    fwszc varchar(255),
    jznf varchar(255),
    cqly varchar(255),
    tdsyqmj varchar(255),
    gzwmj varchar(255),
    gzwghytdm varchar(255),
    gzwghytmc varchar(255),
    xydqlrmc varchar(255),
    gydqlrmc varchar(255),
    dyqnr varchar(255)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_bg_qlr (
    qlrid varchar(64) NOT NULL PRIMARY KEY,
    sqid varchar(255)
);
-- the holders of a change kept with their names, ID and phone numbers (GxYySqxxBgService's save)
ALTER TABLE gx_yy_sqxx_bg_qlr ADD COLUMN IF NOT EXISTS qlrmc varchar(255), ADD COLUMN IF NOT EXISTS qlrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS qlrlxdh varchar(255);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_fpxx (
    sqid varchar(255),
    slbh varchar(255),
    dkfldm varchar(255),
    pjlxdm varchar(255)
);
-- the invoice as GxYySqxxFpxx carries it (GxYySqxxFpxxService's batch save)
ALTER TABLE gx_yy_sqxx_fpxx ADD COLUMN IF NOT EXISTS id varchar(64), ADD COLUMN IF NOT EXISTS qlrid varchar(64),
    ADD COLUMN IF NOT EXISTS fpdm varchar(64), ADD COLUMN IF NOT EXISTS fphm varchar(64), ADD COLUMN IF NOT EXISTS pmje varchar(64);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_cfxx (
    sqid varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(255)
);
-- the seizure as GxYySqxxCfxx carries it (GxYySqxxCfxxService's writes)
ALTER TABLE gx_yy_sqxx_cfxx ADD COLUMN IF NOT EXISTS fycfsdr varchar(500),
    ADD COLUMN IF NOT EXISTS fycfsdr2 varchar(500),
    ADD COLUMN IF NOT EXISTS fysdrlxdh varchar(500),
    ADD COLUMN IF NOT EXISTS fysdrlxdh2 varchar(500),
    ADD COLUMN IF NOT EXISTS fyjfsdr varchar(500),
    ADD COLUMN IF NOT EXISTS fyjfsdr2 varchar(500),
    ADD COLUMN IF NOT EXISTS fyjfsdrlxdh varchar(500),
    ADD COLUMN IF NOT EXISTS fyjfsdrlxdh2 varchar(500),
    ADD COLUMN IF NOT EXISTS xfjg varchar(500),
    ADD COLUMN IF NOT EXISTS cfjg varchar(500),
    ADD COLUMN IF NOT EXISTS xfwh varchar(500),
    ADD COLUMN IF NOT EXISTS cfwh varchar(500),
    ADD COLUMN IF NOT EXISTS jfjg varchar(500),
    ADD COLUMN IF NOT EXISTS jfwh varchar(500),
    ADD COLUMN IF NOT EXISTS xfksrq datetime,
    ADD COLUMN IF NOT EXISTS cfksrq datetime,
    ADD COLUMN IF NOT EXISTS xfjsrq datetime,
    ADD COLUMN IF NOT EXISTS cfjsrq datetime,
    ADD COLUMN IF NOT EXISTS cfwj varchar(500),
    ADD COLUMN IF NOT EXISTS cflx varchar(500),
    ADD COLUMN IF NOT EXISTS xffw varchar(500),
    ADD COLUMN IF NOT EXISTS xfsqr varchar(500),
    ADD COLUMN IF NOT EXISTS xfwj varchar(500);
CREATE TABLE IF NOT EXISTS gx_yy_yysq_tlxx (
    id varchar(64) NOT NULL PRIMARY KEY,
    mc varchar(255),
    sqlxdm varchar(255),
    create_date datetime,
    create_user varchar(255),
    wjzxid varchar(255),
    wjzx_down_url varchar(255),
    ftp_url varchar(255),
    wjzx_fjmc varchar(255)
);

-- an application's tax assessments and their items, as reconstruction's JsswFcjyServiceImpl keeps
-- and lists them (WctJyHsxxDO, WctJyHsxxmxDO)
CREATE TABLE IF NOT EXISTS wct_jy_hsxx (
    hsxxid varchar(64) NOT NULL PRIMARY KEY,
    sqid varchar(64),
    nsrsbh varchar(255),
    nsrmc varchar(255),
    swjgdm varchar(64),
    jsfs varchar(8)
);
CREATE TABLE IF NOT EXISTS wct_jy_hsxxmx (
    hsxxmxid varchar(64) NOT NULL PRIMARY KEY,
    hsxxid varchar(64),
    dzsphm varchar(64),
    pzxh varchar(64),
    ynse decimal(18,2),
    jkzt varchar(8),
    djxh varchar(64),
    yzpzmxxh varchar(64),
    yzpzzldm varchar(64),
    skssqq varchar(32),
    skssqz varchar(32),
    mxzl varchar(64),
    mxzlmc varchar(200),
    jmse decimal(18,2),
    sjnse decimal(18,2),
    jsje decimal(18,2),
    sl decimal(10,4),
    hswcsj datetime,
    jkfhxx varchar(1000)
);

-- the organizations' regions (组织机构、行政区关系: OrganizeDao.queryOrgXzqRel, kept in Redis by InitDataListener)
CREATE TABLE IF NOT EXISTS gx_yy_org_xzq_rel (
    gxid varchar(64) NOT NULL PRIMARY KEY,
    bmid varchar(64),
    xzqydm varchar(64)
);

-- the application types a role is limited to (GxYyRoleDao.xml, queryGxYySqlxRoleRelByPage), and an
-- organization's legal representative (GxYyOrgDao.selectByOrgName)
CREATE TABLE IF NOT EXISTS gx_yy_sqlx_role_rel (
    id varchar(64) NOT NULL PRIMARY KEY,
    sqlx varchar(64),
    roleId varchar(32)
);
ALTER TABLE gx_yy_organize ADD COLUMN IF NOT EXISTS orgFddbr text, ADD COLUMN IF NOT EXISTS orgFddbrTm text,
    ADD COLUMN IF NOT EXISTS orgFddbrdh text, ADD COLUMN IF NOT EXISTS orgFddbrdhTm text,
    ADD COLUMN IF NOT EXISTS orgFddbrzjh text, ADD COLUMN IF NOT EXISTS orgFddbrzjhTm text;
-- the attachment kinds' dictionary (ZdDao.getDictByMap by table name: an upload's kind fjlx must be one of it)
CREATE TABLE IF NOT EXISTS gx_yy_zd_fj (
    dm varchar(64) NOT NULL PRIMARY KEY,
    mc varchar(200)
);
-- an application type's registration type (ZdDao.getDjlxBySqlx, named in gx_yy_zd_type DJLX), and the
-- signing requests of an application's holders (GxYyFjYqDao.selectYyFjYqByMap)
ALTER TABLE gx_yy_zd_sqlx ADD COLUMN IF NOT EXISTS djlx varchar(64);
CREATE TABLE IF NOT EXISTS gx_yy_fj_yq (
    yqid varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    sqid varchar(64),
    qsurl varchar(1000),
    docid varchar(64),
    qsrwid varchar(64),
    fjid varchar(64),
    qszt varchar(8),
    wjxzzt varchar(8),
    cjsj datetime,
    xgsj datetime,
    qlrmc varchar(200),
    qlrzjh varchar(200),
    qsrid varchar(64),
    qsrjgid varchar(64),
    sfqx varchar(8),
    qslx varchar(8)
);
-- the file management's folders (目录: one a role, WjglServiceImpl); its files are the uploads of source wjgl
CREATE TABLE IF NOT EXISTS gx_yy_wjgl_ml (
    id varchar(64) NOT NULL PRIMARY KEY,
    mlmc varchar(200),
    jsid varchar(32),
    jsmc varchar(200),
    mlsxh varchar(16)
);
-- the roles' dictionary (a folder's role name jsmc: ZdService.getZdMcByDm("gx_yy_zd_role", ...))
CREATE TABLE IF NOT EXISTS gx_yy_zd_role (
    dm varchar(32) NOT NULL PRIMARY KEY,
    mc varchar(200)
);
-- the lawyers' records (律师信息备案: CxsqxxDao over gx_yy_lsxx, each with its application in gx_yy_sqxx;
-- name, ID number, licence number and phone kept encrypted, with their masked forms)
CREATE TABLE IF NOT EXISTS gx_yy_lsxx (
    id varchar(64) NOT NULL PRIMARY KEY,
    sqid varchar(64),
    slbh varchar(64),
    sqlx varchar(32),
    userGuid varchar(64),
    xm varchar(200),
    sfzh varchar(200),
    lszh varchar(200),
    lxdh varchar(200),
    xmTm varchar(200),
    sfzhTm varchar(200),
    lszhTm varchar(200),
    lxdhTm varchar(200),
    sftm varchar(8),
    lszzqssj datetime,
    lszzjssj datetime,
    zzzt varchar(8)
);
-- an application's extension: a lawyer's query application's details (SqxxDao.insertSelectiveKz)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_kz (
    sqid varchar(64) NOT NULL PRIMARY KEY,
    lslxdh varchar(200),
    lawsbh varchar(64),
    lszh varchar(200),
    cxzt varchar(8),
    cxsqrlb varchar(32),
    cxmdst text,
    sjly varchar(32)
);
-- a user's node duty setting (节点职责配置: RoleDao.selectRoleZrzdPz, saveRoleZrzdPz)
CREATE TABLE IF NOT EXISTS gx_yy_role_zrzd_pz (
    id varchar(64) NOT NULL PRIMARY KEY,
    yhid varchar(64)
);

-- an order's payer (the application id the payment services set) and an application's fee records
-- and their payers (WctJySfssxxDao, WctJySqrxxDao)
ALTER TABLE wct_jy_ddxx ADD COLUMN IF NOT EXISTS sqid varchar(64);
CREATE TABLE IF NOT EXISTS wct_jy_sfssxx (
    sfssxxid varchar(64) NOT NULL PRIMARY KEY,
    xmid varchar(64),
    qlrlb varchar(8),
    qxdm varchar(16),
    nwslbh varchar(64),
    jfzt varchar(8),
    sfyj varchar(8),
    zsdwmc varchar(200),
    zsdwdm varchar(64)
);
CREATE TABLE IF NOT EXISTS wct_jy_sqrxx (
    sqrid varchar(64) NOT NULL PRIMARY KEY,
    sqid varchar(64),
    ywxtslbh varchar(64),
    qlrlb varchar(8),
    qlrlbmc varchar(64),
    sqrmc varchar(200),
    zjh varchar(64),
    dh varchar(32),
    zjzl varchar(8),
    zjzlmc varchar(64),
    sfssxxid varchar(64)
);
-- the resources (资源: pages and functions; sfgg 1 the common ones every role gets) and the scopes a role has on
-- them (GxYyResourceDao, the roles' ResourceService)
CREATE TABLE IF NOT EXISTS gx_yy_resource (
    resourceId varchar(64) NOT NULL PRIMARY KEY,
    resourceName varchar(200),
    resourceUrl varchar(500),
    resourceType varchar(32),
    sfgg varchar(8)
);
CREATE TABLE IF NOT EXISTS gx_yy_role_resource (
    id varchar(64) NOT NULL PRIMARY KEY,
    roleId varchar(32),
    resourceId varchar(64),
    dataSelectScope varchar(8),
    dataUpdateScope varchar(8)
);

-- the appointment's columns that GxYyYyxxDO maps and YyxxSuZhouServiceImpl saves (Suzhou's booking:
-- its id in the appointment system, the period's name, the district, the certificate; the masked copies)
ALTER TABLE gx_yy_yyxx ADD COLUMN IF NOT EXISTS qssj varchar(32), ADD COLUMN IF NOT EXISTS jssj varchar(32),
    ADD COLUMN IF NOT EXISTS yyrmcTm varchar(200), ADD COLUMN IF NOT EXISTS yyrzjhTm varchar(64),
    ADD COLUMN IF NOT EXISTS wtrmcTm varchar(200), ADD COLUMN IF NOT EXISTS wtrsfzjhmTm varchar(64),
    ADD COLUMN IF NOT EXISTS lxdhTm varchar(64), ADD COLUMN IF NOT EXISTS wtrlxdhTm varchar(64),
    ADD COLUMN IF NOT EXISTS ywxtslbh varchar(64), ADD COLUMN IF NOT EXISTS yysd varchar(100),
    ADD COLUMN IF NOT EXISTS qydm varchar(64), ADD COLUMN IF NOT EXISTS cqzh varchar(500);
-- an application's fee items (登记收费信息, WctJyDjxxDao, JyDjxxService)
CREATE TABLE IF NOT EXISTS wct_jy_djxx (
    hj double,
    qlrmc varchar(200),
    qlrlb varchar(200),
    sfxxid varchar(64) NOT NULL PRIMARY KEY,
    jkfs varchar(200),
    jfzt varchar(200),
    ywh varchar(200),
    sfssxxid varchar(200),
    slbh varchar(200),
    qlrlbmc varchar(200),
    jkfsmc varchar(200),
    createTime datetime,
    sfjzjf varchar(200),
    sqid varchar(200),
    jfsewmurl varchar(500),
    czjkm varchar(200),
    pjdz varchar(500),
    ywxtslbh varchar(200),
    qlrmcTm varchar(200),
    ywrmc varchar(200),
    ywrmcTm varchar(200),
    sqlxmc varchar(200),
    zl varchar(200),
    kpr varchar(200),
    kpdbm varchar(200),
    pjzlbm varchar(200),
    jedwmc varchar(200),
    zsdwdm varchar(200),
    zsdwmc varchar(200),
    sffbcz varchar(200),
    jfsbm varchar(200),
    jfrxm varchar(200),
    sfsj datetime,
    jedw varchar(200),
    bz varchar(200),
    sfdcsr varchar(200),
    sfdfsr varchar(200),
    hsje double,
    sfdwmc varchar(200),
    sfrxm varchar(200),
    sfrzh varchar(200),
    sfrkhyh varchar(200),
    sfdwdm varchar(200),
    sfztmc varchar(200),
    sfztczrxm varchar(200),
    sfztczsj datetime,
    fph varchar(200),
    cztxmbh varchar(200),
    fff varchar(200),
    sfrkhyhwddm varchar(200),
    kpfs varchar(200),
    kpfsmc varchar(200)
);
-- an application's payment notices (缴款信息: state and payment code, GxYySqxxJkxxDao)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_jkxx (
    jkid varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    jkzt varchar(8),
    jksbm varchar(100)
);
-- a tax record's fee record (WctJyHsxxDao.getWctJyHsxxBySfssxxid)
ALTER TABLE wct_jy_hsxx ADD COLUMN IF NOT EXISTS sfssxxid varchar(64);
-- the fee entries of an application's fee items (WctJyJfxxDao, JyJfxxServiceImpl)
CREATE TABLE IF NOT EXISTS wct_jy_jfxx (
    jfzt varchar(200),
    sfje double,
    sfxmmc varchar(200),
    sl varchar(200),
    jfxxid varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(200),
    ysje double,
    tszt varchar(200),
    ywh varchar(200),
    sfxmdm varchar(200),
    sfxmbz varchar(200),
    jedw varchar(200),
    jedwmc varchar(200),
    sfxxid varchar(64),
    sldwdm varchar(200),
    sfbl varchar(200),
    sflxdm varchar(200),
    sflxmc varchar(200),
    sfsmdm varchar(200),
    sfsmmc varchar(200),
    hsje double,
    jmje double,
    yjdh varchar(200),
    yjfr varchar(200),
    jfrdh varchar(200),
    ywxtslbh varchar(200),
    sfjzjf varchar(200),
    jffs varchar(200),
    jsff varchar(200),
    jfzd varchar(200)
);

-- the houses (gx_yy_fwxx: GxYyFwXxService, FwxxV3Dao), the forest land (gx_yy_ldxx: LdxxService,
-- LdxxV3Dao) and the refunds (wct_jy_tkxx: JyTkxxService) of the applications
CREATE TABLE IF NOT EXISTS gx_yy_fwxx (
    xzqhdm varchar(200),
    szxzjd varchar(200),
    sfaj varchar(200),
    fwlx varchar(200),
    fwyt varchar(200),
    sfdbz varchar(200),
    slbh varchar(64),
    sqid varchar(64),
    ghytdm varchar(200),
    fwjg varchar(200),
    fwxz varchar(200),
    fwcxdm varchar(200),
    qydm varchar(200),
    ywxl varchar(200),
    qdfs varchar(200),
    zdytdm varchar(200),
    jzmj varchar(200),
    fwytmc varchar(200),
    ghytmc varchar(200),
    qcckmj double,
    zxcckmj double,
    glmj double,
    fwzh varchar(200),
    fwdyh varchar(200),
    fwszc varchar(200),
    fwfh varchar(200),
    sctnmj varchar(200),
    ccsmj double,
    jznf varchar(200),
    xqmc varchar(200),
    bdcxmmc varchar(200),
    fwzcs varchar(200),
    fwxxly varchar(200),
    xzqhmc varchar(200),
    szxzjdmc varchar(200),
    fjh varchar(200),
    fwjgmc varchar(200),
    fwmj varchar(200),
    scftmj varchar(200),
    zdmj varchar(200),
    jgsj varchar(200),
    zdytmc varchar(200),
    zlqk varchar(200),
    czr varchar(200),
    jzqqk varchar(200),
    dyqk varchar(200),
    qlxzdm varchar(200),
    fwid varchar(64),
    ywxlmc varchar(200),
    qlxzmc varchar(200),
    ycjzmj varchar(200),
    syqr varchar(200),
    fwxzmc varchar(200),
    fwlxmc varchar(200),
    qdfsmc varchar(200),
    qtqlzk varchar(200),
    bdcdyfwlx varchar(200),
    fwlbdm varchar(200),
    fwlbmc varchar(200),
    qymc varchar(200),
    zlqkmc varchar(200),
    dyqkmc varchar(200),
    jzqqkmc varchar(200),
    zxzk varchar(200),
    sfdc varchar(200),
    jcnf varchar(200),
    sflj varchar(200),
    sfljmc varchar(200),
    djsj varchar(200),
    qszyfs varchar(200),
    qszyyt varchar(200),
    qsqszylbdm varchar(200),
    qszydx varchar(200)
);
CREATE TABLE IF NOT EXISTS gx_yy_ldxx (
    slbh varchar(64),
    sqid varchar(64) NOT NULL PRIMARY KEY,
    lzmc varchar(200),
    lb varchar(200),
    xb varchar(200),
    mj varchar(200),
    zlnd varchar(200),
    zs varchar(200),
    zysz varchar(200),
    cqzh varchar(200),
    fj varchar(500),
    ldsyjsqx varchar(200),
    ldsyksqx varchar(200),
    ldsyqxsfyj varchar(200),
    lz varchar(200),
    qllx varchar(200),
    qy varchar(200),
    sllbdm varchar(200),
    sllbmc varchar(200),
    sqdj varchar(200),
    xmid varchar(64),
    xdm varchar(200),
    fbfmc varchar(200),
    sllmsyr varchar(200),
    sllmsyqr varchar(200),
    dzwmj varchar(200)
);
CREATE TABLE IF NOT EXISTS wct_jy_tkxx (
    tkid varchar(64) NOT NULL PRIMARY KEY,
    tkzt varchar(200),
    tkdh varchar(64),
    ddbh varchar(64),
    tkje double,
    czr varchar(200),
    tksj datetime,
    slbh varchar(64),
    ywxtslbh varchar(200)
);
-- the bank cards' BINs (银行卡BIN: a card number's first digits and its account kind, PayMentModelService)
CREATE TABLE IF NOT EXISTS gx_yy_yhk_bin (
    yhkbin varchar(20) NOT NULL PRIMARY KEY,
    zhlx varchar(64)
);
-- the land of the applications (gx_yy_sqxx_tdxx: TdxxService, GxYySqxxTdxxService), one row an application
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_tdxx (
    bdcdyh varchar(200),
    slbh varchar(64),
    sqid varchar(64),
    tdytmc varchar(200),
    tdzh varchar(200),
    xmid varchar(64),
    tdyt varchar(200),
    zdmj varchar(200),
    fttdmj varchar(200),
    dytdmj varchar(200),
    tdsyqmj varchar(200),
    tdsyjssj varchar(200),
    tdsyqlxmc varchar(200),
    tdsyqssj varchar(200),
    zdh varchar(200),
    tdsyqlx varchar(200),
    qdfs varchar(200),
    zdzhqllxmc varchar(200),
    zdzhqllx varchar(200),
    tdyt2 varchar(200),
    tdyt3 varchar(200),
    tdsyqssj2 varchar(200),
    tdsyjssj2 varchar(200),
    tdsyqssj3 varchar(200),
    tdsyjssj3 varchar(200),
    fj varchar(500),
    nydmj varchar(200),
    jsydmj varchar(200),
    gdmj varchar(200),
    ldmj varchar(200),
    cdmj varchar(200),
    qtmj varchar(200),
    tdsyqr varchar(200),
    tdytmc2 varchar(200),
    tdytmc3 varchar(200),
    zsly varchar(200),
    tdzl varchar(200),
    zdszd varchar(200),
    zdszn varchar(200),
    zdszx varchar(200),
    zdszb varchar(200),
    pzmj varchar(200),
    wlydmj varchar(200)
);
-- an application type's sub-types (SqlxDao.getSqlxZlx) and the special settings of a region, type
-- and reason (SqlxDao.getXtTsszBySqlxDjyyXzqy: the registration center an application goes to)
CREATE TABLE IF NOT EXISTS gx_yy_zd_sqlx_zlx (
    sqlx varchar(64),
    zdm varchar(64),
    zdmmc varchar(200),
    xzqydm varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_xt_tssz (
    xzqydm varchar(64),
    sqlxdm varchar(64),
    djyydm varchar(64),
    bdclxdm varchar(64),
    djsqlxdm varchar(64),
    djsqlxmc varchar(200),
    djzxdm varchar(64),
    djzxmc varchar(200),
    djsfcjxm varchar(16),
    sfss varchar(16)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_zjxx (
    id varchar(64),
    sqid varchar(64),
    slbh varchar(64),
    zjmc varchar(200),
    createUser varchar(64),
    createTime datetime,
    updateTime datetime,
    zjdlrmc varchar(200),
    zjdlrlxdh varchar(64),
    zjzjbh varchar(64),
    zjdlrzjzlMc varchar(100),
    zjdlrzjbh varchar(64),
    cyzzzh varchar(64),
    frdb varchar(200),
    bazh varchar(64),
    dz varchar(500),
    lxdh varchar(64),
    zjzjzl varchar(16),
    zjdlrzjzl varchar(16),
    zjzjzlMc varchar(100),
    frdbzjzl varchar(16),
    frdbzjzlMc varchar(100)
);
CREATE TABLE IF NOT EXISTS gx_yy_qlr_jhr (
    jhrid varchar(64) NOT NULL PRIMARY KEY,
    sqid varchar(64),
    qlrid varchar(64),
    jhrmc varchar(500),
    jhrsfzjzl varchar(16),
    jhrzjh varchar(500),
    jhrdh varchar(500),
    jhrmcTm varchar(200),
    jhrzjhTm varchar(200),
    jhrdhTm varchar(200)
);
CREATE TABLE IF NOT EXISTS gx_yy_zd_djyy (
    dm varchar(64),
    mc varchar(200),
    sqlxdm varchar(64),
    djsqlx varchar(64),
    xzqydm varchar(64)
);
-- what an application names beside its holders, read by the model of an application
-- (ApplyModelServiceImpl.getSqxxModelByMap) through the /api/v3 data access (dao.sqxx.v3: the columns of its models)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_ghxx (
    id varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    sqid varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_ghxx_gdxx (
    id varchar(64) NOT NULL PRIMARY KEY,
    ghxxid varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_gzwxx (
    slbh varchar(64),
    sqid varchar(64),
    xmid varchar(64),
    gzwmj varchar(64),
    gzwlx varchar(64),
    gzwlxmc varchar(200),
    gzwghyt varchar(64),
    gzwghytmc varchar(200),
    bdcdyh varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_diyixx (
    sqid varchar(64),
    slbh varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_yiyixx (
    sqid varchar(64),
    slbh varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_htxx (
    sqid varchar(64),
    slbh varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_jzq (
    sqid varchar(64),
    slbh varchar(64)
);
-- the right of residence as GxYyJzq carries it (GxYyJzqService's writes)
ALTER TABLE gx_yy_jzq ADD COLUMN IF NOT EXISTS jzqqssj datetime, ADD COLUMN IF NOT EXISTS jzqjssj datetime,
    ADD COLUMN IF NOT EXISTS jzfw varchar(500), ADD COLUMN IF NOT EXISTS jztjhyq varchar(500), ADD COLUMN IF NOT EXISTS blsxqx varchar(200),
    ADD COLUMN IF NOT EXISTS sfzs varchar(8), ADD COLUMN IF NOT EXISTS jzr varchar(200), ADD COLUMN IF NOT EXISTS jzqclfs varchar(64),
    ADD COLUMN IF NOT EXISTS jzqqt varchar(500), ADD COLUMN IF NOT EXISTS jzqclfsMc varchar(200);
-- an application's mortgages and ancillary facilities (GxYySqxxDyxxDao, SqxxFsssDao)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_dyxx (
    dyfsdm varchar(200),
    bdcdjzmh varchar(200),
    dyfsmc varchar(200),
    dkfs varchar(200),
    dkfsmc varchar(200),
    jkyt varchar(200),
    jkytmc varchar(200),
    dyjelx varchar(200),
    dyjelxmc varchar(200),
    dyts varchar(200),
    slbh varchar(200),
    sqid varchar(200),
    dyid varchar(200),
    sfjzdyqjdywzrdm varchar(200),
    fj varchar(200),
    dbfw varchar(200),
    biz varchar(200),
    sfczyd varchar(200),
    sfdyzzzs varchar(200),
    zgzqe double,
    dysw int,
    zjjzwdyfw varchar(200),
    dybahth varchar(200),
    dykssj varchar(200),
    dyjssj varchar(200),
    sfjzdyqjdywzrmc varchar(200),
    bizMc varchar(200),
    ywxl varchar(200),
    ywxlmc varchar(200),
    dyswmc varchar(200),
    bdcdyh varchar(200),
    zl varchar(200),
    dyje double,
    bdcjz double,
    zjjzwzl varchar(200),
    dyhtqdrq varchar(200),
    yxmid varchar(200),
    gjjdyje varchar(200),
    jzmj varchar(200),
    fwyt varchar(200),
    qlsx varchar(200),
    zgzqeqztd varchar(200),
    sx varchar(200)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_fsss (
    sqid varchar(200),
    slbh varchar(200),
    id varchar(200),
    fssslx varchar(200),
    zl varchar(200),
    jyjg varchar(200),
    fwmj varchar(200),
    ghytmc varchar(200),
    bdcdyh varchar(200),
    htbh varchar(200),
    fkfsdm varchar(200),
    fkfsmc varchar(200),
    fwlx varchar(200),
    fwlxmc varchar(200),
    ghyt varchar(200),
    zdyt varchar(200),
    zdytmc varchar(200),
    zdsyqlx varchar(200),
    zdsyqlxmc varchar(200),
    fwjg varchar(200),
    fwjgmc varchar(200),
    fwxz varchar(200),
    fwxzmc varchar(200),
    xmid varchar(200),
    bdcdybh varchar(200),
    bdcqzh varchar(200),
    basj varchar(200),
    htzl varchar(200),
    fssszl varchar(200),
    fssszlmc varchar(200)
);
-- the surveys of an application (地籍调查, GxYyDjdcDO)
CREATE TABLE IF NOT EXISTS gx_yy_djdc (
    id varchar(64) NOT NULL PRIMARY KEY,
    sqid varchar(64),
    cglx varchar(64),
    chlx varchar(64),
    xmmc varchar(200),
    zl varchar(500),
    tdyt varchar(64),
    mj varchar(64),
    dtghgn varchar(200),
    tdqslyzmcl varchar(200),
    bz varchar(500)
);
CREATE TABLE IF NOT EXISTS gx_yy_djdcdwxx (
    id varchar(200),
    sqid varchar(200),
    dwmc varchar(200),
    dwzjlx varchar(200),
    dwzjh varchar(200),
    lxr varchar(200),
    lxrlxfs varchar(200),
    dlr varchar(200),
    dlrlxfs varchar(200),
    sqrlx varchar(200)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_zjjg (
    sqid varchar(64),
    slbh varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_fyzxr (
    slbh varchar(64),
    qlrid varchar(64),
    zxrmc varchar(500),
    zxrzjh varchar(500),
    zxrzjzl varchar(16),
    zxrlxdh varchar(500)
);
-- an application's fees (收费信息, GxYySqxxSfxx) and its pre-review (预审) rows, which
-- SqxxDao.deleteSqxxSfxxBySlbh and deleteSqxxYsBySlbh clear by 受理编号
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_sfxx (
    sqid varchar(64),
    slbh varchar(64),
    sfxmmc varchar(200),
    yjjehj varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_ys (
    sqid varchar(64),
    slbh varchar(64)
);
-- the print settings of a region's documents (GxYyLcdyPzDao.getGxYyLcdyPzDao: by xzqydm and pzgjz)
CREATE TABLE IF NOT EXISTS gx_yy_lcdy_pz (
    xzqydm varchar(64),
    pzgjz varchar(200),
    mbdz varchar(500),
    dywjlx varchar(64),
    fjlx varchar(64),
    yztpdz varchar(500),
    wjmc varchar(200),
    x varchar(64),
    y varchar(64),
    qsqk varchar(64)
);
-- the document templates' settings (MbpzService: GxYyZdMbpzDao.queryAllMbxxByMap, by region qydm,
-- document type pdflx, application type sqlxdm, signing flag sfqzmb)
CREATE TABLE IF NOT EXISTS gx_yy_zd_mbpz (
    qydm varchar(64),
    pdflx varchar(200),
    sfqzmb varchar(8),
    sqlxdm varchar(64),
    djyy varchar(64),
    fjlxdm varchar(64),
    mbmc varchar(200),
    mblj varchar(500),
    qlrlx varchar(8)
);
-- the users' inbox messages (GxYyWdxxService), a user's registration center (GxYyDtzxService; its name
-- is gx_yy_djzx's), the citizen hotline's records counted by marking state (SmrxModelService), the service points' hall
-- pictures (FwwdModelService)
CREATE TABLE IF NOT EXISTS gx_yy_wdxx (
    wdxxid varchar(64) primary key,
    xxlx varchar(64),
    cjr varchar(200),
    cjrzjh varchar(200),
    jsr varchar(200),
    jsrzjh varchar(200),
    ywh varchar(200),
    bt varchar(500),
    nr text,
    ywlx varchar(64),
    cjsj datetime
);
-- the attachments that a role's registration asks for (RoleFjDao.queryUserRoleFjByMap: roleId; the
-- kind's code fjlxdm as gx_yy_zd_fj names it, sfbx 1 when it must be given, sxh its order), and the registration hall
-- kept for a user (UserModelServiceImpl.registerUserDjzx; LoginService.getDtzx by userId, its name of gx_yy_djzx)
CREATE TABLE IF NOT EXISTS gx_yy_role_fj (
    id varchar(64) NOT NULL PRIMARY KEY,
    roleId varchar(32),
    fjlxdm varchar(64),
    sfbx varchar(8),
    sxh int
);
CREATE TABLE IF NOT EXISTS gx_yy_dtzx (
    id varchar(64) NOT NULL PRIMARY KEY,
    userId varchar(64),
    djzxDm varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_smrx (
    id varchar(64) primary key,
    bjzt varchar(8),
    qydm varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_fwwd (
    zxmc varchar(200),
    djzxdturl varchar(500)
);
-- the certificates (CA) bound to an organization (type 2, orgId) or a user (type 1, orgId the user's guid)
CREATE TABLE IF NOT EXISTS gx_yy_org_ca_rel (
    id varchar(64) NOT NULL PRIMARY KEY,
    ca varchar(500),
    orgId varchar(64),
    type varchar(8)
);
-- the tables of 003's core services (core.impl.*ServiceImpl, through EntityMapper or by parameters):
-- archive requests (DasqService), an application's certificates (GxYyZsxxService), the application types' form rules
-- and page rules (SqbdService, SqlxymgzService), the video/face-check records (SpwxService), the certificates' issue
-- records (SaveEntityService's GxYyFzjl), how a certificate number is joined (ZdpjfsService: zdpjlx 2, by region) and
-- the evaluation prompts of an application type in a region (YspjService)
CREATE TABLE IF NOT EXISTS gx_yy_dasq (
    dasqid varchar(64) NOT NULL PRIMARY KEY,
    userid varchar(64),
    dasqh varchar(64),
    createDate datetime,
    shzt int,
    userzjh varchar(500),
    lxdh varchar(500),
    realName varchar(200)
);
CREATE TABLE IF NOT EXISTS gx_yy_zsxx (
    zsxxid varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    sqid varchar(64),
    zsid varchar(64),
    qzysxlh varchar(200),
    dyzt varchar(8),
    KEY gx_yy_zsxx_slbh (slbh)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqbd (
    sqbdid varchar(64) NOT NULL PRIMARY KEY,
    sqlx varchar(64),
    sqlxqydm varchar(64),
    sqlxid varchar(64),
    sqlxsubdm varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_zd_sqlxymgz (
    id varchar(64) NOT NULL PRIMARY KEY,
    mc varchar(200),
    name varchar(200)
);
CREATE TABLE IF NOT EXISTS gx_yy_spwx_sm (
    sqid varchar(64) NOT NULL PRIMARY KEY,
    smid varchar(64),
    slbh varchar(64),
    sqlx varchar(64),
    sqlxmc varchar(200),
    spwxyy varchar(64),
    spwxyymc varchar(200),
    spwxyyxq text,
    yysddm varchar(64),
    yysdms varchar(200),
    filepath varchar(500),
    blfilepath varchar(500),
    wtsfilepath varchar(500),
    smr varchar(200),
    sfzjhm varchar(200),
    num varchar(64),
    createUserGuid varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_fzjl (
    id varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    zsid varchar(64),
    qzh varchar(200),
    qzysxlh varchar(200),
    dyzt varchar(8),
    lzr varchar(200),
    lzrzjh varchar(200),
    bz text,
    fzrq varchar(64),
    sqr varchar(200),
    lxdh varchar(200),
    zl varchar(500),
    szr varchar(200),
    fzr varchar(200),
    qzsyr varchar(200)
);
CREATE TABLE IF NOT EXISTS gx_yy_zd_zdpjfs (
    qydm varchar(64),
    zdpjlx varchar(8),
    zdpjt varchar(200),
    zdpjz varchar(200),
    zdpjw varchar(200)
);
-- an application type's region and sub-type (SqlxDao.getGxYyZdSqlxByMap, read by ConfigController's form rules)
ALTER TABLE gx_yy_zd_sqlx ADD COLUMN IF NOT EXISTS qydm varchar(64), ADD COLUMN IF NOT EXISTS subDm varchar(64);
CREATE TABLE IF NOT EXISTS gx_yy_zd_yspj (
    sqlx varchar(64),
    qydm varchar(64),
    tsxx text
);
-- the fees and settlements pushed for an online application (HarbinJfjsxxService: jfxx, jsxx as the push's JSON)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_jfjsxx (
    id varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    jfxx text,
    jsxx text,
    tssj datetime
);
-- an application's fee notice (GxYySfdService: the bank's fees as JSON sfxx, printed dyzt)
CREATE TABLE IF NOT EXISTS gx_yy_sfd (
    sfdid varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    sfxx text,
    dyzt varchar(8)
);
-- the portal's news pages, their types and the guides' catalogue (GxYyCustomNewsService, GxYyZdNewsTypeDao,
-- CustomNewsController; by id, dm, catalogueId)
CREATE TABLE IF NOT EXISTS gx_yy_custom_news (
    id varchar(64) NOT NULL PRIMARY KEY,
    author varchar(200),
    content longtext,
    title varchar(500),
    createDate datetime,
    newsType varchar(64),
    type varchar(64),
    status varchar(8)
);
CREATE TABLE IF NOT EXISTS gx_yy_zd_news_type (
    dm varchar(64) NOT NULL PRIMARY KEY,
    mc varchar(200),
    zdsj varchar(32)
);
CREATE TABLE IF NOT EXISTS gx_yy_catalogue (
    catalogueId varchar(64) NOT NULL PRIMARY KEY,
    catalogueLevel varchar(8),
    catalogueSsly varchar(64),
    catalogueParentId varchar(64),
    catalogueName varchar(500),
    catalogueType varchar(8),
    resourceId varchar(64),
    author varchar(200),
    mliddg varchar(64),
    createDate varchar(32)
);
-- an application's pushes to the registration system (ApplyTsjlService, SqxxTsjlEntity)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_tsjl (
    id varchar(64) NOT NULL PRIMARY KEY,
    createDate datetime,
    jsxx text,
    slbh varchar(64),
    sqid varchar(64),
    tszt varchar(8),
    ywxtslbh varchar(64),
    tslx varchar(8)
);
-- the requests of the queries and their cancellations (GxYyQqxxDao: by qquuid, state qqzt 1 cancelled)
CREATE TABLE IF NOT EXISTS gx_yy_qqxx (
    qquuid varchar(64) PRIMARY KEY,
    qqzt varchar(8),
    qxsj datetime
);
-- the water, power and gas transfers of the registration projects (GxYyBdcXmDao; the entities
-- GxYyBdcXm, GxYyBdcQlr, GxYyBdcQzxx, GxYyBdcSdqgh that ApplyUpdateServiceImpl.updateBdcSdqxx keeps), the applications made
-- of a transfer (gx_yy_sqxx.sdqghid)
CREATE TABLE IF NOT EXISTS gx_yy_bdc_xm (
    xmid varchar(64) PRIMARY KEY, slbh varchar(64), bdcdyh varchar(64), zl varchar(500), qxdm varchar(64), ajzt varchar(64),
    qszt varchar(64), slsj varchar(64), slr varchar(200), djsj varchar(64), zdzhyt varchar(64), dzwyt varchar(64), bz varchar(1000),
    dw varchar(8), yw varchar(8), iszl varchar(8), isjkq varchar(8), accepttime varchar(64), sfpj varchar(8), isuploadftp varchar(8)
);
CREATE TABLE IF NOT EXISTS gx_yy_bdc_qlr (
    qlrid varchar(64) PRIMARY KEY, xmid varchar(64), qlrmc varchar(200), zjh varchar(64), dh varchar(64), qlrlb varchar(8)
);
CREATE TABLE IF NOT EXISTS gx_yy_bdc_qzxx (
    id varchar(64) PRIMARY KEY
);
CREATE TABLE IF NOT EXISTS gx_yy_bdc_sdqgh (
    id varchar(64) PRIMARY KEY, slbh varchar(64), sfbl int, ywlx int
);
ALTER TABLE gx_yy_sqxx ADD COLUMN IF NOT EXISTS sdqghid varchar(64);
-- the acceptance numbers given (SqxxServiceImpl.czslbh and its kind: SqxxDao.selectMaxSlbh, selectMaxSlbhByNf, insertSqxxSlbh)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_slbh (
    rq varchar(8), nf varchar(4), slbh int,
    KEY gx_yy_sqxx_slbh_rq (rq)
);
-- the columns of the application's objection, easement, fund custody, utility transfers (with their
-- records and review) and contract, as their entities carry them (GxYy{Yiyixx,Diyixx}Service, GxYySqxx{Zjjg,Ghxx,GhxxGdxx}Service,
-- HtxxService's writes over the v3 DAOs)
ALTER TABLE gx_yy_sqxx_yiyixx ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS xmid varchar(255),
    ADD COLUMN IF NOT EXISTS yysx varchar(255), ADD COLUMN IF NOT EXISTS yyzmh varchar(255);
ALTER TABLE gx_yy_sqxx_diyixx ADD COLUMN IF NOT EXISTS dyqnr varchar(255), ADD COLUMN IF NOT EXISTS dyqqssj varchar(255),
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS xydbdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS xydqlrmc varchar(255);
ALTER TABLE gx_yy_sqxx_zjjg ADD COLUMN IF NOT EXISTS createUser varchar(255),
    ADD COLUMN IF NOT EXISTS updateUser varchar(255), ADD COLUMN IF NOT EXISTS createTime datetime,
    ADD COLUMN IF NOT EXISTS updateTime datetime;
ALTER TABLE gx_yy_sqxx_ghxx ADD COLUMN IF NOT EXISTS sgh varchar(255), ADD COLUMN IF NOT EXISTS dgh varchar(255),
    ADD COLUMN IF NOT EXISTS qgh varchar(255), ADD COLUMN IF NOT EXISTS gdgh varchar(255),
    ADD COLUMN IF NOT EXISTS wlgh varchar(255), ADD COLUMN IF NOT EXISTS nqgh varchar(255),
    ADD COLUMN IF NOT EXISTS sfhh varchar(255), ADD COLUMN IF NOT EXISTS dfhh varchar(255),
    ADD COLUMN IF NOT EXISTS qfhh varchar(255), ADD COLUMN IF NOT EXISTS gdhh varchar(255),
    ADD COLUMN IF NOT EXISTS nqhh varchar(255), ADD COLUMN IF NOT EXISTS xhzmc varchar(255),
    ADD COLUMN IF NOT EXISTS zl varchar(255), ADD COLUMN IF NOT EXISTS hzmc varchar(255),
    ADD COLUMN IF NOT EXISTS hzsjh varchar(255), ADD COLUMN IF NOT EXISTS bdcno varchar(255),
    ADD COLUMN IF NOT EXISTS hzsfzh varchar(255), ADD COLUMN IF NOT EXISTS xhzsjh varchar(255),
    ADD COLUMN IF NOT EXISTS xhzsfzh varchar(255), ADD COLUMN IF NOT EXISTS qxno varchar(255),
    ADD COLUMN IF NOT EXISTS xsfhh varchar(255), ADD COLUMN IF NOT EXISTS xdfhh varchar(255),
    ADD COLUMN IF NOT EXISTS yskhzmc varchar(255), ADD COLUMN IF NOT EXISTS xskhzmc varchar(255),
    ADD COLUMN IF NOT EXISTS ydkhzmc varchar(255), ADD COLUMN IF NOT EXISTS xdkhzmc varchar(255),
    ADD COLUMN IF NOT EXISTS yrqkhzmc varchar(255), ADD COLUMN IF NOT EXISTS xrqkhzmc varchar(255),
    ADD COLUMN IF NOT EXISTS sffgyd varchar(255), ADD COLUMN IF NOT EXISTS hh2 varchar(255),
    ADD COLUMN IF NOT EXISTS hh3 varchar(255), ADD COLUMN IF NOT EXISTS dyzt varchar(255),
    ADD COLUMN IF NOT EXISTS szdshhi varchar(255), ADD COLUMN IF NOT EXISTS szdshhii varchar(255),
    ADD COLUMN IF NOT EXISTS szdshhiii varchar(255), ADD COLUMN IF NOT EXISTS yxdshhi varchar(255),
    ADD COLUMN IF NOT EXISTS yxdshhii varchar(255), ADD COLUMN IF NOT EXISTS yxdshhiii varchar(255),
    ADD COLUMN IF NOT EXISTS bjsj datetime, ADD COLUMN IF NOT EXISTS ghsj datetime,
    ADD COLUMN IF NOT EXISTS spzt varchar(255), ADD COLUMN IF NOT EXISTS spztmc varchar(255),
    ADD COLUMN IF NOT EXISTS spry varchar(255);
ALTER TABLE gx_yy_sqxx_ghxx_gdxx ADD COLUMN IF NOT EXISTS gdhhhzQlrid varchar(255),
    ADD COLUMN IF NOT EXISTS ygdhhhzQlrid varchar(255), ADD COLUMN IF NOT EXISTS ygdhh varchar(255),
    ADD COLUMN IF NOT EXISTS createTime datetime, ADD COLUMN IF NOT EXISTS updateTime datetime,
    ADD COLUMN IF NOT EXISTS createUser varchar(255), ADD COLUMN IF NOT EXISTS gdhhhzSfzjhm varchar(255),
    ADD COLUMN IF NOT EXISTS ygdhhhzSfzjhm varchar(255), ADD COLUMN IF NOT EXISTS updateUser varchar(255);
ALTER TABLE gx_yy_sqxx_htxx ADD COLUMN IF NOT EXISTS htqdrq datetime, ADD COLUMN IF NOT EXISTS htze double,
    ADD COLUMN IF NOT EXISTS xmmc varchar(255), ADD COLUMN IF NOT EXISTS htje double, ADD COLUMN IF NOT EXISTS jyjg double,
    ADD COLUMN IF NOT EXISTS jyfsdm varchar(255), ADD COLUMN IF NOT EXISTS sfptzf varchar(255),
    ADD COLUMN IF NOT EXISTS dj double, ADD COLUMN IF NOT EXISTS cjjsfhs varchar(255),
    ADD COLUMN IF NOT EXISTS barq varchar(255), ADD COLUMN IF NOT EXISTS jyfsmc varchar(255),
    ADD COLUMN IF NOT EXISTS scjydjsj varchar(255), ADD COLUMN IF NOT EXISTS sfzjjg varchar(255),
    ADD COLUMN IF NOT EXISTS jybh varchar(255), ADD COLUMN IF NOT EXISTS baztdm varchar(255),
    ADD COLUMN IF NOT EXISTS jyfe double, ADD COLUMN IF NOT EXISTS jfjfzbz varchar(255),
    ADD COLUMN IF NOT EXISTS fkjzrq varchar(255), ADD COLUMN IF NOT EXISTS sfcdMc varchar(255),
    ADD COLUMN IF NOT EXISTS sfk double, ADD COLUMN IF NOT EXISTS sqdk varchar(255), ADD COLUMN IF NOT EXISTS wyj2 double,
    ADD COLUMN IF NOT EXISTS wyj3 double, ADD COLUMN IF NOT EXISTS wyj4 double, ADD COLUMN IF NOT EXISTS wyjqt varchar(255),
    ADD COLUMN IF NOT EXISTS sfydfsqt varchar(255), ADD COLUMN IF NOT EXISTS yjydfsqt varchar(255),
    ADD COLUMN IF NOT EXISTS yjydfs varchar(255), ADD COLUMN IF NOT EXISTS htzl varchar(255),
    ADD COLUMN IF NOT EXISTS zfkje double, ADD COLUMN IF NOT EXISTS qtkxje double,
    ADD COLUMN IF NOT EXISTS fkfs varchar(255), ADD COLUMN IF NOT EXISTS fkje double, ADD COLUMN IF NOT EXISTS fkje1 double,
    ADD COLUMN IF NOT EXISTS fkqx1 varchar(255), ADD COLUMN IF NOT EXISTS fkje2 double,
    ADD COLUMN IF NOT EXISTS fkqx2 varchar(255), ADD COLUMN IF NOT EXISTS fkje3 double,
    ADD COLUMN IF NOT EXISTS fkqx3 varchar(255), ADD COLUMN IF NOT EXISTS sfkqx varchar(255),
    ADD COLUMN IF NOT EXISTS dkqx varchar(255), ADD COLUMN IF NOT EXISTS fkfsqt varchar(255),
    ADD COLUMN IF NOT EXISTS fwjfrq varchar(255), ADD COLUMN IF NOT EXISTS yddjrq varchar(255),
    ADD COLUMN IF NOT EXISTS tdclfs varchar(255), ADD COLUMN IF NOT EXISTS tdclfsjqt varchar(255),
    ADD COLUMN IF NOT EXISTS zyjjfs varchar(255), ADD COLUMN IF NOT EXISTS htfs varchar(255),
    ADD COLUMN IF NOT EXISTS salerhtfs varchar(255), ADD COLUMN IF NOT EXISTS buyerhtfs varchar(255),
    ADD COLUMN IF NOT EXISTS wthth varchar(255), ADD COLUMN IF NOT EXISTS mmhth varchar(255),
    ADD COLUMN IF NOT EXISTS htjeString varchar(255), ADD COLUMN IF NOT EXISTS fkfsMc varchar(255),
    ADD COLUMN IF NOT EXISTS htywrmc varchar(255), ADD COLUMN IF NOT EXISTS baztmc varchar(255),
    ADD COLUMN IF NOT EXISTS htbh varchar(255), ADD COLUMN IF NOT EXISTS fdcjysj varchar(255),
    ADD COLUMN IF NOT EXISTS hzzsje varchar(255), ADD COLUMN IF NOT EXISTS jffs varchar(255),
    ADD COLUMN IF NOT EXISTS jffsMc varchar(255), ADD COLUMN IF NOT EXISTS sftgdl varchar(255),
    ADD COLUMN IF NOT EXISTS sfqs varchar(255), ADD COLUMN IF NOT EXISTS qylx varchar(255),
    ADD COLUMN IF NOT EXISTS jgbh varchar(255), ADD COLUMN IF NOT EXISTS bhzzsje varchar(255),
    ADD COLUMN IF NOT EXISTS zzsje varchar(255), ADD COLUMN IF NOT EXISTS sfjfjfz varchar(255);
-- an application's extension as GxYySqxxKz carries it (saved whole by its sqid: the supplement's reason,
-- /v2/applyModel/saveSdqCzrOrBclyy)
ALTER TABLE gx_yy_sqxx_kz ADD COLUMN IF NOT EXISTS jffs varchar(255), ADD COLUMN IF NOT EXISTS djsy varchar(255),
    ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS emstszt varchar(255),
    ADD COLUMN IF NOT EXISTS jcyy varchar(255), ADD COLUMN IF NOT EXISTS fbdw varchar(255),
    ADD COLUMN IF NOT EXISTS jkfs varchar(255), ADD COLUMN IF NOT EXISTS sfsftg varchar(255),
    ADD COLUMN IF NOT EXISTS djzsxsdm varchar(255), ADD COLUMN IF NOT EXISTS sfsxythlc varchar(255),
    ADD COLUMN IF NOT EXISTS gzdjlxdm varchar(255), ADD COLUMN IF NOT EXISTS gzzt varchar(255),
    ADD COLUMN IF NOT EXISTS gzyj varchar(255), ADD COLUMN IF NOT EXISTS gznr varchar(255),
    ADD COLUMN IF NOT EXISTS sfwqkf varchar(255), ADD COLUMN IF NOT EXISTS zxzh varchar(255),
    ADD COLUMN IF NOT EXISTS djhdbs varchar(255), ADD COLUMN IF NOT EXISTS swhdbs varchar(255),
    ADD COLUMN IF NOT EXISTS sfxxbl varchar(255), ADD COLUMN IF NOT EXISTS sfwcspgz varchar(255),
    ADD COLUMN IF NOT EXISTS sfyhzl varchar(255), ADD COLUMN IF NOT EXISTS sqdwwybs varchar(255),
    ADD COLUMN IF NOT EXISTS sfzdcj varchar(255), ADD COLUMN IF NOT EXISTS sftzzs varchar(255),
    ADD COLUMN IF NOT EXISTS gglx varchar(255), ADD COLUMN IF NOT EXISTS ysdqdm varchar(255),
    ADD COLUMN IF NOT EXISTS cqdw varchar(255), ADD COLUMN IF NOT EXISTS sqcltjfs varchar(255),
    ADD COLUMN IF NOT EXISTS xmzbh varchar(255), ADD COLUMN IF NOT EXISTS sdqczr varchar(255),
    ADD COLUMN IF NOT EXISTS jzjg varchar(255), ADD COLUMN IF NOT EXISTS wyzr varchar(255),
    ADD COLUMN IF NOT EXISTS cxmd varchar(255), ADD COLUMN IF NOT EXISTS sfxydbfz varchar(255),
    ADD COLUMN IF NOT EXISTS sftsys varchar(255), ADD COLUMN IF NOT EXISTS bclyy varchar(255);
-- the kept queries of the housing register (GxYyKtxxDao: QueryGnServiceImpl.getKtxx, /v2/pdfExportModel/pdfKtxxDjbExport)
CREATE TABLE IF NOT EXISTS gx_yy_ktxx (
    id varchar(64) NOT NULL PRIMARY KEY,
    cxkssj datetime,
    cxjssj datetime,
    cxrc text,
    cxjg text,
    cxyhid varchar(64),
    crsj datetime,
    xgsj datetime,
    path varchar(500)
);
-- the housing queries of mortgagors (GxYyCxcqsq); the states of an application's tax and payment flow and
-- the house counts of its holders stand with the columns of SqxxDao's updates below
CREATE TABLE IF NOT EXISTS gx_yy_cxcqsq (
    id varchar(64) NOT NULL PRIMARY KEY,
    sfcxcg varchar(8),
    createDate datetime,
    sqsj datetime,
    sqsqcxrxm varchar(200),
    sqsqcxrzjh varchar(200),
    yhmc varchar(200)
);
-- the units marked as applied for (GxYySqxxSqBdcdyh: sfsq 1 bars a new application; applyVerify, applyUpdateSlzt)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_sq_bdcdyh (
    id varchar(64) NOT NULL PRIMARY KEY,
    bdcdyh varchar(64),
    sfsq varchar(8),
    KEY gx_yy_sqxx_sq_bdcdyh_bdcdyh (bdcdyh)
);
-- the columns that SqxxDao's updates set (an application's changing organisation, its purpose, the mark that
-- its certificate's voiding was announced; the extension's mark of an online tax payment), the states of an application's
-- tax and payment flow (预受理/一体化 通知状态, GxYyYstzzt) and the house counts (房屋套次) kept for its holders
ALTER TABLE gx_yy_sqxx ADD COLUMN IF NOT EXISTS updateOrgId varchar(64), ADD COLUMN IF NOT EXISTS sqsy varchar(500),
    ADD COLUMN IF NOT EXISTS zssfyggzf varchar(8);
ALTER TABLE gx_yy_sqxx_kz ADD COLUMN IF NOT EXISTS sfxsjs varchar(8);
CREATE TABLE IF NOT EXISTS gx_yy_ystzzt (
    id varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    sqid varchar(64),
    zt int,
    sfqyykq varchar(8),
    sfqyycsl varchar(8),
    KEY gx_yy_ystzzt_slbh (slbh)
);
CREATE TABLE IF NOT EXISTS gx_yy_ah_fwtc (
    id varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    qlrid varchar(64),
    qlrlx varchar(8),
    fwtc varchar(32),
    KEY gx_yy_ah_fwtc_slbh (slbh)
);
-- the coordinates and land numbers of an application (GxYySqxxYlqh's fields; querySqxxYlqhListByPage)
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_ylqh (
    slbh varchar(64),
    sqid varchar(64),
    createTime datetime,
    updateTime datetime,
    x varchar(64),
    y varchar(64),
    tzm1 varchar(200),
    tzm2 varchar(200),
    sqrmc varchar(200),
    djh varchar(64),
    createUser varchar(64),
    updateUser varchar(64)
);
-- the page resources' rules by role as GxYyRoleResourceDO carries them (ResourceScopeServiceImpl: the
-- /api/v3 ledgers' rules zygz)
ALTER TABLE gx_yy_role_resource ADD COLUMN IF NOT EXISTS resource varchar(500), ADD COLUMN IF NOT EXISTS dataAuthority varchar(200),
    ADD COLUMN IF NOT EXISTS zygz text;
-- the news' attachments (GxYyFjxxZxgl: FjxxDao's *FjxxZxgl*, /v2/applyFjModel/selectBmfwCzFj, deleteBmfwCzFj)
-- and the roles of an application's holders (GxYySqxxQlrRole and its DO: SqxxQlrRoleDao, SqxxQlrRoleV3Dao)
CREATE TABLE IF NOT EXISTS gx_yy_fjxx_zxgl (
    id varchar(64) NOT NULL PRIMARY KEY,
    createAt datetime,
    userId varchar(64),
    mcHz varchar(32),
    mc varchar(255),
    bz varchar(64),
    newsId varchar(64),
    fjbh varchar(64),
    discPath varchar(500)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_qlr_role (
    qlrRoleRelId varchar(64) NOT NULL PRIMARY KEY,
    qlrid varchar(64),
    roleId varchar(32)
);
-- the dictionaries and configuration of ZdDao, SqlxDao, QydmDao, CryptDao: an application type's settings
-- (gx_yy_zd_sqlx: the columns of Sqlx), the regions (gx_yy_zd_qydm: QydmDao, by SSDQ, TYPE, QYDM), the attachments an
-- application type asks for (gx_yy_fjdm_config, by sqlx and djyy; their names in gx_yy_zd_fj; lclx hy for the joint flow),
-- the banks (gx_yy_zd_bank), the administrative areas (gx_yy_zd_xzqy, a tree by parentDm and level dj), the fee accounts and
-- fee items (gx_yy_zd_sfzh, gx_yy_zd_jfxm: their entities' columns), the registration centers of an organ (gx_yy_djzx_org_rel)
ALTER TABLE gx_yy_zd_sqlx ADD COLUMN IF NOT EXISTS sfxyys varchar(64), ADD COLUMN IF NOT EXISTS sfxyyy varchar(64),
    ADD COLUMN IF NOT EXISTS sfzh varchar(64), ADD COLUMN IF NOT EXISTS containDm varchar(500),
    ADD COLUMN IF NOT EXISTS tyymsxfs varchar(64), ADD COLUMN IF NOT EXISTS qlrsfhq varchar(64),
    ADD COLUMN IF NOT EXISTS ywrsfhq varchar(64), ADD COLUMN IF NOT EXISTS djsqlx varchar(64),
    ADD COLUMN IF NOT EXISTS ysdjsqlx varchar(64), ADD COLUMN IF NOT EXISTS qlrjhrsfxyyq varchar(64),
    ADD COLUMN IF NOT EXISTS ywrjhrsfxyyq varchar(64), ADD COLUMN IF NOT EXISTS qlrdlrsfxyyq varchar(64),
    ADD COLUMN IF NOT EXISTS ywrdlrsfxyyq varchar(64), ADD COLUMN IF NOT EXISTS jyhtlx varchar(64),
    ADD COLUMN IF NOT EXISTS sfsxythlc varchar(64), ADD COLUMN IF NOT EXISTS hqfs varchar(64),
    ADD COLUMN IF NOT EXISTS qlrjfxmdm varchar(64), ADD COLUMN IF NOT EXISTS ywrjfxmdm varchar(64),
    ADD COLUMN IF NOT EXISTS ssyhlx varchar(64), ADD COLUMN IF NOT EXISTS slly varchar(64),
    ADD COLUMN IF NOT EXISTS sfss varchar(64), ADD COLUMN IF NOT EXISTS djsfzdzf varchar(64),
    ADD COLUMN IF NOT EXISTS djtgjds varchar(64), ADD COLUMN IF NOT EXISTS djtsywlx varchar(64),
    ADD COLUMN IF NOT EXISTS djsfzdbj varchar(64), ADD COLUMN IF NOT EXISTS djsfcjyz varchar(64),
    ADD COLUMN IF NOT EXISTS sfyztsht varchar(64), ADD COLUMN IF NOT EXISTS sftsjy varchar(64),
    ADD COLUMN IF NOT EXISTS sfxyqz varchar(64), ADD COLUMN IF NOT EXISTS sfxyysl varchar(64),
    ADD COLUMN IF NOT EXISTS sfcqzhyz varchar(64), ADD COLUMN IF NOT EXISTS qlrsfrzbd varchar(64),
    ADD COLUMN IF NOT EXISTS ywrsfrzbd varchar(64), ADD COLUMN IF NOT EXISTS dzqmqzlx varchar(64),
    ADD COLUMN IF NOT EXISTS facevideotemplate varchar(500), ADD COLUMN IF NOT EXISTS willtypes varchar(200),
    ADD COLUMN IF NOT EXISTS cnqx varchar(64), ADD COLUMN IF NOT EXISTS grade varchar(500),
    ADD COLUMN IF NOT EXISTS yyzxsd varchar(64), ADD COLUMN IF NOT EXISTS num varchar(64),
    ADD COLUMN IF NOT EXISTS mark varchar(500), ADD COLUMN IF NOT EXISTS sfydy varchar(64),
    ADD COLUMN IF NOT EXISTS djsfcjxm varchar(64), ADD COLUMN IF NOT EXISTS sfycjf varchar(64),
    ADD COLUMN IF NOT EXISTS sfdyyz varchar(64), ADD COLUMN IF NOT EXISTS sfcfyz varchar(64),
    ADD COLUMN IF NOT EXISTS qlrsfxyqbhy varchar(64), ADD COLUMN IF NOT EXISTS qllx varchar(64),
    ADD COLUMN IF NOT EXISTS jkrsfxyyq varchar(64);
CREATE TABLE IF NOT EXISTS gx_yy_zd_qydm (
    qydm varchar(64) NOT NULL PRIMARY KEY,
    qymc varchar(200),
    ssdq varchar(64),
    type int
);
CREATE TABLE IF NOT EXISTS gx_yy_fjdm_config (
    id varchar(64) NOT NULL PRIMARY KEY,
    sqlx varchar(64),
    djyy varchar(64),
    lclx varchar(8),
    fjdm varchar(64),
    mrfjlx varchar(64),
    fjbt varchar(200),
    mrfjys varchar(16),
    mrfjfs varchar(16),
    fjsfyc varchar(8),
    fjsfbt varchar(8),
    fjSm varchar(500),
    smUrl varchar(500),
    xzfs varchar(64),
    hyXzfs varchar(64),
    xh int
);
CREATE TABLE IF NOT EXISTS gx_yy_zd_bank (
    dm varchar(64) NOT NULL PRIMARY KEY,
    mc varchar(200)
);
CREATE TABLE IF NOT EXISTS gx_yy_zd_xzqy (
    dm varchar(64) NOT NULL PRIMARY KEY,
    mc varchar(200),
    dj varchar(8),
    parentDm varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_zd_sfzh (
    id varchar(64) NOT NULL PRIMARY KEY,
    zsdwdm varchar(64),
    zsdwmc varchar(200),
    skrzhlxdm varchar(64),
    skrzhlxmc varchar(200),
    skrqc varchar(200),
    pjskrzh varchar(64),
    zsskrzh varchar(64),
    skrkhh varchar(200),
    skrkhhhh varchar(64),
    sjly varchar(64),
    bz varchar(500),
    isDelete int,
    createTime datetime,
    updateTime datetime,
    createUser varchar(64),
    updateUser varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_zd_jfxm (
    id varchar(64) NOT NULL PRIMARY KEY,
    jfxmdm varchar(64),
    sfxmdm varchar(64),
    sfxmmc varchar(200),
    kpyh varchar(200),
    dwdm varchar(64),
    dwmc varchar(200),
    zsdwdm varchar(64),
    zsdwmc varchar(200),
    qydm varchar(64),
    sjly varchar(64),
    bz varchar(500),
    isDelete int,
    createTime datetime,
    updateTime datetime,
    createUser varchar(64),
    updateUser varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_djzx_org_rel (
    id varchar(64) NOT NULL PRIMARY KEY,
    djzxdm varchar(64),
    orgid varchar(64)
);
-- the menus (gx_yy_menu: a function menu's name, link, area, client, whether common, parent), those a role
-- was given (gx_yy_role_function_menu), a menu's resources (gx_yy_menu_resource), a role's data authority
-- (gx_yy_role_data_authority: DATA_AUTHORITY, flags separated by commas), the steps of an application type's process
-- (gx_yy_process: heads without a parent, their steps under the head's stepId) (FunctionMenuDao)
CREATE TABLE IF NOT EXISTS gx_yy_menu (
    functionMenuId varchar(64) NOT NULL PRIMARY KEY,
    name varchar(200),
    href varchar(500),
    areaType varchar(8),
    clientType varchar(8),
    isCommon varchar(8),
    parentId varchar(64),
    sxh int
);
CREATE TABLE IF NOT EXISTS gx_yy_role_function_menu (
    id varchar(64) NOT NULL PRIMARY KEY,
    roleId varchar(32),
    functionMenuId varchar(64),
    name varchar(200),
    areaType varchar(8)
);
CREATE TABLE IF NOT EXISTS gx_yy_menu_resource (
    id varchar(64) NOT NULL PRIMARY KEY,
    functionMenuId varchar(64),
    resourceId varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_role_data_authority (
    id varchar(64) NOT NULL PRIMARY KEY,
    role_id varchar(32),
    data_authority varchar(200)
);
CREATE TABLE IF NOT EXISTS gx_yy_process (
    processId varchar(64) NOT NULL PRIMARY KEY,
    processName varchar(200),
    sqlx varchar(64),
    role varchar(32),
    clientType varchar(8),
    type varchar(8),
    sfjxbjbz varchar(8),
    stepId varchar(64),
    parentStepId varchar(64),
    sxh int
);
-- the executors' code and court (GxYyZdZxrxxDO); the catalogue levels (GxYyMljb); the themes of the menus and their menus (GxYyZtfw, GxYyZtfwMenuRel); the dictionaries' explanations by use
-- (gx_yy_zd_xtzdsm); the calls an interface allows a user or anyone (gx_yy_jkgl_dycs, CheckUserGuidDycs); the CA
-- signature's files of an application type (gx_yy_ca_qzpz); the generic page's partitions, fields, their links to an
-- application type and its query conditions (hlw_pz_tyym*); the registration centers' dictionary items (GxYyDjzxZdRelDO)
ALTER TABLE gx_yy_zd_zxrxx ADD COLUMN IF NOT EXISTS dm varchar(64), ADD COLUMN IF NOT EXISTS bmmc varchar(200);
CREATE TABLE IF NOT EXISTS gx_yy_mljb (
    dm varchar(64) NOT NULL PRIMARY KEY,
    mc varchar(200)
);
CREATE TABLE IF NOT EXISTS gx_yy_ztfw (
    id varchar(64) NOT NULL PRIMARY KEY,
    ztfwmc varchar(200),
    role varchar(32),
    sxh varchar(16)
);
CREATE TABLE IF NOT EXISTS gx_yy_ztfw_menu_rel (
    id varchar(64) NOT NULL PRIMARY KEY,
    ztfwid varchar(64),
    functionMenuId varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_zd_xtzdsm (
    id varchar(64) NOT NULL PRIMARY KEY,
    yt varchar(64),
    ytlxdm varchar(64),
    zdmc varchar(200),
    sm varchar(2000),
    sxh int
);
CREATE TABLE IF NOT EXISTS gx_yy_jkgl_dycs (
    id varchar(64) NOT NULL PRIMARY KEY,
    jkdzid varchar(64),
    userGuid varchar(64),
    weekDycs int,
    dateDycs int,
    monthDycs int,
    yearDycs int
);
CREATE TABLE IF NOT EXISTS gx_yy_ca_qzpz (
    id varchar(64) NOT NULL PRIMARY KEY,
    sqlxdm varchar(64),
    qlrlx varchar(8),
    fjmc varchar(200)
);
CREATE TABLE IF NOT EXISTS hlw_pz_tyymfq (
    fqid varchar(64) NOT NULL PRIMARY KEY,
    sqlxid varchar(64),
    fqdm varchar(64),
    sxh int
);
CREATE TABLE IF NOT EXISTS hlw_pz_tyymzd (
    zdid varchar(64) NOT NULL PRIMARY KEY,
    bm varchar(200),
    ymzdmc varchar(200),
    ymzdms varchar(500),
    kjlx varchar(64),
    zdlx varchar(64),
    dwmc varchar(64),
    qlrlx varchar(8),
    jdlx varchar(64)
);
CREATE TABLE IF NOT EXISTS hlw_pz_tyymsqlxzdgl (
    id varchar(64) NOT NULL PRIMARY KEY,
    sqlxid varchar(64),
    fqid varchar(64),
    zdid varchar(64),
    sfbt varchar(8),
    sfzd varchar(8),
    sfxs varchar(8),
    sfplbj varchar(8),
    sxh int
);
CREATE TABLE IF NOT EXISTS hlw_pz_tyymcxtj (
    id varchar(64) NOT NULL PRIMARY KEY,
    sqlxid varchar(64),
    cxtjdm varchar(64),
    cxtjmc varchar(200),
    sfbt varchar(8),
    sxh int
);
CREATE TABLE IF NOT EXISTS gx_yy_djzx_zd_rel (
    id varchar(64) NOT NULL PRIMARY KEY,
    djzxdm varchar(64),
    zdType varchar(64),
    zdDm varchar(64),
    fZdDm varchar(64),
    fZdType varchar(64)
);
-- the legal documents (FlwsxxController: 法律文书, its files kept as attachments by the id), the
-- personal pre-purchases of the housing supermarket (GetYgxxImpl: 个人预购信息, the buyer's number and phone kept
-- encrypted, the developer's phone orglxdh, the check's state hszt by hsid), the applications to act for a unit
-- (BankruptcyServiceImpl: GxYyUnitSqxx, is_agree 2 pending, 1 agreed, 0 refused), the center's consultations
-- (GxYyZxpp: kept by sqid, djsfcl 1 once the registration handled it, its opinion clyj), a bank's monthly bills of the
-- one-card payment (GxYyDgYjjf: by the bill's number yjdh; one a bank, region and period) and the applications that a
-- bill of the online fees covers (GxYySqxxYjjlRel: an application's 受理编号 in one bill at most), the logistics
-- certificates of an application (GxYySqxxWlzsxx, saved with a bank's batch of applications)
CREATE TABLE IF NOT EXISTS gx_yy_flwsxx (
    id varchar(64) NOT NULL PRIMARY KEY,
    bdcdyh varchar(64),
    pjwh varchar(255),
    cjsj datetime
);
CREATE TABLE IF NOT EXISTS gx_yy_ygxx (
    ydid varchar(64) NOT NULL PRIMARY KEY,
    hsid varchar(64),
    hszt varchar(8),
    status varchar(8),
    wqzt varchar(8),
    kfsmc varchar(255),
    orglxdh varchar(255),
    xmmc varchar(255),
    bdcdyh varchar(64),
    fcdah varchar(64),
    gfrsfzh varchar(255),
    gfrlxdh varchar(255),
    cjsj datetime
);
CREATE TABLE IF NOT EXISTS gx_yy_unit_sqxx (
    id varchar(64) NOT NULL PRIMARY KEY,
    is_agree varchar(8),
    apply_user_guid varchar(64),
    create_time datetime,
    org_name varchar(255),
    zjh varchar(64),
    approval_user_guid varchar(64),
    update_time datetime,
    shyj varchar(1000)
);
CREATE TABLE IF NOT EXISTS gx_yy_zxpp (
    sqid varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    cqzh varchar(255),
    qlrmc varchar(500),
    qlrlxdh varchar(500),
    qlrsfzdz varchar(1000),
    djsfcl varchar(8),
    clyj varchar(1000),
    xzqydm varchar(32),
    bdcdyh varchar(64),
    KEY gx_yy_zxpp_slbh (slbh)
);
CREATE TABLE IF NOT EXISTS gx_yy_dg_yjjf (
    yjdh varchar(64) NOT NULL PRIMARY KEY,
    yhmc varchar(255),
    qxdm varchar(32),
    dbqssj datetime,
    dbjssj datetime,
    jksbm varchar(64),
    xnzzh varchar(64)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_yjjl_rel (
    id varchar(64) NOT NULL PRIMARY KEY,
    sqid varchar(64),
    slbh varchar(64),
    yjdh varchar(64),
    KEY gx_yy_sqxx_yjjl_rel_slbh (slbh),
    KEY gx_yy_sqxx_yjjl_rel_yjdh (yjdh)
);
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_wlzsxx (
    wlzsid varchar(64) NOT NULL PRIMARY KEY,
    slbh varchar(64),
    sqid varchar(64),
    createDate datetime,
    createUserid varchar(64),
    KEY gx_yy_sqxx_wlzsxx_sqid (sqid)
);
-- the tax assessments' columns that WctJyHsxx carries (WctJyHsxxDao: by the registration's number
-- ywxtslbh and the payer's category qlrlb; the receipt's number sphm, the tax office swjgdm)
ALTER TABLE wct_jy_hsxx ADD COLUMN IF NOT EXISTS qlrlb varchar(8), ADD COLUMN IF NOT EXISTS wszt varchar(8),
    ADD COLUMN IF NOT EXISTS ywxtslbh varchar(64), ADD COLUMN IF NOT EXISTS sphm varchar(64),
    ADD COLUMN IF NOT EXISTS wsztmc varchar(64), ADD COLUMN IF NOT EXISTS ynsehj decimal(18,2),
    ADD COLUMN IF NOT EXISTS jmsehj decimal(18,2), ADD COLUMN IF NOT EXISTS sjyzhj decimal(18,2),
    ADD COLUMN IF NOT EXISTS hdjsjg decimal(18,2), ADD COLUMN IF NOT EXISTS zsdwdm varchar(64),
    ADD COLUMN IF NOT EXISTS zsdwmc varchar(200);

-- the users' organizations and roles. An organization's members (GxYyOrgUserRel: OrganizeDao.saveOrgUser,
-- queryOrganizeByUserId, ...), the roles an organization may give (GxYyRoleOrgRel: RoleDao.saveRoleOrgRel, bmRole the
-- organization's kind, read back as BM_ROLE by queryBmByTyxydm), the organizations' kept versions before a change or a
-- delete (OrganizeDao.saveOrganizeLs: bgid, babh, bglx, with the organization's values), the online users' registration
-- staff numbers (ZdDao.saveDjrydz: 登记人员对照, the user and the registration system's 工号 gh), and the further columns of
-- gx_yy_organize that GxYyOrganize carries
CREATE TABLE IF NOT EXISTS gx_yy_org_user_rel (
    userOrgRelId varchar(64) NOT NULL PRIMARY KEY,
    orgId varchar(64),
    userId varchar(64),
    KEY gx_yy_org_user_rel_userId (userId),
    KEY gx_yy_org_user_rel_orgId (orgId)
);
CREATE TABLE IF NOT EXISTS gx_yy_role_org_rel (
    roleOrgRelId varchar(64) NOT NULL PRIMARY KEY,
    orgId varchar(64),
    roleId varchar(32),
    bmRole varchar(32)
);
ALTER TABLE gx_yy_organize ADD COLUMN IF NOT EXISTS sfyj varchar(8), ADD COLUMN IF NOT EXISTS sfjzjf varchar(8),
    ADD COLUMN IF NOT EXISTS orgDlrzjh text, ADD COLUMN IF NOT EXISTS orgDlrlxdh text,
    ADD COLUMN IF NOT EXISTS orgDlrzjlx varchar(32), ADD COLUMN IF NOT EXISTS orgFddbrzjlx varchar(32),
    ADD COLUMN IF NOT EXISTS lqfs varchar(32), ADD COLUMN IF NOT EXISTS glxzqy text, ADD COLUMN IF NOT EXISTS jffs varchar(32),
    ADD COLUMN IF NOT EXISTS orgJzrq datetime, ADD COLUMN IF NOT EXISTS orgDqtxsj int, ADD COLUMN IF NOT EXISTS orgDescription text,
    ADD COLUMN IF NOT EXISTS orgRole varchar(32);
CREATE TABLE IF NOT EXISTS gx_yy_organize_ls (
    id varchar(64) NOT NULL PRIMARY KEY,
    bgid varchar(64),
    babh varchar(64),
    bglx varchar(64),
    bgsj datetime,
    orgId varchar(64),
    orgName varchar(200),
    orgXzqdm varchar(32),
    parentOrgId varchar(64),
    orgDz varchar(500),
    orgTyxydm varchar(64),
    roleId varchar(32),
    orgZjlx varchar(32),
    orgLxdh varchar(64),
    orgFddbr text,
    orgFddbrdh text,
    orgFddbrzjh text,
    shzt varchar(8)
);
CREATE TABLE IF NOT EXISTS gx_yy_djrydz (
    userGuid varchar(64) NOT NULL PRIMARY KEY,
    userName text,
    realName text,
    gh varchar(64),
    djzxDm varchar(64),
    gxsj datetime
);

-- an appointment's reviewer's opinion (GxyyYyxx.shyj: ApointDao.examineYyxx, /v2/apointmodel/examineYyxx)
ALTER TABLE gx_yy_yyxx ADD COLUMN IF NOT EXISTS shyj varchar(2000);
-- the appointments' rules (预约规则, GxYyGzDO: its fields are the columns; /api/yygz/v3/*)
CREATE TABLE IF NOT EXISTS gx_yy_gz (
    id varchar(64) NOT NULL PRIMARY KEY,
    gzmc varchar(200),
    gzlx varchar(64),
    gzzlx varchar(64),
    jyfs varchar(64),
    gzjyl varchar(2000),
    xzgz varchar(2000),
    zdysbts varchar(2000),
    sfqy varchar(8),
    gzjysx int,
    yzjb varchar(64)
);
-- a Harbin application's water, power, gas, heating and cable accounts (GxYySdq, kept by 受理编号:
-- HarbinSdqxxController.saveHaerbinSdqxx, read by PushSdqGhxxDbdj2ServiceImpl)
CREATE TABLE IF NOT EXISTS gx_yy_sdq (
    slbh varchar(64) NOT NULL PRIMARY KEY,
    waterid varchar(100),
    sfgs varchar(8),
    cableid varchar(100),
    sfgd varchar(8),
    gasid varchar(100),
    sfrq varchar(8),
    nqid varchar(100),
    sfnq varchar(8),
    interid varchar(100),
    sfds varchar(8)
);
-- an application's reminders (GxYySqxxYqDO), read by /api/v2/applyYq/queryYqxx
CREATE TABLE IF NOT EXISTS gx_yy_sqxx_yq (
    qsrwid varchar(64),
    slbh varchar(64),
    yqsx varchar(200),
    iszf varchar(10),
    cjsj datetime,
    cjzt varchar(10),
    ycxx varchar(2000),
    sqlx varchar(64)
);
-- the tables that the stock data's encryption (/api/v2/stockdata/encrypt, CrypttableEnum) reads and
-- rewrites and that no other statement creates: the organizations of the /api/v3 layer (GxYyOrganizeDO), their
-- reconciled names, and the public notices' holders
CREATE TABLE IF NOT EXISTS gx_yy_org (
    org_id varchar(64) NOT NULL PRIMARY KEY,
    org_name varchar(200),
    parent_org_id varchar(64),
    org_description varchar(500),
    org_number varchar(64),
    org_xzqdm varchar(32),
    org_tyxydm varchar(200),
    org_tyxydm_tm varchar(200),
    org_zjlx varchar(32),
    org_fddbr varchar(200),
    org_fddbrdh varchar(200),
    org_fddbrzjh varchar(200),
    org_fddbrzjlx varchar(32),
    org_fddbr_tm varchar(200),
    org_fddbrdh_tm varchar(200),
    org_fddbrzjh_tm varchar(200),
    org_role varchar(32),
    org_dz varchar(500),
    org_dz_tm varchar(500),
    org_szshi varchar(64),
    org_szsheng varchar(64),
    org_szxian varchar(64),
    lqfs varchar(32),
    org_jzrq datetime,
    org_dqtxsj int,
    org_lxdh varchar(200),
    org_lxdh_tm varchar(200),
    sfjzjf varchar(8),
    sfyj varchar(8),
    shzt varchar(8),
    org_dlr varchar(200),
    org_dlrzjlx varchar(32),
    org_dlrzjh varchar(200),
    org_dlrlxdh varchar(200),
    zfcxisupload varchar(8),
    jffs varchar(32),
    org_yb varchar(32)
);
CREATE TABLE IF NOT EXISTS gx_yy_org_dz (
    org_id varchar(64) NOT NULL,
    org_name_dz varchar(200) NOT NULL
);
CREATE TABLE IF NOT EXISTS gx_yy_gsggxxzb (
    id varchar(64) NOT NULL PRIMARY KEY,
    qlr varchar(500)
);

-- the surveying units' credit records of the shared registration database (CustomNewsController.queryChdwxx,
-- through TzBdcShareJdbcUtils: its own database where tz.bdcshare.jdbc.url is not set)
CREATE TABLE IF NOT EXISTS ba_chdwxx (
    dw_id varchar(50) PRIMARY KEY,
    dwmc varchar(200),
    bgdz varchar(500),
    fddbr varchar(100),
    rxr varchar(100),
    dh varchar(50),
    zzdj varchar(50),
    zzzsh varchar(100),
    zzfw varchar(500),
    dqbazt varchar(50),
    bz varchar(1000),
    barq date,
    tzdz varchar(500),
    cjxm decimal(10),
    zgcx decimal(10),
    baqk varchar(500),
    dl_mm varchar(100)
);
-- the order's columns that WctJyDdxx carries and the one-card jobs read by example (glJfxxTz: the orders
-- of an application dropped before its earlier orders are linked)
ALTER TABLE wct_jy_ddxx ADD COLUMN IF NOT EXISTS djtszt varchar(32);
ALTER TABLE wct_jy_ddxx ADD COLUMN IF NOT EXISTS yhtszt varchar(32);
ALTER TABLE wct_jy_ddxx ADD COLUMN IF NOT EXISTS czjkm varchar(64);
ALTER TABLE wct_jy_ddxx ADD COLUMN IF NOT EXISTS jfztmc varchar(64);
-- Changzhou's batch fees of rights (RybCqplsfRepoServiceImpl.saveDsqxxAndSfSqxxRel, getGxYyCqplsfRelList):
-- the applications (yslbh) a fee application (slbh) pays for (GxYyCqplsfRelDO)
CREATE TABLE IF NOT EXISTS gx_yy_cqplsf_rel (
    relid varchar(64) PRIMARY KEY,
    slbh varchar(100),
    yslbh varchar(100)
);

-- the counts pushed by the statistics (ApplyOtherSaveController.tjxxts: an application type's (type 0) or a
-- query type's (type 1) count lssl, the latest one a code dm)
CREATE TABLE IF NOT EXISTS gx_yy_statistics_rz (
    dm varchar(64) PRIMARY KEY,
    type varchar(8),
    lssl varchar(32)
);
-- the land of a combined loan's application (saveYhDyZhApplyData) is saved before the application's sqid is set: sqid is no key
ALTER TABLE gx_yy_sqxx_tdxx DROP INDEX IF EXISTS `PRIMARY`, MODIFY sqid varchar(64);
-- the data scopes' dictionary (a role's resource scope checked by FunctionMenuServiceImpl.checkDataScope:
-- ZdService.getZdMcByDm("gx_yy_zd_data_scope", ...)); the administrator's rows
CREATE TABLE IF NOT EXISTS gx_yy_zd_data_scope (
    dm varchar(32) NOT NULL PRIMARY KEY,
    mc varchar(200)
);

-- the house transactions' tasks the tax system's stand-in (LandTaxDataServiceStandIn, ZLFRWJS) keeps
CREATE TABLE IF NOT EXISTS jssw_rwjs (
    sjbh varchar(64) NOT NULL,
    jssj datetime,
    PRIMARY KEY (sjbh)
);

-- the most appointments (yyrssx) a registration center (djzxdm) takes of an application type
-- (sqlxdm) a day, read by ApointDao.getSqlxDjzxRelByMap (/v2/apointModel/checkYysdBySqlx); the admin's rows
CREATE TABLE IF NOT EXISTS gx_yy_sqlx_djzx_rel (
    id varchar(64) NOT NULL PRIMARY KEY,
    djzxdm varchar(64),
    sqlxdm varchar(64),
    yyrssx int
);

-- the organizations (dborgId) a court's organization (orgId) acts for, kept by GxYyOrgdbRel
-- (/v2/userAccessModel/saveDbOrganize, queryDbOrganize)
CREATE TABLE IF NOT EXISTS gx_yy_orgdb_rel (
    dbid varchar(64) NOT NULL PRIMARY KEY,
    orgId varchar(64),
    dborgId varchar(64),
    cjsj datetime
);

-- the reasons for a video inquiry (视频询问原因), the dictionary whose name PDFExportController.pdfSpwxExport
-- and ApplyModelServiceImpl show for gx_yy_spwx_sm.spwxyy (ZdServiceImpl.getZdMcByDm: dm, mc)
CREATE TABLE IF NOT EXISTS gx_yy_zd_spwxyy (
    dm varchar(64) NOT NULL PRIMARY KEY,
    mc varchar(200)
);
-- the third parties' dictionaries (gx_yy_zd_dsf: GxYyZdDsf's columns, by kind zdlx and source sjly; the
-- collecting units ZSDW that the scheduled task hqzsdwxx takes from the one-card platform)
CREATE TABLE IF NOT EXISTS gx_yy_zd_dsf (
    id varchar(64) NOT NULL PRIMARY KEY,
    dm varchar(64),
    mc varchar(200),
    zdlx varchar(64),
    sjly varchar(64),
    bz varchar(500),
    isDelete int,
    createTime datetime,
    updateTime datetime,
    createUser varchar(64),
    updateUser varchar(64)
);
-- the users' bank cards (gx_yy_yhk: PayMentModelService's queryYhk/saveYhk/bindYhk/delYhk)
CREATE TABLE IF NOT EXISTS gx_yy_yhk (
    yhkid varchar(64) NOT NULL PRIMARY KEY,
    userid varchar(64),
    yhkh varchar(64),
    yhmc varchar(200),
    zhlx varchar(64),
    khrxm varchar(200),
    lxdh varchar(200),
    bdzt varchar(10),
    cjsj datetime
);

-- the record of each attachment sent to the tax system (GxYyFjxxScjlDO: SzSwxtServiceImpl's uploads of
-- saveCjwjxx, one task id rwid a batch)
CREATE TABLE IF NOT EXISTS gx_yy_fjxx_jhjl (
    id varchar(64) NOT NULL PRIMARY KEY,
    rwid varchar(64),
    fjid varchar(255),
    sclx varchar(8),
    sczt varchar(8),
    scfhxx text,
    scwjmc text,
    cjsj datetime
);

-- whether the tax and fee messages of an application went out (QuartzTaskUtils.jfljfs: selects those not
-- sent, sfyfssfdx 0 or not kept, and marks them sent, SqxxDao.updateSelectiveKzBySlbh)
ALTER TABLE gx_yy_sqxx_kz ADD COLUMN IF NOT EXISTS sfyfssfdx varchar(8);
