package com.mibetra.zhidian.LinTools;

/**
 * Page paths passed to WebviewActivity.launch. gotoNext opens WORK after login.
 */
public interface H5Urls {
    String MAIN = ""; //主页
    String LOGIN = "login"; //登录页
    String USER_AGREEMENT = "user-agreement"; //用户协议
    String PRIVACY_POLICY = "privacy-policy"; //隐私策略
    /*-----------------------------------------底部栏页面-------------------------------------------*/
    String WORK = "workbench"; //工作台
    String RESOURCES = "resource"; //资源
    String NEW_PROJECT = "newProject"; //新建项目
    String TASK = "task"; //任务
    String SURVEY = "survey"; //项目
    String PROJECT_DETAIL = "projectDetail";//项目详情页
    String MY = "my"; //我的
    /*-----------------------------------------添加组件页面-------------------------------------------*/
    String MY_TASK = "my-task"; //我的任务
    String MAN_HOUR_DETAIL = "working-hours-details"; //详细工时明细
    String QUOTE = "quotation"; //报价
    String QUALITY = "quality"; //质量
    String DOCUMENT_LIST = "document-list"; //文档列表
    String REPORT = "company-report"; //当日报表
    String TASK_DETAIL = "task-detail"; //任务详情
    String PUNCH_CLOCK = "report-task"; //打卡
    String REPORT_TASK = "punch-the-clock"; //填报任务
    String NOTIFICATION = "newspage"; // 通知
    String NOTICE_DETAIL = "noticeDetail"; // 通知详情
}
