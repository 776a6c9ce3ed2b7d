/*
 * Read-only task record that links a task to its project and names its process, scene, company and
 * point, with integer task, check and card-type codes and two flags. No setters exist, so every
 * field is filled by reflection such as Gson, and unset ints and booleans read as 0 and false.
 */
package com.mibetra.zhidian.model;

public class MyTaskModel {
    private String taskId;
    private String projectId;
    private String projectName;
    private String processName;
    private String sceneName;
    private String companyName;
    private String pointName;
    private int taskStatus;
    private int checkStatus;
    private int takeCardType;
    /**
     * The boolean getters drop the get prefix, but Gson matches the field names, so the JSON keys
     * stay leave and upload.
     */
    private boolean leave;
    private boolean upload;

    public MyTaskModel() {
    }

    public String getTaskId() {
        return taskId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProcessName() {
        return processName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPointName() {
        return pointName;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getTakeCardType() {
        return takeCardType;
    }

    public boolean isLeave() {
        return leave;
    }

    public boolean isUpload() {
        return upload;
    }
}
