/*
 * Creates seekbar instances, but every default returns null, so callers must null-check unless the
 * implementation overrides the method. The two getVSeekbar overloads differ only in their boolean
 * options.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.widget.SeekBar;

public interface IVSeekbarFactory {
    default VBaseSeekbar getVSeekbar(Context context, boolean useDragHaptic) { return null; }
    default VBaseSeekbar getVSeekbarIgnoreVos(Context context,boolean disBg){ return null; }
    default SeekBar getOldSeekbar(Context context){return null;}
    default VBaseSeekbar getVSeekbar(Context context, boolean disableBg, boolean maxAndMinUseThumbDra){return null;}
}
