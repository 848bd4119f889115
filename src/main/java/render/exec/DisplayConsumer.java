/*
 * Consumer that expects a Display: it only casts its argument, so passing any other type throws
 * ClassCastException.
 */
package render.exec;

import android.view.Display;

import com.vivo.fastrenderengine.glrender.GLRenderView;

import java.util.function.Consumer;

public final class DisplayConsumer  implements Consumer {

    @Override
    public final void accept(Object input) {
        Display display = (Display) input;
        int flag = GLRenderView.DEFAULT_FLAG;
    }

}
