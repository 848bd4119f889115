package dynaplugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.connect.center.plugins.PluginEnabler;

/**
 * Lets a plugin component load unless its package disabled it in the package manager.
 */
public class DynaPluginEnabler implements PluginEnabler {
    public Context context;

    @Override
    public boolean isEnabled(ComponentName component) {
        // Without a context or a component nothing can be checked, so the component stays off.
        if (context == null || component == null) {
            return false;
        }
        try {
            // Default and enabled states both count as enabled; only an explicit disable blocks
            // the component.
            return context.getPackageManager().getComponentEnabledSetting(component)
                    != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        } catch (IllegalArgumentException e) {
            // The component is not installed.
            return false;
        }
    }
}
