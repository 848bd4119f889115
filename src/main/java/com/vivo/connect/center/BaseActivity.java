package com.vivo.connect.center;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.devicelist.FragmentHost;

import com.vivo.connectcenter.common.utils.LogUtils2;

public class BaseActivity extends AppCompatActivity implements FragmentHost {
    public BaseActivity activity;

    @Override
    public void setStatus(int businessId, String fragmentTag) {
        LogUtils2.info("BaseActivity", "onFragmentStateChange, businessId:" + businessId + ", fragmentTag:" + fragmentTag);
    }

    @Override
    public String getStatusText() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        Window window = getWindow();
        // 1280 combines the layout-stable and layout-fullscreen UI flags, letting content extend
        // under the status bar.
        window.getDecorView().setSystemUiVisibility(1280);
        // 67108864 is the translucent-status flag; it is cleared so the window draws the status
        // bar colour itself.
        window.clearFlags(67108864);
        Window window2 = getWindow();
        // 512 is the no-limits layout flag, letting the window extend past screen decorations.
        window2.setFlags(512, 512);
        // Integer.MIN_VALUE is the draws-system-bar-backgrounds flag, needed for the window to
        // paint behind the bars.
        window2.addFlags(Integer.MIN_VALUE);
    }
}
