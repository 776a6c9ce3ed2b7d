/*
 * String constants naming permission codes, grouped by home-screen area: project, task, resource
 * and document features, plus quoting. Each value equals its constant's name except
 * APP_HOME_QUOTED, whose value is PROJECT_QUOTED_APP, so comparisons against received codes must
 * use the value and not the constant name. The class has only constants, and any code added to the
 * list must be spelled exactly as it is received.
 */
package com.mibetra.zhidian.model;

public class PermModel {
    public static final String APP_HOME = "APP_HOME";//:首页

    /**
     * Project sub-permissions share the APP_HOME_PROJECT_ prefix, so the project area and each of
     * its actions are checked as separate codes.
     */
    public static final String APP_HOME_PROJECT = "APP_HOME_PROJECT";// 项目列表
    public static final String APP_HOME_PROJECT_CREATE = "APP_HOME_PROJECT_CREATE";                //创建项目
    public static final String APP_HOME_PROJECT_UPDATE = "APP_HOME_PROJECT_UPDATE";//修改项目
    public static final String APP_HOME_PROJECT_REPORT = "APP_HOME_PROJECT_REPORT";
    public static final String APP_HOME_PROJECT_CLOSE = "APP_HOME_PROJECT_CLOSE";//项目数据关闭
    public static final String APP_HOME_PROJECT_CHECK = "APP_HOME_PROJECT_CHECK";
    public static final String APP_HOME_PROJECT_SHOW = "APP_HOME_PROJECT_SHOW";//项目展示
    public static final String APP_HOME_PROJECT_TASK_SEND = "APP_HOME_PROJECT_TASK_SEND";//项目内派发任务

    public static final String APP_HOME_TASK_LIST = "APP_HOME_TASK_LIST";// 任务列表
    public static final String APP_HOME_TASK_MANAGE = "APP_HOME_TASK_MANAGE";// 任务管理
    public static final String APP_HOME_TASK_SEND = "APP_HOME_TASK_SEND";// 任务派发
    public static final String APP_HOME_TASK_DETAILS = "APP_HOME_TASK_DETAILS";// 任务详情-查看标准
    public static final String APP_HOME_TASK_CREATE = "APP_HOME_TASK_CREATE";// 创建任务
    public static final String APP_HOME_SURVEY_TASK = "APP_HOME_SURVEY_TASK";// 外派任务

    public static final String APP_HOME_RESOURCE = "APP_HOME_RESOURCE";// 资源管理
    public static final String APP_HOME_RESOURCE_LIST = "APP_HOME_RESOURCE_LIST";// 人员列表
    public static final String APP_HOME_RESOURCE_INVITATION = "APP_HOME_RESOURCE_INVITATION";// 邀请人员
    public static final String APP_HOME_RESOURCE_STAFF = "APP_HOME_RESOURCE_STAFF";// 员工管理
    public static final String APP_HOME_RESOURCE_WORKER_DELETE = "APP_HOME_RESOURCE_WORKER_DELETE";// 删除人员
    public static final String APP_HOME_RESOURCE_ADD = "APP_HOME_RESOURCE_ADD";// 新增人员
    /**
     * Grouped with the resource codes here, although its name carries no RESOURCE prefix.
     */
    public static final String APP_HOME_CHECK_TASK = "APP_HOME_CHECK_TASK";//审核任务


    public static final String APP_HOME_DOCUMENT = "APP_HOME_DOCUMENT";//知识库

    //报价权限
    public static final String APP_HOME_QUOTED = "PROJECT_QUOTED_APP";
}
