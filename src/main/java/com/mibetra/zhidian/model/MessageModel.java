/*
 * One message with ids, a title, content, a creation time string and an integer read status; only
 * the read status can change after parsing, since the other fields have no setters.
 */
package com.mibetra.zhidian.model;

public class MessageModel {
    private String messageId;
    private String messageTitle;
    private String messageContent;
    private String createTime;
    private int readStatus;
    private String taskId;
    private String projectId;

    public MessageModel() {
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * The only setter, so a parsed message's read status can be updated in place without parsing
     * it again.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getProjectId() {
        return projectId;
    }
}
