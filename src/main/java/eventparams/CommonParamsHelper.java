package eventparams;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.net.PostEventDataDto;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.util.List;

/**
 * The common parameters that go with tracked events: the reporting module's id and version and
 * the Android release.
 */
public final class CommonParamsHelper {
    private CommonParamsHelper() {
    }

    /**
     * The version of the app that reports under the module id (the module the tracker was
     * initialised with); null for another module or before init.
     */
    public static VersionInfo getVersionInfo(String moduleId) {
        Context context = TrackerConfigImpl.getInstance().getContext();
        // Only the module the tracker was initialised with is looked up; any other module id gets
        // null.
        if (context == null || !TextUtils.equals(moduleId, TrackerConfigImpl.getInstance().getModuleId())) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The long version code is sent as text.
            return new VersionInfo(info.versionName, String.valueOf(info.getLongVersionCode()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fills the module id (from the config), the module version (from the version info) and the
     * Android release; the parameter names the page asked for are not needed for these.
     */
    public static void fillCommonParams(PostEventDataDto dto, ModuleConfig config, VersionInfo info, List<String> params) {
        // A null config or version info leaves those fields unset; the release is always filled.
        if (config != null) {
            dto.setMid(config.getModuleId());
        }
        if (info != null) {
            dto.setMvn(info.getVersionName());
            dto.setMvc(info.getVersionCode());
        }
        dto.setAdro(Build.VERSION.RELEASE);
    }

    /** Fills the Android release into a config request, as into an event post. */
    public static void fillCommonParams(RequestConfigDto dto) {
        dto.setAdro(Build.VERSION.RELEASE);
    }
}
