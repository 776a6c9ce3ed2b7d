/*
 * Keeps a single process-wide holder for AMap location results. getInstance creates it lazily with
 * double-checked locking. StartLocation starts a client that reports to mLocationListener. On a
 * fix with error code 0 that listener stores the location for GetLocation and forwards it to the
 * one listener set through setLocationListener. Failed fixes are only logged.
 */
package com.mibetra.zhidian.pub;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class GDMap {

    private LocationListener mListener;
    /**
     * Null until the first successful fix, then the latest good fix; failures never clear it.
     */
    private AMapLocation location;

    public AMapLocation GetLocation(){
        return location;
    }

    public interface LocationListener {
        void onLocationChanged(AMapLocation aMapLocation);
    }
    // 高德地图操作类
    private static volatile GDMap gdMap;
    public static GDMap getInstance(){
        if (gdMap == null) {
            synchronized (GDMap.class) {
                if (gdMap == null) {
                    gdMap = new GDMap();
                }
            }
        }
        return gdMap;
    }

    /**
     * Listener
     *
     * @param locationListener Listener
     */
    public void setLocationListener(LocationListener locationListener) {
        // Only one listener is kept, so a new call replaces the old one; null stops forwarding but
        // fixes are still stored.
        mListener = locationListener;
    }
    /**
     * 位置服务的回调
     */
    private final AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (null != amapLocation) {
                // 定位成功
                if (amapLocation.getErrorCode() == 0) {
                    location = amapLocation;
                    if (null != mListener) {
                        mListener.onLocationChanged(location);
                    }
                    LogUtil.d(
                        "高德定位成功：\n纬度:"+amapLocation.getLatitude()+"\n经度:"+amapLocation.getLongitude()+"\n地址:"+amapLocation.getAddress()
                    );
                } else {
                    LogUtil.d("高德地图定位失败" + amapLocation);
                }
            }
        }
    };

    /**
     * 获取定位
     */
    public void StartLocation(Context context, int indexLanguage) {
        // Each call creates and starts a new client, held only in this local; the application
        // context avoids tying it to an activity.
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(mLocationListener);
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 获取当前位置数据详细信息（例如地址信息）
        clientOption.setNeedAddress(true);
        // 允许WiFi扫描
        clientOption.setWifiScan(true);
        // 允许模拟定位
        clientOption.setMockEnable(true);
        // 设置间隔多久调用一次定位访问
        clientOption.setInterval(10 * 60 * 1000L);
        client.setLocationOption(clientOption);
        // 0 selects Chinese and 1 English, the same order as LanguagePubActivity.languages; any
        // other value uses the default.
        if (indexLanguage==0) {
            clientOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
        } else if (indexLanguage==1) {
            clientOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.EN);
        } else {
            clientOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        }
        client.startLocation();
    }
}
