package com.mibetra.zhidian.push.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义消息推送Service
 */

public class PushService extends JCommonService {
}
