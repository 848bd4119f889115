package wfix;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;

import com.vivo.connect.center.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastResTest {
    @Test
    public void casts() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        VectorDrawable v = (VectorDrawable) c.getResources().getDrawable(R.drawable.torviria_sheet_exit_no_color_rom14_0);
        v.setTint(0xFF00FF00);
        GradientDrawable g = (GradientDrawable) c.getResources().getDrawable(R.drawable.torviria_sheet_bg_rom14_0);
        g.setCornerRadii(new float[]{4, 4, 4, 4, 0, 0, 0, 0});
        ((GradientDrawable) c.getResources().getDrawable(R.drawable.torviria_vlistitem_badge_background_rom13_0)).setColor(0xFFFF0000);
        int n = 0;
        for (Field f : R.drawable.class.getFields()) {
            String name = f.getName();
            if ((name.startsWith("torviria_vcheckbox") || name.startsWith("torviria_vradiobutton")) && name.contains("anim_o") && !name.endsWith("_vector")) {
                Drawable d = c.getResources().getDrawable(f.getInt(null), c.getTheme());
                AnimatedVectorDrawable a = (AnimatedVectorDrawable) d;
                a.start();
                n++;
            }
        }
        System.out.println("anim drawables cast: " + n);
        android.app.Activity act = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.torviria.widget.sheet.VBottomSheetDialog d = new com.torviria.widget.sheet.VBottomSheetDialog(act);
        d.setTitle("T");
        d.setCloseButtonColor(0xFF112233);
        d.show();
        com.torviria.widget.selection.VCheckBox cb = new com.torviria.widget.selection.VCheckBox(act);
        cb.setChecked(true); cb.setChecked(false);
        com.torviria.widget.selection.VRadioButton rb = new com.torviria.widget.selection.VRadioButton(act);
        rb.setChecked(true); rb.setChecked(false);
        System.out.println("checkbox drawable " + cb.getButtonDrawable() + " radio " + rb.getButtonDrawable());
    }
}
