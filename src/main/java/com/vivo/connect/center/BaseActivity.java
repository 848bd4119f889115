package com.vivo.connect.center;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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
        // Lets content extend under the status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Cleared so the window draws the status bar colour itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lets the window extend past screen decorations.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Needed for the window to paint behind the bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
