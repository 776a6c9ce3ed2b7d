/*
 * Shows the installed version name after the app_version label. A button tap asks VersionUpgrade
 * to check for a newer version.
 */
package com.mibetra.zhidian.my;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.pub.BasePublicActivity;
import com.mibetra.zhidian.pub.VersionUpgrade;

public class ActMyVersion extends BasePublicActivity {
    VersionUpgrade upgrade;
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actmyversion);

        SetTitle(R.string.set_version);
        tvVersion = findViewById(R.id.tvVersion);
        // Created once here and reused by every OnCheckVersion tap.
        upgrade = new VersionUpgrade(this);

        PackageManager pckManager = getPackageManager();
        try {
            // Looks up this app's own package. If it is not found, the version line keeps its
            // layout text.
            PackageInfo packageInfo = pckManager.getPackageInfo(getPackageName(), 0);
            String sVersion = packageInfo.versionName;//得到版本信息

            String sInfo = getString(R.string.app_version);
            tvVersion.setText(sInfo + sVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void OnCheckVersion(View v) {
        upgrade.OnCheckVersion(true);
    }
}
