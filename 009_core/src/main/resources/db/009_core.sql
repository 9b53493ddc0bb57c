-- 009_core: the tables of the JPA entities in cn.syvatec.estateplat.core.entity (with the join table
-- of MxjkEntity.yyjks); names as Spring Boot's naming strategy writes them
CREATE TABLE IF NOT EXISTS hlw_flxx (
    id varchar(50) not null,
    create_at datetime(6),
    bz varchar(250),
    mc varchar(50),
    parent_id varchar(50),
    px integer,
    xmxx_id varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_jkt (
    id varchar(50) not null,
    create_at datetime(6),
    host varchar(50),
    port varchar(50),
    qqfs varchar(250),
    qqt varchar(250),
    url varchar(250),
    xyaqlx varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_mxjk (
    id varchar(50) not null,
    create_at datetime(6),
    cjr_id varchar(50),
    fwdm varchar(50),
    gjz varchar(50),
    mc varchar(50),
    ms varchar(250),
    mxjsf longtext,
    jkt_id varchar(50),
    qydm_id varchar(50),
    xm_id varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_mxjk_qqt (
    id varchar(50) not null,
    create_at datetime(6),
    bc varchar(50),
    czdz varchar(250),
    mc varchar(50),
    ms varchar(250),
    mxjk_id varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_mxjk_xyt (
    id varchar(50) not null,
    create_at datetime(6),
    bc varchar(50),
    jlx varchar(50),
    kwk bit,
    mc varchar(50),
    ms varchar(250),
    mxjk_id varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_qydm (
    id varchar(50) not null,
    create_at datetime(6),
    cjr_id varchar(50),
    dm varchar(50),
    jb varchar(50),
    mc varchar(250),
    ssdm varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_ref_mxjk_yyjk (
    mxjk_id varchar(50) not null,
    yyjk_id varchar(50) not null
);
CREATE TABLE IF NOT EXISTS hlw_token (
    id varchar(50) not null,
    create_at datetime(6),
    bhgz varchar(250),
    qqdz varchar(255),
    qqz varchar(250),
    sxx double precision,
    xyz varchar(250),
    jkt_id varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_token_qqt (
    id varchar(50) not null,
    create_at datetime(6),
    csm varchar(50),
    dyz varchar(50),
    jlx varchar(50),
    ms varchar(50),
    qqz varchar(50),
    token_id varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_xmxx (
    id varchar(50) not null,
    create_at datetime(6),
    cjr_id varchar(50),
    cjsj datetime(6),
    mc varchar(250),
    ms varchar(250),
    tpdz varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_yyjk (
    id varchar(50) not null,
    create_at datetime(6),
    enabled integer,
    cjr_id varchar(50),
    gjz varchar(50) not null,
    mc varchar(50),
    ms varchar(250),
    qqdz varchar(255),
    qqz varchar(255),
    sfyz bit,
    xyz varchar(255),
    flxx_id varchar(50),
    jkt_id varchar(50),
    qydm_id varchar(50),
    yyxx_id varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_yyjk_qqt (
    id varchar(50) not null,
    create_at datetime(6),
    bc varchar(50),
    czdz varchar(250),
    cd varchar(50),
    jlx varchar(50),
    mc varchar(50),
    ms varchar(250),
    sfbt bit,
    sfxyzdfy bit,
    zt varchar(50),
    yyjk_id varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_yyjk_xyt (
    id varchar(50) not null,
    create_at datetime(6),
    bc varchar(50),
    jlx varchar(50),
    kwk bit,
    mc varchar(50),
    ms varchar(250),
    yyjk_id varchar(50),
    primary key (id)
);
CREATE TABLE IF NOT EXISTS hlw_yyxx (
    id varchar(50) not null,
    create_at datetime(6),
    bm varchar(50),
    cjr_id varchar(50),
    host varchar(50),
    mc varchar(50),
    ms varchar(250),
    port varchar(50),
    sfyz bit,
    token_yzys1 varchar(255),
    token_yzys2 varchar(255),
    token_yzys3 varchar(255),
    qydm_id varchar(50),
    token_id varchar(50),
    xmxx_id varchar(50),
    primary key (id)
);
